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
 * Binds the views of a com.dorlarex.fragment.Fragment_Fp_Review.
 */
public class Fragment_Fp_Review_ViewBinding implements Unbinder {
    private Fragment_Fp_Review target;

    /**
     * Looks up the three fields by their view ids in the inflated view.
     */
    @an
    public Fragment_Fp_Review_ViewBinding(Fragment_Fp_Review target, View source) {
        this.target = target;

        target.sv_biding = e.b(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
        target.lv_review = e.b(source, R.id.plv_ir_settled, "field 'lv_review'", ListViewForScrollView.class);
        target.llNoData = e.b(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
    }

    /**
     * Clears the bound fields and the target. A second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    @i
    public void a() {
        Fragment_Fp_Review target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sv_biding = null;
        target.lv_review = null;
        target.llNoData = null;
    }
}
