// Stand-in for the MPAndroidChart library: a line's points and style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line's entries and color; the other style setters are not drawn. */
public class LineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    /**
     * Black until set, unlike MPAndroidChart, which starts a set with its own default color.
     */
    private int color = Color.BLACK;

    /**
     * The label is dropped here, unlike MPAndroidChart, which keeps it.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setDrawCircles(boolean value) {
    }

    public void setMode(Mode mode) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
    }

    public void setDrawFilled(boolean value) {
    }

    public void setDrawValues(boolean value) {
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
