/*
 * Holds the data of the exercise step being played: its database ID, the rep or second target, the
 * numsound value, the localized name and description, and the video path. DoingPLAY builds one per
 * step from database rows and reads it for the labels, the spoken announcement and the raw video
 * URI.
 */
package com.Evtadex.jellycar.DoingExercise;

public class ExerciseDangPlay {

    private int idExercise;
    /**
     * Means a number of seconds or a number of repetitions, depending on iSecond.
     */
    private int rep;
    private int numsound;
    private String nameExercise;
    private String pathExercise;
    private String desExercise;

    public ExerciseDangPlay(int idExercise, int rep, int numsound, String nameExercise, String pathExercise
            , String desExercise) {
        this.idExercise = idExercise;
        this.rep = rep;
        this.numsound = numsound;
        this.nameExercise = nameExercise;
        this.pathExercise = pathExercise;
        this.desExercise = desExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public int getNumsound() {
        return numsound;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public int getRep() {
        return rep;
    }

    public void setDesExercise(String desExercise) {
        this.desExercise = desExercise;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public void setNumsound(int numsound) {
        this.numsound = numsound;
    }

    public void setPathExercise(String pathExercise) {
        this.pathExercise = pathExercise;
    }

    public void setRep(int rep) {
        this.rep = rep;
    }

    //    Xem có phải nên tính là second
    public boolean iSecond() {
        return idExercise == 3 || idExercise == 11 || idExercise == 16
                || idExercise == 29 || idExercise == 35 || idExercise == 36;
    }
}
