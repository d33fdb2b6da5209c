/*
 * Connects Fragment_Br_Review's annotated fields to their views; ButterKnife.bind in the
 * fragment's onCreateView resolves to this class. The constructor looks up the scroll view, the
 * list and the placeholder text by id in source and assigns them, and unbind sets all three back
 * to null.
 */
package com.dorlarex.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Fragment_Br_Review_ViewBinding implements Unbinder {
  private Fragment_Br_Review target;

  @UiThread
  public Fragment_Br_Review_ViewBinding(Fragment_Br_Review target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view found there has
    // a different type.
    target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
    target.lv_review = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_review'", ListViewForScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Br_Review target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_biding = null;
    target.lv_review = null;
    target.llNoData = null;
  }
}
