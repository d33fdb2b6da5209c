/*
 * Binds Activity_ByPeople's list, its pull-to-refresh scroll view and its three text views to the
 * views found under a root view, throwing if any id is missing or has the wrong type. The
 * single-argument constructor searches the window's decor view, and unbind nulls the fields again.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;

public class Activity_ByPeople_ViewBinding implements Unbinder {
  private Activity_ByPeople target;

  @UiThread
  public Activity_ByPeople_ViewBinding(Activity_ByPeople target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ByPeople_ViewBinding(Activity_ByPeople target, View source) {
    this.target = target;

    target.lv_payment = Utils.findRequiredViewAsType(source, R.id.lv_paymentcalendar, "field 'lv_payment'", ListView.class);
    target.svPayment = Utils.findRequiredViewAsType(source, R.id.sv_payment_calendar, "field 'svPayment'", PullToRefreshScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_rop_nodata, "field 'llNoData'", TextView.class);
    target.tvbypeopleyuan = Utils.findRequiredViewAsType(source, R.id.tv_bypeople_yuan, "field 'tvbypeopleyuan'", TextView.class);
    target.tvbypeoplebi = Utils.findRequiredViewAsType(source, R.id.tv_bypeople_bi, "field 'tvbypeoplebi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ByPeople target = this.target;
    // Only the first unbind succeeds; the target is cleared before the fields, so later calls
    // throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_payment = null;
    target.svPayment = null;
    target.llNoData = null;
    target.tvbypeopleyuan = null;
    target.tvbypeoplebi = null;
  }
}
