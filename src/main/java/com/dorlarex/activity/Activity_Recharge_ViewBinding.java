/*
 * Binds five views of the recharge screen to Activity_Recharge. Four of them are clickable rows or
 * text, and each sends its taps to the activity's myOnclick(View). The remaining view is bound
 * only. The constructor fills the activity's fields and keeps the four clickable views so that
 * unbind() can detach their listeners, which must happen no more than once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Recharge_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); its null value marks that bindings have been
   * cleared.
   */
  private Activity_Recharge target;

  private View viewQuick;

  private View viewAlipay;

  private View viewOver;

  private View viewTip;

  @UiThread
  public Activity_Recharge_ViewBinding(Activity_Recharge target) {
    // The decor view is the lookup root, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Recharge_ViewBinding(final Activity_Recharge target, View source) {
    this.target = target;

    View view;
    // tv_tenderable has no listener, so no View reference is kept for it; note that it is bound to
    // the tv_recharge_overage id.
    target.tv_tenderable = Utils.findRequiredViewAsType(source, R.id.tv_recharge_overage, "field 'tv_tenderable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recharge_quick, "field 'rlQuick' and method 'myOnclick'");
    target.rlQuick = Utils.castView(view, R.id.rl_recharge_quick, "field 'rlQuick'", RelativeLayout.class);
    viewQuick = view;
    // Each clickable view goes through the same debouncing wrapper, so a quick double tap on one
    // of these rows reaches myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_alipay, "field 'rlAlipay' and method 'myOnclick'");
    target.rlAlipay = Utils.castView(view, R.id.rl_recharge_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_over, "field 'rlOver' and method 'myOnclick'");
    target.rlOver = Utils.castView(view, R.id.rl_recharge_over, "field 'rlOver'", RelativeLayout.class);
    viewOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // tvQuestion is bound to the tv_recharge_tip id and also routes its taps to myOnclick.
    view = Utils.findRequiredView(source, R.id.tv_recharge_tip, "field 'tvQuestion' and method 'myOnclick'");
    target.tvQuestion = Utils.castView(view, R.id.tv_recharge_tip, "field 'tvQuestion'", TextView.class);
    viewTip = view;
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
    Activity_Recharge target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means later use fails plainly instead of touching views of a
    // torn-down layout.
    target.tv_tenderable = null;
    target.rlQuick = null;
    target.rlAlipay = null;
    target.rlOver = null;
    target.tvQuestion = null;

    // Listeners are removed because each one captures the activity and would keep it reachable
    // through the views.
    viewQuick.setOnClickListener(null);
    viewQuick = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewOver.setOnClickListener(null);
    viewOver = null;
    viewTip.setOnClickListener(null);
    viewTip = null;
  }
}
