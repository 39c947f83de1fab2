/*
 * Holds one cell of the 30-day grid, its day number and whether it is shown as done;
 * Frag_Prepare_Workout creates these and ShowDay_Adapter draws them.
 */
package com.Evtadex.jellycar.MainWorkouts;

public class IT30WO {
    private int id_day;
    private boolean isDone;

    public IT30WO(int id_day, boolean isDone) {
        this.id_day = id_day;
        this.isDone = isDone;
    }

    public int getId_day() {
        return id_day;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setId_day(int id_day) {
        this.id_day = id_day;
    }
}
