/*
 * Pairs a day number with a boolean flag, both set in the constructor and freely changed through
 * setters, with no check on the day number's range or meaning.
 */
package com.Evtadex.jellycar.Summary;

public class Day30 {

    private boolean isTapLuyen;
    private int dayNumber;

    public Day30( boolean isTapLuyen,int dayNumber) {
        this.isTapLuyen = isTapLuyen;
        this.dayNumber = dayNumber;
    }


    public int getDayNumber() {
        return dayNumber;
    }

    public boolean isTapLuyen() {
        return isTapLuyen;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }


    public void setTapLuyen(boolean tapLuyen) {
        isTapLuyen = tapLuyen;
    }

}
