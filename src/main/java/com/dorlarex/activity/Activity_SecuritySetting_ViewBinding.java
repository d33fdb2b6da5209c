/*
 * Wires an Activity_SecuritySetting screen to its layout. The constructor looks up each required
 * view by id under a root view and stores it in the activity's fields. For nine clickable views,
 * the exit button among them, it also attaches a click listener that forwards to the activity's
 * MyOnClik. Those clickable views are kept in this binder's own fields so unbind can later detach
 * their listeners. The constructor must run before any bound field is read, and after one unbind
 * the binder is spent, so a second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_SecuritySetting_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as already cleared.
   */
  private Activity_SecuritySetting target;

  /**
   * Kept so unbind can remove the click listeners, since each listener captures target and, while
   * attached, keeps the activity reachable from the view.
   */
  private View viewRlSsPhone;
  private View viewRlJxPhone;
  private View viewRlJxBankCard;
  private View viewRlAlterLoginPwd;
  private View viewRlAlterJxPwd;
  private View viewLlJxAuth;
  private View viewLlCredit;
  private View viewBtnExit;
  private View viewRlJxAccount;

  @UiThread
  public Activity_SecuritySetting_ViewBinding(Activity_SecuritySetting target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_SecuritySetting_ViewBinding(final Activity_SecuritySetting target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error message. castView then checks the type, so a layout that changes this row to
    // something other than a RelativeLayout fails here at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.rl_ss_phone, "field 'rl_ss_phone' and method 'MyOnClik'");
    target.rl_ss_phone = Utils.castView(view, R.id.rl_ss_phone, "field 'rl_ss_phone'", RelativeLayout.class);
    viewRlSsPhone = view;
    // Every clickable view shares MyOnClik, which must tell them apart by the view it receives.
    // The debouncing listener drops a repeat click that arrives before the previous one is reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tv_ss_bindphone = Utils.findRequiredViewAsType(source, R.id.tv_ss_bindphone, "field 'tv_ss_bindphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jx_phone, "field 'rl_jx_phone' and method 'MyOnClik'");
    target.rl_jx_phone = Utils.castView(view, R.id.rl_jx_phone, "field 'rl_jx_phone'", RelativeLayout.class);
    viewRlJxPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tv_jx_bindphone = Utils.findRequiredViewAsType(source, R.id.tv_jx_bindphone, "field 'tv_jx_bindphone'", TextView.class);
    target.tv_jx_bankcard = Utils.findRequiredViewAsType(source, R.id.tv_jx_bankcard, "field 'tv_jx_bankcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jx_bankcard, "field 'rlJxBankCard' and method 'MyOnClik'");
    target.rlJxBankCard = Utils.castView(view, R.id.rl_jx_bankcard, "field 'rlJxBankCard'", RelativeLayout.class);
    viewRlJxBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alterloginPWD, "field 'rl_alterloginPWD' and method 'MyOnClik'");
    target.rl_alterloginPWD = Utils.castView(view, R.id.rl_alterloginPWD, "field 'rl_alterloginPWD'", RelativeLayout.class);
    viewRlAlterLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alterJxPWD, "field 'rl_alterJxPWD' and method 'MyOnClik'");
    target.rl_alterJxPWD = Utils.castView(view, R.id.rl_alterJxPWD, "field 'rl_alterJxPWD'", RelativeLayout.class);
    viewRlAlterJxPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tv_jx_pwd = Utils.findRequiredViewAsType(source, R.id.tv_jx_pwd, "field 'tv_jx_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jx_auth, "field 'rl_jxAuth' and method 'MyOnClik'");
    // The id here is ll_jx_auth and the cast is to LinearLayout, so the field rl_jxAuth must be
    // declared with a type a LinearLayout can be assigned to.
    target.rl_jxAuth = Utils.castView(view, R.id.ll_jx_auth, "field 'rl_jxAuth'", LinearLayout.class);
    viewLlJxAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tv_jxAuth = Utils.findRequiredViewAsType(source, R.id.tv_jx_auth, "field 'tv_jxAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_credit, "field 'll_credit' and method 'MyOnClik'");
    target.ll_credit = Utils.castView(view, R.id.ll_credit, "field 'll_credit'", LinearLayout.class);
    viewLlCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'MyOnClik'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    // The field tv_jx_accountstat is filled from the tv_jx_status id, so searching the layout for
    // the field's name will not find this view.
    target.tv_jx_accountstat = Utils.findRequiredViewAsType(source, R.id.tv_jx_status, "field 'tv_jx_accountstat'", TextView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.img_rightarrow, "field 'ivRightArrow'", ImageView.class);
    target.imgrightarrowcreditnext = Utils.findRequiredViewAsType(source, R.id.img_rightarrow_creditnext, "field 'imgrightarrowcreditnext'", ImageView.class);
      // Looked up only to attach a listener; no activity field receives this view, which is why
      // unbind clears no target field for it.
      view= Utils.findRequiredView(source, R.id.rl_jx_account, "method 'MyOnClik'");
      viewRlJxAccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.MyOnClik(v);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the check and the clearing use one
    // reference. After this point a second unbind sees null and throws IllegalStateException.
    Activity_SecuritySetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity outlives
    // its layout. It also makes any later use fail with a NullPointerException instead of touching
    // stale views.
    target.rl_ss_phone = null;
    target.tv_ss_bindphone = null;
    target.rl_jx_phone = null;
    target.tv_jx_bindphone = null;
    target.tv_jx_bankcard = null;
    target.rlJxBankCard = null;
    target.rl_alterloginPWD = null;
    target.rl_alterJxPWD = null;
    target.tv_jx_pwd = null;
    target.rl_jxAuth = null;
    target.tv_jxAuth = null;
    target.ll_credit = null;
    target.tv_credit = null;
    target.btn_exit = null;
    target.tv_jx_accountstat = null;
    target.ivRightArrow = null;
    target.imgrightarrowcreditnext = null;

    // Each listener is removed before its reference is dropped, which breaks the link from the
    // view back to target through the anonymous listener.
    viewRlSsPhone.setOnClickListener(null);
    viewRlSsPhone = null;
    viewRlJxPhone.setOnClickListener(null);
    viewRlJxPhone = null;
    viewRlJxBankCard.setOnClickListener(null);
    viewRlJxBankCard = null;
    viewRlAlterLoginPwd.setOnClickListener(null);
    viewRlAlterLoginPwd = null;
    viewRlAlterJxPwd.setOnClickListener(null);
    viewRlAlterJxPwd = null;
    viewLlJxAuth.setOnClickListener(null);
    viewLlJxAuth = null;
    viewLlCredit.setOnClickListener(null);
    viewLlCredit = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;

      viewRlJxAccount.setOnClickListener(null);
      viewRlJxAccount = null;
  }
}
