/*
 * Connects ChildeMessageFrament's message list and type label to layout views, and nulls them
 * again on unbind.
 */
package com.velnotia.weikefu.ui.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotia.weikefu.R;

/**
 * Binds ChildeMessageFrament's view fields to views in its layout.
 */
public class ChildeMessageFrament_ViewBinding implements Unbinder {
  private ChildeMessageFrament target;

  @UiThread
  public ChildeMessageFrament_ViewBinding(ChildeMessageFrament target, View source) {
    this.target = target;

    // Throws on a missing id or a wrong view type, naming the field in the error.
    target.rlv_message = Utils.findRequiredViewAsType(source, R.id.rlv_message, "field 'rlv_message'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildeMessageFrament target = this.target;
    // A second unbind throws rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, then the fragment's fields.
    this.target = null;

    target.rlv_message = null;
    target.tvType = null;
  }
}
