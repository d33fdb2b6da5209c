/*
 * Binds the three views Activity_PrepaymentApplyRecord uses by id: the pull-to-refresh scroll
 * view, the list inside it and the no-data text. Lookups search the window's decor view unless
 * another root view is given. unbind nulls those fields and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_PrepaymentApplyRecord_ViewBinding implements Unbinder {
    private Activity_PrepaymentApplyRecord target;

    @UiThread
    public Activity_PrepaymentApplyRecord_ViewBinding(Activity_PrepaymentApplyRecord target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_PrepaymentApplyRecord_ViewBinding(Activity_PrepaymentApplyRecord target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout set
        // in onCreate must contain all three ids before binding.
        target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
        target.lv_repay = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_repay'", ListViewForScrollView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_PrepaymentApplyRecord target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a later unbind call fails at the check above.
        this.target = null;

        target.sv_biding = null;
        target.lv_repay = null;
        target.llNoData = null;
    }
}
