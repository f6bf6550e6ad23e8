// Stand-in for the MPAndroidChart library: a chart's line data sets.
package com.github.mikephil.charting.data;

/** The data sets of a line chart. */
public class LineData {
    private final LineDataSet[] sets;

    public LineData(LineDataSet... sets) {
        this.sets = sets;
    }

    /** The set at index, or null out of range. */
    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < sets.length ? sets[index] : null;
    }
}
