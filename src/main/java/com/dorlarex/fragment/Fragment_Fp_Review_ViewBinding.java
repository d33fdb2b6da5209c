/*
 * Copies three views from the inflated layout into the fragment's annotated fields by id when
 * constructed, and unbind sets those fields back to null.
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
 * Binds the views of a com.dorlarex.fragment.Fragment_Fp_Review.
 */
public class Fragment_Fp_Review_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear its fields; null once unbound.
     */
    private Fragment_Fp_Review target;

    @UiThread
    public Fragment_Fp_Review_ViewBinding(Fragment_Fp_Review target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // naming the quoted field in the error.
        target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
        target.lv_review = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_review'", ListViewForScrollView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_Fp_Review target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sv_biding = null;
        target.lv_review = null;
        target.llNoData = null;
    }
}
