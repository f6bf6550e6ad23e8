// Stand-in for the MPAndroidChart library: the chart legend.
package com.github.mikephil.charting.components;

/** Legend settings; the legend is not drawn. */
public class Legend {
    /**
     * Each enum keeps one constant, unlike MPAndroidChart's, which hold more, and no setter stores
     * anything.
     */
    public enum LegendHorizontalAlignment { CENTER }
    public enum LegendVerticalAlignment { TOP }
    public enum LegendOrientation { HORIZONTAL }
    public enum LegendDirection { LEFT_TO_RIGHT }
    public enum LegendForm { LINE }

    public void setFormSize(float size) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setDirection(LegendDirection value) {
    }

    public void setForm(LegendForm value) {
    }

    public void setTextSize(float size) {
    }
}
