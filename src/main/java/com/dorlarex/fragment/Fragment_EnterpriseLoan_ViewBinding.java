/*
 * Connects Fragment_EnterpriseLoan's list and no-data fields to the views with those ids in the
 * given root view, and sets the fields back to null on unbind.
 */
package com.dorlarex.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Fragment_EnterpriseLoan_ViewBinding implements Unbinder {
    private Fragment_EnterpriseLoan target;

    @UiThread
    public Fragment_EnterpriseLoan_ViewBinding(Fragment_EnterpriseLoan target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.lv_employeeloan = Utils.findRequiredViewAsType(source, R.id.lv_employeeloan, "field 'lv_employeeloan'", PullToRefreshListView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_EnterpriseLoan target = this.target;
        // target is set to null on the first unbind, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_employeeloan = null;
        target.tvNodata = null;
    }
}
