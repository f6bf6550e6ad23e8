/*
 * Connects DataFrament's three number labels and its line chart to layout views, and clears the
 * fragment's references again on unbind.
 */
package com.velnotia.weikefu.ui.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velnotia.weikefu.R;

/**
 * Binds DataFrament's view fields to views in its layout.
 */
public class DataFrament_ViewBinding implements Unbinder {
  private DataFrament target;

  @UiThread
  public DataFrament_ViewBinding(DataFrament target, View source) {
    this.target = target;

    // Lookups throw on a missing id or a wrong type; the chart's view in the layout must be a
    // LineChart.
    target.tv_message_center = Utils.findRequiredViewAsType(source, R.id.tv_message_center, "field 'tv_message_center'", TextView.class);
    target.tv_new_number = Utils.findRequiredViewAsType(source, R.id.tv_new_number, "field 'tv_new_number'", TextView.class);
    target.tv_message_number = Utils.findRequiredViewAsType(source, R.id.tv_message_number, "field 'tv_message_number'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFrament target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message_center = null;
    target.tv_new_number = null;
    target.tv_message_number = null;
    // Clearing the chart as well means a detached fragment holds no views.
    target.lineChart = null;
  }
}
