/*
 * Plain holder for one completed day of a challenge: its day number, a date string, and a time
 * value that Day30TongKetAdapter reads as milliseconds.
 */
package com.Evtadex.jellycar.Challenge;

public class DayDone {

    private String datedone;
    private int daydone;
    private int timedoing;

    /**
     * The constructor takes day, date, then time, which differs from the order the fields are
     * declared in.
     */
    public DayDone(int daydone, String datedone, int timedoing) {
        this.daydone = daydone;
        this.datedone = datedone;
        this.timedoing = timedoing;
    }

    public String getDatedone() {
        return datedone;
    }

    public int getDaydone() {
        return daydone;
    }

    public int getTimedoing() {
        return timedoing;
    }

    public void setDatedone(String datedone) {
        this.datedone = datedone;
    }

    public void setDaydone(int daydone) {
        this.daydone = daydone;
    }

    public void setTimedoing(int timedoing) {
        this.timedoing = timedoing;
    }
}
