/*
 * Wires Fragment_IR_Payment's three bound fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor casts each view to its field type, naming the field
 * in the error for a missing or mistyped view. unbind may run only once, since it nulls target and
 * throws if called again.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Fragment_IR_Payment_ViewBinding implements Unbinder {
  private Fragment_IR_Payment target;

  @UiThread
  public Fragment_IR_Payment_ViewBinding(Fragment_IR_Payment target, View source) {
    this.target = target;

    target.sv_payment = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_payment'", PullToRefreshScrollView.class);
    target.lv_payment = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_payment'", ListViewForScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Fragment_IR_Payment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sv_payment = null;
    target.lv_payment = null;
    target.llNoData = null;
  }
}
