/*
 * Looks up the RadioGroup and the ViewPager of Activity_InvestRecord by id, stores them in its
 * fields, and clears them again on unbind.
 */
package com.dorlarex.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_InvestRecord_ViewBinding implements Unbinder {
  private Activity_InvestRecord target;

  @UiThread
  public Activity_InvestRecord_ViewBinding(Activity_InvestRecord target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_InvestRecord_ViewBinding(Activity_InvestRecord target, View source) {
    this.target = target;

    target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_ir_tab, "field 'rg_title'", RadioGroup.class);
    target.vpInvest = Utils.findRequiredViewAsType(source, R.id.vp_invest_record, "field 'vpInvest'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_InvestRecord target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_title = null;
    target.vpInvest = null;
  }
}
