/*
 * Binds a Fragment_IR_Transfered's scroll view, list and no-data label to the views with matching
 * ids in the given root. It uses findRequiredViewAsType, which receives each field's name for its
 * error message. unbind nulls those fields and drops the stored target.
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

public class Fragment_IR_Transfered_ViewBinding implements Unbinder {
  private Fragment_IR_Transfered target;

  @UiThread
  public Fragment_IR_Transfered_ViewBinding(Fragment_IR_Transfered target, View source) {
    this.target = target;

    target.sv_settled = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_settled'", PullToRefreshScrollView.class);
    target.lv_settled = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_settled'", ListViewForScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_IR_Transfered target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any repeated unbind throws IllegalStateException at the check
    // above.
    this.target = null;

    target.sv_settled = null;
    target.lv_settled = null;
    target.llNoData = null;
  }
}
