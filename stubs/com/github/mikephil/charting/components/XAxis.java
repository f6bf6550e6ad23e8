// Stand-in for the MPAndroidChart library: the x axis.
package com.github.mikephil.charting.components;

/** The x axis. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * Stores nothing, unlike MPAndroidChart.
     */
    public void setPosition(XAxisPosition position) {
    }
}
