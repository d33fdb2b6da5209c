package com.dorlarex.fragment;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

/**
 * Fills the two bound view fields of the fragment and sets them back to null on unbind.
 */
public class Fragment_EnterpriseLoan_ViewBinding implements Unbinder {
    private Fragment_EnterpriseLoan target;

    @an
    public Fragment_EnterpriseLoan_ViewBinding(Fragment_EnterpriseLoan target, View source) {
        this.target = target;

        target.lv_employeeloan = e.b(source, R.id.lv_employeeloan, "field 'lv_employeeloan'", PullToRefreshListView.class);
        target.tvNodata = e.b(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @i
    public void a() {
        Fragment_EnterpriseLoan target = this.target;
        // Unbinding a second time throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_employeeloan = null;
        target.tvNodata = null;
    }
}
