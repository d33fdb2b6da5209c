/*
 * Binds the three views of Fragment_Br_Fundraising by resource id from an inflated layout, in the
 * form ButterKnife uses, and clears them in unbind. The constructor fills the fragment's fields
 * directly. unbind can run only once.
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

public class Fragment_Br_Fundraising_ViewBinding implements Unbinder {
    private Fragment_Br_Fundraising target;

    @UiThread
    public Fragment_Br_Fundraising_ViewBinding(Fragment_Br_Fundraising target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
        // name is used in that error message.
        target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
        target.lv_fundraising = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_fundraising'", ListViewForScrollView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_Br_Fundraising target = this.target;
        // A second unbind call throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_biding = null;
        target.lv_fundraising = null;
        target.llNoData = null;
    }
}
