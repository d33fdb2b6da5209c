package com.dorlarex.fragment;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

/**
 * Puts the three views into the fragment's fields by id. a() sets those fields back to null.
 */
public class Fragment_Fp_fundraising_ViewBinding implements Unbinder {
    private Fragment_Fp_fundraising target;

    @an
    public Fragment_Fp_fundraising_ViewBinding(Fragment_Fp_fundraising target, View source) {
        this.target = target;

        target.sv_biding = e.b(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
        target.lv_review = e.b(source, R.id.plv_ir_settled, "field 'lv_review'", ListViewForScrollView.class);
        target.llNoData = e.b(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
    }

    @Override
    @i
    public void a() {
        Fragment_Fp_fundraising target = this.target;
        // target is cleared on the first call, so calling a() a second time throws instead of
        // unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sv_biding = null;
        target.lv_review = null;
        target.llNoData = null;
    }
}
