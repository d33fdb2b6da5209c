/*
 * Wires the exchange-code screen's views into a Fragment_ExchangeCode. The constructor finds two
 * EditTextWithDel inputs, the commit Button and the verification ImageView under the given root
 * and stores them in the fragment's fields. It then sends clicks on the button and the image to
 * the fragment's single myOnclick handler. unbind undoes all of this and may be called only once,
 * after the constructor.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.EditTextWithDel;

public class Fragment_ExchangeCode_ViewBinding implements Unbinder {
  private Fragment_ExchangeCode target;

  /**
   * Kept so unbind can detach the click listeners, because unbind nulls the fragment's own button
   * and image fields before it reaches these.
   */
  private View btnConfirmView;
  private View ivVerificationCodeView;

  @UiThread
  public Fragment_ExchangeCode_ViewBinding(final Fragment_ExchangeCode target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception thrown when the id is missing or the
    // view has the wrong type, so a layout without this id fails here, at bind time.
    target.etExchageCode = Utils.findRequiredViewAsType(source, R.id.edit_exchange_code, "field 'etExchageCode'", EditTextWithDel.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'etVerificationCode'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange_commit, "field 'btnConfirm' and method 'myOnclick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_exchange_commit, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_verificationCode, "field 'ivVerificationCode' and method 'myOnclick'");
    target.ivVerificationCode = Utils.castView(view, R.id.img_verificationCode, "field 'ivVerificationCode'", ImageView.class);
    ivVerificationCodeView = view;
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
    Fragment_ExchangeCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExchageCode = null;
    target.etVerificationCode = null;
    target.btnConfirm = null;
    target.ivVerificationCode = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivVerificationCodeView.setOnClickListener(null);
    ivVerificationCodeView = null;
  }
}
