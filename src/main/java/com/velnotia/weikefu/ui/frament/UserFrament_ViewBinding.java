/*
 * Connects UserFrament's annotated fields to views in an inflated layout and releases them again.
 * The constructor looks up each of the seven ids in source and assigns each view with its expected
 * type. unbind clears the stored target and then sets every field back to null.
 */
package com.velnotia.weikefu.ui.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotia.weikefu.R;
import com.velnotia.weikefu.view.TenctCircleImageView;

public class UserFrament_ViewBinding implements Unbinder {
  private UserFrament target;

  @UiThread
  public UserFrament_ViewBinding(UserFrament target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout without any one of these ids makes binding fail.
    target.tviUserHead = Utils.findRequiredViewAsType(source, R.id.tvi_user_head, "field 'tviUserHead'", TenctCircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.llHandoverProgram = Utils.findRequiredViewAsType(source, R.id.ll_handover_program, "field 'llHandoverProgram'", LinearLayout.class);
    target.llSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    target.llShareFriend = Utils.findRequiredViewAsType(source, R.id.ll_share_friend, "field 'llShareFriend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFrament target = this.target;
    // Because target is cleared first, a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null removes the fragment's references to the views.
    target.tviUserHead = null;
    target.tvUserName = null;
    target.tvProgramName = null;
    target.llHandoverProgram = null;
    target.llSet = null;
    target.llAboutUs = null;
    target.llShareFriend = null;
  }
}
