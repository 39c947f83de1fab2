/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw), in plain code of its own.
 */
package com.github.mikephil.charting.utils;

/** A short palette; the app takes its line colour from MATERIAL_COLORS[2]. */
public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            0xFF2196F3, // blue
            0xFFFFC107, // amber
            0xFFE91E63, // pink
            0xFF4CAF50  // green
    };
}
