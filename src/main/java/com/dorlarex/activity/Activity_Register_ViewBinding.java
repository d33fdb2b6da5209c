/*
 * Binds the eleven views of Activity_Register and routes four of them to its myOnclick method. The
 * two-argument constructor finds each required id under source and assigns it to the matching
 * target field. For tv_getCode, tv_agreement1, tv_agreement2 and btn_register it also keeps the
 * raw View and attaches a DebouncingOnClickListener that calls target.myOnclick. unbind nulls all
 * eleven fields and detaches the four listeners. It throws IllegalStateException when called a
 * second time.
 */
package com.dorlarex.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Register_ViewBinding implements Unbinder {
  private Activity_Register target;

  private View getCodeView;

  private View agreement1View;

  private View agreement2View;

  private View registerView;

  @UiThread
  public Activity_Register_ViewBinding(Activity_Register target) {
    // With no source given, ids are searched in the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Register_ViewBinding(final Activity_Register target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step; clickable ones go through
    // findRequiredView so the raw View can be kept for unbind.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_vfcode = Utils.findRequiredViewAsType(source, R.id.et_vfcode, "field 'et_vfcode'", EditText.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'myOnclick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the view to
    // myOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_passwordsure = Utils.findRequiredViewAsType(source, R.id.et_passwordsure, "field 'et_passwordsure'", EditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement1, "field 'tv_agreement1' and method 'myOnclick'");
    target.tv_agreement1 = Utils.castView(view, R.id.tv_agreement1, "field 'tv_agreement1'", TextView.class);
    agreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement2, "field 'tv_agreement2' and method 'myOnclick'");
    target.tv_agreement2 = Utils.castView(view, R.id.tv_agreement2, "field 'tv_agreement2'", TextView.class);
    agreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'myOnclick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Every lookup here is required, so a layout missing any one of the eleven ids fails during
    // construction.
    target.svRegister = Utils.findRequiredViewAsType(source, R.id.sv_register, "field 'svRegister'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Register target = this.target;
    // The first unbind sets target to null, so a repeated call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.et_vfcode = null;
    target.tv_getCode = null;
    target.et_password = null;
    target.et_passwordsure = null;
    target.cb_agree = null;
    target.tv_agreement1 = null;
    target.tv_agreement2 = null;
    target.btn_register = null;
    target.svRegister = null;

    // Each of the four clickable views loses its listener, so none can call into the activity
    // after unbind.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    agreement1View.setOnClickListener(null);
    agreement1View = null;
    agreement2View.setOnClickListener(null);
    agreement2View = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
