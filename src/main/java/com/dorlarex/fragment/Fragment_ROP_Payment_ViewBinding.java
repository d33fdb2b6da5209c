/*
 * Connects Fragment_ROP_Payment's three @BindView fields to views in the inflated layout through
 * the constructor, and unbind sets them to null again.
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

public class Fragment_ROP_Payment_ViewBinding implements Unbinder {
  private Fragment_ROP_Payment target;

  @UiThread
  public Fragment_ROP_Payment_ViewBinding(Fragment_ROP_Payment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.sv_settled = Utils.findRequiredViewAsType(source, R.id.sv_rop, "field 'sv_settled'", PullToRefreshScrollView.class);
    target.lv_settled = Utils.findRequiredViewAsType(source, R.id.plv_rop_settled, "field 'lv_settled'", ListViewForScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_rop_nodata, "field 'llNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_ROP_Payment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_settled = null;
    target.lv_settled = null;
    target.llNoData = null;
  }
}
