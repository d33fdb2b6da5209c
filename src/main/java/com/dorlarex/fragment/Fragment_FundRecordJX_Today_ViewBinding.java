/*
 * Attaches the three views of the today-records layout to the fragment's package-private fields
 * and later detaches them. The constructor looks each one up by id in the inflated view and checks
 * its class, failing with the quoted field name if the layout lacks it; unbind nulls the fields
 * and forgets the target.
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

public class Fragment_FundRecordJX_Today_ViewBinding implements Unbinder {
    private Fragment_FundRecordJX_Today target;

    @UiThread
    public Fragment_FundRecordJX_Today_ViewBinding(Fragment_FundRecordJX_Today target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_fundrecordjx_today, "field 'scrollView'", PullToRefreshScrollView.class);
        target.lv_fundrecordjx = Utils.findRequiredViewAsType(source, R.id.lv_fundrecordjx_today, "field 'lv_fundrecordjx'", ListViewForScrollView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_fundrecordjx_today_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_FundRecordJX_Today target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.lv_fundrecordjx = null;
        target.tvNodata = null;
    }
}
