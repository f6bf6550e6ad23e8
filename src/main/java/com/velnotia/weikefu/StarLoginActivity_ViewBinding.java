/*
 * Connects StarLoginActivity's phone-login, WeChat-login and tvOne fields to layout views, and
 * clears them again on unbind.
 */
package com.velnotia.weikefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds StarLoginActivity's view fields to views in its layout.
 */
public class StarLoginActivity_ViewBinding implements Unbinder {
  private StarLoginActivity target;

  @UiThread
  public StarLoginActivity_ViewBinding(StarLoginActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message.
    target.tvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    target.tvWxLogin = Utils.findRequiredViewAsType(source, R.id.tv_wx_login, "field 'tvWxLogin'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarLoginActivity target = this.target;
    // Unbinding twice throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneLogin = null;
    target.tvWxLogin = null;
    target.tvOne = null;
  }
}
