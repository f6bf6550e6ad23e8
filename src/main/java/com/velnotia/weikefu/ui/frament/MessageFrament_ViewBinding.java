package com.velnotia.weikefu.ui.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.velnotia.weikefu.R;

public class MessageFrament_ViewBinding implements Unbinder {
  private MessageFrament target;

  @UiThread
  public MessageFrament_ViewBinding(MessageFrament target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type.
    target.xtlMessage = Utils.findRequiredViewAsType(source, R.id.xtl_message, "field 'xtlMessage'", XTabLayout.class);
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFrament target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xtlMessage = null;
    target.vpMessage = null;
  }
}
