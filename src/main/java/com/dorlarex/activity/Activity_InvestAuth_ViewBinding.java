/*
 * Binds Activity_InvestAuth's annotated view fields and routes clicks on the get-code and confirm
 * views to its onClick. The constructor looks up each view by id and casts it. It keeps the two
 * clickable views so unbind can detach their listeners, then clears every field set on the target.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.EditTextWithDel;

public class Activity_InvestAuth_ViewBinding implements Unbinder {
  private Activity_InvestAuth target;

  private View viewGetCode;

  private View viewConfirm;

  @UiThread
  public Activity_InvestAuth_ViewBinding(Activity_InvestAuth target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_InvestAuth_ViewBinding(final Activity_InvestAuth target, View source) {
    this.target = target;

    View view;
    // Lookups with findRequiredView fail with an exception that carries the quoted description if
    // the id is missing from the layout.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_auth_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.edit_auth_verificationCode, "field 'etCode'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_auth_getCode, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // A debouncing listener drops repeated clicks that arrive before the previous one is handled,
    // then forwards to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_auth_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_InvestAuth target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
    target.llCode = null;

    // Detaching the listeners releases their references to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
