/*
 * Connects NewLonginActivity's phone, code and button fields to their layout views on creation.
 * unbind nulls them again, so the activity holds no views after teardown.
 */
package com.velnotia.weikefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds NewLonginActivity's view fields to views in its layout.
 */
public class NewLonginActivity_ViewBinding implements Unbinder {
  private NewLonginActivity target;

  @UiThread
  public NewLonginActivity_ViewBinding(NewLonginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // appears in that error.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLonginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity.
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.tvCode = null;
    target.tvLogin = null;
    target.tvOne = null;
  }
}
