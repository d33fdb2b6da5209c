/*
 * Binds the password link of the plain account-opened page and routes its clicks to MyOnClik
 * through a debouncing listener. The root view defaults to the window's decor view. unbind clears
 * the field and removes the listener, and can run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_OpenAccountJX_Succeed_ViewBinding implements Unbinder {
  private Activity_OpenAccountJX_Succeed target;

  /**
   * Held so unbind can detach the click listener from the same view.
   */
  private View settingPwdView;

  @UiThread
  public Activity_OpenAccountJX_Succeed_ViewBinding(Activity_OpenAccountJX_Succeed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OpenAccountJX_Succeed_ViewBinding(Activity_OpenAccountJX_Succeed target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_account_jx_set_pwd, "field 'tvSettingPwd' and method 'MyOnClik'");
    target.tvSettingPwd = Utils.castView(view, R.id.tv_open_account_jx_set_pwd, "field 'tvSettingPwd'", TextView.class);
    settingPwdView = view;
    // The debouncing listener drops rapid repeat taps, so one press starts the agreement screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_OpenAccountJX_Succeed target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingPwd = null;

    settingPwdView.setOnClickListener(null);
    settingPwdView = null;
  }
}
