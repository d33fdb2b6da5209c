/*
 * Binds the activity's annotated view fields to views found under a source view and routes clicks
 * on the get-code and commit views to myOnclick. The one-argument constructor uses the window's
 * decor view as that source. unbind nulls the fields and detaches both click listeners, and can
 * succeed only once per binding.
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

public class Activity_BindPhone_Alter_ViewBinding implements Unbinder {
  private Activity_BindPhone_Alter target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View tvGetCodeView;

  private View btnCommitView;

  @UiThread
  public Activity_BindPhone_Alter_ViewBinding(Activity_BindPhone_Alter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BindPhone_Alter_ViewBinding(final Activity_BindPhone_Alter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the view is missing or has
    // another type.
    target.svPhone = Utils.findRequiredViewAsType(source, R.id.sv_phone, "field 'svPhone'", ScrollView.class);
    target.edit_newphone = Utils.findRequiredViewAsType(source, R.id.edit_newphone, "field 'edit_newphone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'myOnclick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
    // reaches myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verificationCode, "field 'edit_verificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myOnclick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BindPhone_Alter target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPhone = null;
    target.edit_newphone = null;
    target.tv_getCode = null;
    target.edit_verificationCode = null;
    target.btn_commit = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
