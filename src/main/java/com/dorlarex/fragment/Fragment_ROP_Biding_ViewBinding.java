/*
 * Connects Fragment_ROP_Biding to its layout. The constructor, reached through ButterKnife.bind,
 * finds each id in the source view, casts it to the field's type and assigns it to the fragment.
 * unbind later clears the same three fields.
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

/**
 * Copies the three views from the layout into the fragment's fields; unbind() clears them again.
 */
public class Fragment_ROP_Biding_ViewBinding implements Unbinder {
  private Fragment_ROP_Biding target;

  @UiThread
  public Fragment_ROP_Biding_ViewBinding(Fragment_ROP_Biding target, View source) {
    this.target = target;

    // Throws if the id is missing or of another type; the quoted text names the field in that
    // message.
    target.sv_settled = Utils.findRequiredViewAsType(source, R.id.sv_rop, "field 'sv_settled'", PullToRefreshScrollView.class);
    target.lv_settled = Utils.findRequiredViewAsType(source, R.id.plv_rop_settled, "field 'lv_settled'", ListViewForScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_rop_nodata, "field 'llNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_ROP_Biding target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_settled = null;
    target.lv_settled = null;
    target.llNoData = null;
  }
}
