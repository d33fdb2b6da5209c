/*
 * Injects the recovery activity's views into its fields and routes clicks on the get-code and next
 * views to MyOnClik, then undoes all of it in unbind. Required lookups fail with an exception
 * naming the field if a view id is absent from the layout.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Binder that keeps the target and the two clickable views so unbind can clear them.
 */
public class Activity_ForgetLoginPWD_First_ViewBinding implements Unbinder {
  private Activity_ForgetLoginPWD_First target;

  private View tvGetCodeView;
  private View btnNextView;

  @UiThread
  public Activity_ForgetLoginPWD_First_ViewBinding(Activity_ForgetLoginPWD_First target) {
    // Looks up views in the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ForgetLoginPWD_First_ViewBinding(final Activity_ForgetLoginPWD_First target, View source) {
    this.target = target;

    target.svForgetLoginPWD = Utils.findRequiredViewAsType(source, R.id.sv_forgetloginpwd_first, "field 'svForgetLoginPWD'", ScrollView.class);
    target.edit_phonenumber = Utils.findRequiredViewAsType(source, R.id.edit_phonenumber, "field 'edit_phonenumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'MyOnClik'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener drops a second click that arrives before the main thread's next
    // pass, so a rapid double tap reaches MyOnClik only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verificationCode, "field 'edit_verificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'MyOnClik'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    Activity_ForgetLoginPWD_First target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svForgetLoginPWD = null;
    target.edit_phonenumber = null;
    target.tv_getCode = null;
    target.edit_verificationCode = null;
    target.btn_next = null;

    // Clearing the listeners stops the views from keeping the activity reachable.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
