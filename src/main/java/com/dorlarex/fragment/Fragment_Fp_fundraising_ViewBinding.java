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
 * Puts the three views into the fragment's fields by id. unbind() sets those fields back to null.
 */
public class Fragment_Fp_fundraising_ViewBinding implements Unbinder {
    private Fragment_Fp_fundraising target;

    @UiThread
    public Fragment_Fp_fundraising_ViewBinding(Fragment_Fp_fundraising target, View source) {
        this.target = target;

        target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
        target.lv_review = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_review'", ListViewForScrollView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_Fp_fundraising target = this.target;
        // target is cleared on the first call, so calling unbind() a second time throws instead of
        // unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_biding = null;
        target.lv_review = null;
        target.llNoData = null;
    }
}
