/*
 * Stand-in for the MPAndroidChart chart library, written for this app because no package registry
 * reachable here serves it. It holds only the members Fragment_weight calls or overrides (plus the
 * few read-back getters the stand-in LineChart needs to draw), in plain code of its own.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a LineChart shows. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
