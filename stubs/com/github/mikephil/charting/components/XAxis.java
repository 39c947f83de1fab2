/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw), in plain code of its own.
 */
package com.github.mikephil.charting.components;

/** The chart's x axis: where its labels go and how far they are turned. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
