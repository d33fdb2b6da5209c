/*
 * Connects Activity_Fiduciary_Payment to its view tree. The constructor fills rg_title, vpInvest
 * and view_point_red_1 and makes the header's left text forward debounced taps to target.Onclick.
 * Any missing id makes construction throw. unbind clears the fields and the listener, and can run
 * only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/*
 * Activity_Fiduciary_Payment_ViewBinding - 受托支付收款记录
 */

public class Activity_Fiduciary_Payment_ViewBinding implements Unbinder {
  private Activity_Fiduciary_Payment target;

  private View viewHeaderLeft;

  @UiThread
  public Activity_Fiduciary_Payment_ViewBinding(Activity_Fiduciary_Payment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Fiduciary_Payment_ViewBinding(final Activity_Fiduciary_Payment target, View source) {
    this.target = target;

    View view;
    target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_br_tab, "field 'rg_title'", RadioGroup.class);
    target.vpInvest = Utils.findRequiredViewAsType(source, R.id.vp_borrow_record, "field 'vpInvest'", ViewPager.class);
    // The red dot is bound as a plain View, so no type check is made for it.
    target.view_point_red_1 = Utils.findRequiredView(source, R.id.view_point_red_1, "field 'view_point_red_1'");
    // The header's left text is only a click source with no field, so viewHeaderLeft keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "method 'Onclick'");
    viewHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Fiduciary_Payment target = this.target;
    // Calling unbind again after target has been cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_title = null;
    target.vpInvest = null;
    target.view_point_red_1 = null;

    // Removing the listener drops the captured reference to the activity.
    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
  }
}
