// Stand-in for the MPAndroidChart library: a y axis.
package com.github.mikephil.charting.components;

/** A y axis. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    /**
     * These setters store nothing, unlike MPAndroidChart.
     */
    public void setPosition(YAxisLabelPosition position) {
    }

    public void setStartAtZero(boolean value) {
    }

    public void setSpaceBottom(float percent) {
    }
}
