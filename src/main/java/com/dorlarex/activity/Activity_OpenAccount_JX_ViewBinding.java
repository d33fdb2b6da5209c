/*
 * Connects the account-opening form to Activity_OpenAccount_JX. The constructor finds each form
 * view in the layout and stores it in the activity's fields. It also attaches debounced click
 * listeners to seven views, and each of them forwards to the activity's myOnclick. Binding stops
 * with an exception at the first view that is missing or has the wrong type. unbind clears the
 * fields, detaches every listener and throws if called twice.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_OpenAccount_JX_ViewBinding implements Unbinder {
  private Activity_OpenAccount_JX target;

  /**
   * Each of these seven View fields holds a clickable view so unbind can remove its listener
   * later.
   */
  private View bankView;

  private View agreementView;

  private View commitView;

  private View getCodeView;

  private View scanIdCardView;

  private View scanBankCardView;

  private View agreement2View;

  @UiThread
  public Activity_OpenAccount_JX_ViewBinding(Activity_OpenAccount_JX target) {
    // The one-argument form searches the activity's window decor view, so the layout must already
    // be attached before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OpenAccount_JX_ViewBinding(final Activity_OpenAccount_JX target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class. A
    // layout edit that removes or retypes one of these views therefore fails at bind time, not
    // later through a null field.
    target.svOpenAccountJX = Utils.findRequiredViewAsType(source, R.id.sv_openaccount_jx, "field 'svOpenAccountJX'", ScrollView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_oajx_name, "field 'etName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.edit_oajx_IDCard, "field 'etIDCard'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_oajx_name, "field 'tvName'", TextView.class);
    target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tv_oajx_IDCard, "field 'tvIDCard'", TextView.class);
    target.tvBankTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_bank, "field 'tvBankTip'", TextView.class);
    target.tvBankTipTop = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvBankTipTop'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The stored field and the view holding the listener are therefore the same object.
    view = Utils.findRequiredView(source, R.id.tv_oajx_bank, "field 'tvBank' and method 'myOnclick'");
    target.tvBank = Utils.castView(view, R.id.tv_oajx_bank, "field 'tvBank'", TextView.class);
    bankView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread. This keeps a fast double tap from calling myOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.etBanknumber = Utils.findRequiredViewAsType(source, R.id.edit_oajx_banknumber, "field 'etBanknumber'", EditText.class);
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.edit_oajx_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree_openaccountjx, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement_openaccountjx, "field 'tvOpenAccountJX' and method 'myOnclick'");
    target.tvOpenAccountJX = Utils.castView(view, R.id.tv_agreement_openaccountjx, "field 'tvOpenAccountJX'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // All seven listeners pass the clicked view to the same myOnclick. That view, through its id,
    // is the only thing that tells the handler which source was tapped.
    view = Utils.findRequiredView(source, R.id.btn_oajx_commit, "field 'btn_commit' and method 'myOnclick'");
    target.btn_commit = Utils.castView(view, R.id.btn_oajx_commit, "field 'btn_commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oajx_getVfCode, "field 'tv_getCode' and method 'myOnclick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_oajx_getVfCode, "field 'tv_getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_oajx_vfCode, "field 'edit_verificationCode'", EditText.class);
    target.tv_warmprompt = Utils.findRequiredViewAsType(source, R.id.tv_warmprompt_oajx, "field 'tv_warmprompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_scan_idcard, "field 'iv_scan_idcard' and method 'myOnclick'");
    target.iv_scan_idcard = Utils.castView(view, R.id.img_scan_idcard, "field 'iv_scan_idcard'", ImageView.class);
    scanIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan_bankcard, "field 'iv_scan_bankcard' and method 'myOnclick'");
    target.iv_scan_bankcard = Utils.castView(view, R.id.img_scan_bankcard, "field 'iv_scan_bankcard'", ImageView.class);
    scanBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Bound only for its click. The activity has no field for this view, so unbind has no target
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.tv_agreement2_openaccountjx, "method 'myOnclick'");
    agreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before the resets makes a second unbind
    // throw rather than repeat the work.
    Activity_OpenAccount_JX target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the bound views.
    target.svOpenAccountJX = null;
    target.etName = null;
    target.etIDCard = null;
    target.tvName = null;
    target.tvIDCard = null;
    target.tvBankTip = null;
    target.tvBankTipTop = null;
    target.tvBank = null;
    target.etBanknumber = null;
    target.etPhonenumber = null;
    target.cbAgree = null;
    target.tvOpenAccountJX = null;
    target.btn_commit = null;
    target.tv_getCode = null;
    target.edit_verificationCode = null;
    target.tv_warmprompt = null;
    target.iv_scan_idcard = null;
    target.iv_scan_bankcard = null;

    // Each listener holds target, so detaching it removes the view's reference to the activity.
    // None of these seven fields is null here, because the constructor either assigns all of them
    // or throws.
    bankView.setOnClickListener(null);
    bankView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    scanIdCardView.setOnClickListener(null);
    scanIdCardView = null;
    scanBankCardView.setOnClickListener(null);
    scanBankCardView = null;
    agreement2View.setOnClickListener(null);
    agreement2View = null;
  }
}
