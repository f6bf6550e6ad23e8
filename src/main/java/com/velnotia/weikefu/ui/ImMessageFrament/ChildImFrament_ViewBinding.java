/*
 * Connects ChildImFrament's message list, type label and swipe-refresh layout to their views, and
 * clears those fields again when unbind is called.
 */
package com.velnotia.weikefu.ui.ImMessageFrament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotia.weikefu.R;

/**
 * Binds ChildImFrament's view fields to views in its layout.
 */
public class ChildImFrament_ViewBinding implements Unbinder {
  private ChildImFrament target;

  @UiThread
  public ChildImFrament_ViewBinding(ChildImFrament target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field, so a
    // layout change fails at bind time.
    target.rlv_message = Utils.findRequiredViewAsType(source, R.id.rlv_message, "field 'rlv_message'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildImFrament target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the fragment before clearing its fields.
    this.target = null;

    target.rlv_message = null;
    target.tvType = null;
    target.mRefreshLayout = null;
  }
}
