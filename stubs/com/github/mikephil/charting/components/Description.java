// Stand-in for the MPAndroidChart library: the chart description label.
package com.github.mikephil.charting.components;

/** Chart description; not drawn. */
public class Description {
    /**
     * Ignored, unlike MPAndroidChart.
     */
    public void setEnabled(boolean enabled) {
    }
}
