/*
 * Holds one logged workout entry for the summary list: plan name, start and end text, duration, a
 * ready-made round and percentage label, feeling level, plan id and date text. Fragment_Summary
 * builds one per Sheet2 row and hands the list to SummaryAdapter; nothing here checks or converts
 * the values.
 */
package com.Evtadex.jellycar.Summary;

public class Summary {

    private String namePlanSummary;
    private String timeStart;
    private String timeEnd;
    /**
     * Milliseconds, as read from the duration column; formatting happens elsewhere.
     */
    private int duration;
    /**
     * Holds the full display label built by Fragment_Summary, including the round number and
     * percent sign, not a bare number.
     */
    private String percentage_completed;
    private int feeling_level;
    private int idplan;
    /**
     * Kept as MM/dd/yyyy text, matching the stored date column.
     */
    private String date;

    public Summary(String namePlanSummary, String timeStart, String timeEnd, int duration, String percentage_completed, int feeling_level, int idplan,String date) {
        this.namePlanSummary = namePlanSummary;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.duration = duration;
        this.percentage_completed = percentage_completed;
        this.feeling_level = feeling_level;
        this.idplan = idplan;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getFeeling_level() {
        return feeling_level;
    }

    public int getIdplan() {
        return idplan;
    }

    public String getNamePlanSummary() {
        return namePlanSummary;
    }

    public String getPercentage_completed() {
        return percentage_completed;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFeeling_level(int feeling_level) {
        this.feeling_level = feeling_level;
    }

    public void setIdplan(int idplan) {
        this.idplan = idplan;
    }

    public void setNamePlanSummary(String namePlanSummary) {
        this.namePlanSummary = namePlanSummary;
    }

    public void setPercentage_completed(String percentage_completed) {
        this.percentage_completed = percentage_completed;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }
}
