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
 * Puts the history fragment's three views into its fields by id. unbind() sets those fields back to
 * null.
 */
public class Fragment_FundRecordJX_History_ViewBinding implements Unbinder {
    private Fragment_FundRecordJX_History target;

    @UiThread
    public Fragment_FundRecordJX_History_ViewBinding(Fragment_FundRecordJX_History target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_fundrecordjx_history, "field 'scrollView'", PullToRefreshScrollView.class);
        target.lv_fundrecordjx = Utils.findRequiredViewAsType(source, R.id.lv_fundrecordjx_history, "field 'lv_fundrecordjx'", ListViewForScrollView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_fundrecordjx_history_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_FundRecordJX_History target = this.target;
        // target is cleared on the first call, so calling unbind() a second time throws rather than
        // clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.lv_fundrecordjx = null;
        target.tvNodata = null;
    }
}
