// Stand-in for the MPAndroidChart library: the marker view shown over a chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A RelativeLayout holding the given layout; subclasses fill it in refreshContent. */
public class MarkerView extends RelativeLayout {
    private LineChart chart;

    /**
     * Only inflates, unlike MPAndroidChart, which also measures and lays out the view here and
     * again in refreshContent.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the entry to show; does nothing here. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    public LineChart getChartView() {
        return chart;
    }
}
