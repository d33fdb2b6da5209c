/*
 * ButterKnife binding for the fragment: the constructor looks up the three views by id in the
 * inflated layout and assigns them to the fragment's fields. unbind sets those fields back to
 * null.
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

public class Fragment_IR_Biding_ViewBinding implements Unbinder {
  private Fragment_IR_Biding target;

  @UiThread
  public Fragment_IR_Biding_ViewBinding(Fragment_IR_Biding target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class.
    target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
    target.lv_biding = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_biding'", ListViewForScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_IR_Biding target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_biding = null;
    target.lv_biding = null;
    target.llNoData = null;
  }
}
