/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw), in plain code of its own.
 */
package com.github.mikephil.charting.utils;

/** Only named as a parameter type of ValueFormatter.getFormattedValue; it holds nothing here. */
public class ViewPortHandler {
}
