// Stand-in for the MPAndroidChart library: an axis's settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Axis settings; only the value formatter is kept. */
public class AxisBase {
    private IAxisValueFormatter formatter;

    public void setDrawGridLines(boolean value) {
    }

    public void setGranularity(float value) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisLineWidth(float width) {
    }

    public void setDrawLabels(boolean value) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Null until one is set, unlike MPAndroidChart, which makes a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return formatter;
    }
}
