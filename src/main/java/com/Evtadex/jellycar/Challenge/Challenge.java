/*
 * Holds one challenge's id, name, creation date string and number of done days, all changeable
 * through setters.
 */
package com.Evtadex.jellycar.Challenge;

public class Challenge {

    private String nameChallenge;
    private String datecreate;
    private int id;
    private int doneDay;

    /**
     * Parameter order differs from field order. Pass doneDay first and id last.
     */
    public Challenge(int doneDay, String nameChallenge, String datecreate, int id) {
        this.doneDay = doneDay;
        this.nameChallenge = nameChallenge;
        this.datecreate = datecreate;
        this.id = id;
    }

    /**
     * May be null when the challenge has not been started.
     */
    public String getDatecreate() {
        return datecreate;
    }

    public int getDoneDay() {
        return doneDay;
    }

    public int getId() {
        return id;
    }

    public String getNameChallenge() {
        return nameChallenge;

    }

    public void setDatecreate(String datecreate) {
        this.datecreate = datecreate;
    }

    public void setDoneDay(int doneDay) {
        this.doneDay = doneDay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameChallenge(String nameChallenge) {
        this.nameChallenge = nameChallenge;
    }
}
