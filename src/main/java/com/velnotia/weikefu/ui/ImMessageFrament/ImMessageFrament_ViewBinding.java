/*
 * Binds the parent fragment's tab layout and pager to the views with those IDs, and clears them
 * again on unbind. findRequiredViewAsType throws when a view is missing or has the wrong type, and
 * a second unbind throws IllegalStateException.
 */
package com.velnotia.weikefu.ui.ImMessageFrament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.velnotia.weikefu.R;

public class ImMessageFrament_ViewBinding implements Unbinder {
  private ImMessageFrament target;

  @UiThread
  public ImMessageFrament_ViewBinding(ImMessageFrament target, View source) {
    this.target = target;

    target.xtlMessage = Utils.findRequiredViewAsType(source, R.id.xtl_message, "field 'xtlMessage'", XTabLayout.class);
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImMessageFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.xtlMessage = null;
    target.vpMessage = null;
  }
}
