/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw), in plain code of its own.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Axis settings the app sets on the x axis. */
public abstract class AxisBase {
    private float axisMinValue;
    private ValueFormatter valueFormatter;

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
