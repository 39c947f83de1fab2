/*
 * Holds one saved plan as plain mutable fields: an integer id plus name, reps, creation date and
 * description. All text fields are strings kept exactly as given, with no parsing or checks, and
 * every field has a setter, so any holder can change it.
 */
package com.Evtadex.jellycar.YourPlan;

public class Plan {
    private String name;
    private String reps;
    private String dateCreate;

    public String getDateCreate() {
        return dateCreate;
    }

    public String getDescription() {
        return description;
    }

    private String description;
    private int idPlan;

    /**
     * The id comes first here, ahead of the strings, unlike the field order; null arguments are
     * stored as given.
     */
    public Plan(int idPlan,String name, String reps, String dateCreate, String description) {
        this.name = name;
        this.reps = reps;
        this.idPlan = idPlan;
        this.dateCreate = dateCreate;
        this.description = description;
    }

    public int getIdPlan() {
        return idPlan;
    }

    public String getName() {
        return name;
    }

    public String getReps() {
        return reps;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdPlan(int idPlan) {
        this.idPlan = idPlan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }
}
