/*
 * Connects Activity_BindMail_Alter's annotated fields to its layout and routes clicks. The
 * constructor looks up each view by id under a root view, stores it in the activity's field, and
 * gives the get-code and commit views click listeners that call myOnclick. The two clickable views
 * are kept so that unbind can null every field and detach both listeners, after which the binding
 * cannot be reused.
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

public class Activity_BindMail_Alter_ViewBinding implements Unbinder {
  private Activity_BindMail_Alter target;

  private View getCodeView;

  private View commitView;

  @UiThread
  public Activity_BindMail_Alter_ViewBinding(Activity_BindMail_Alter target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BindMail_Alter_ViewBinding(final Activity_BindMail_Alter target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised if the id is missing or has
    // the wrong view type.
    target.svEmail = Utils.findRequiredViewAsType(source, R.id.sv_email, "field 'svEmail'", ScrollView.class);
    target.edit_mail = Utils.findRequiredViewAsType(source, R.id.edit_mail, "field 'edit_mail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'myOnclick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    // Kept only so unbind can remove the listener later.
    getCodeView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to myOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verificationCode, "field 'edit_verificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myOnclick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tv_mailleft = Utils.findRequiredViewAsType(source, R.id.tv_mailleft, "field 'tv_mailleft'", TextView.class);
    target.tv_msgcodeleft = Utils.findRequiredViewAsType(source, R.id.tv_msgcodeleft, "field 'tv_msgcodeleft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BindMail_Alter target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svEmail = null;
    target.edit_mail = null;
    target.tv_getCode = null;
    target.edit_verificationCode = null;
    target.btn_commit = null;
    target.tv_mailleft = null;
    target.tv_msgcodeleft = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click callbacks.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
