/*
 * Binds the two views that Fragment_EmployeeLoan uses from its inflated layout, and clears them
 * again on unbind.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Fragment_EmployeeLoan_ViewBinding implements Unbinder {
  private Fragment_EmployeeLoan target;

  @UiThread
  public Fragment_EmployeeLoan_ViewBinding(Fragment_EmployeeLoan target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or has another type, so a layout mismatch
    // fails at bind time and names the field.
    target.lv_employeeloan = Utils.findRequiredViewAsType(source, R.id.lv_employeeloan, "field 'lv_employeeloan'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_EmployeeLoan target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_employeeloan = null;
    target.tvNodata = null;
  }
}
