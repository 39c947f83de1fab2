/*
 * Holds one workout plan entry for the plan lists: a drawable id, name, description, plan id as
 * text, a code string and a favourite flag. The adapters read it through getters, and setters let
 * callers change fields in place.
 */
package com.Evtadex.jellycar.WorkoutPlan;

public class Song {

    private int imgAnh;
    /**
     * IDPlan is a string, not an int, so callers convert numeric ids before building a Song.
     */
    private String NamePlan,Des,IDPlan;
    private String code;
    private boolean isFav;

    /**
     * The favourite flag is passed and stored as isFav.
     */
    public Song(int imgAnh, String namePlan, String des, String IDPlan,String code,boolean isFav) {
        this.imgAnh = imgAnh;
        this.NamePlan = namePlan;
        this.Des = des;
        this.IDPlan = IDPlan;
        this.code = code;
        this.isFav = isFav;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return Des;
    }

    public String getIDPlan() {
        return IDPlan;
    }

    public int getImgAnh() {
        return imgAnh;
    }

    public String getNamePlan() {
        return NamePlan;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDes(String des) {
        Des = des;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setIDPlan(String IDPlan) {
        this.IDPlan = IDPlan;
    }

    public void setImgAnh(int imgAnh) {
        this.imgAnh = imgAnh;
    }

    public void setNamePlan(String namePlan) {
        NamePlan = namePlan;
    }

}
