/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw), in plain code of its own.
 */
package com.github.mikephil.charting.data;

/** One chart point: x is the day index and y the weight. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
