/*
 * Chart marker whose text is set from the highlighted entry each time it is shown. The x label
 * comes from the supplied formatter, so it matches the axis.
 */
package com.velnotia.weikefu.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.velnotia.weikefu.R;

/**
 * Chart marker showing "x: label, y: value", the label from the x axis formatter and the value
 * as a whole number.
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;
    private final IAxisValueFormatter xAxisValueFormatter;

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String label = xAxisValueFormatter.getFormattedValue(e.getX(),
                getChartView() == null ? null : getChartView().getXAxis());
        // The cast drops the fraction: a y of 12.8 shows as 12.
        tvContent.setText("x: " + label + ", y: " + (int) e.getY());
        // Called after the text is set, so the marker is measured with its new content.
        super.refreshContent(e, highlight);
    }
}
