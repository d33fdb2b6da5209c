/*
 * Fills the refresh scroll view, the list and the no-data text fields of Fragment_Br_Discharge
 * from its inflated layout, and nulls them again on unbind. ButterKnife.bind in onCreateView
 * creates this binding.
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

public class Fragment_Br_Discharge_ViewBinding implements Unbinder {
	private Fragment_Br_Discharge target;

	@UiThread
	public Fragment_Br_Discharge_ViewBinding(Fragment_Br_Discharge target, View source) {
		this.target = target;

		target.sv_biding = Utils.findRequiredViewAsType(source, R.id.sv_ir, "field 'sv_biding'", PullToRefreshScrollView.class);
		target.lv_discharge = Utils.findRequiredViewAsType(source, R.id.plv_ir_settled, "field 'lv_discharge'", ListViewForScrollView.class);
		target.llNoData = Utils.findRequiredViewAsType(source, R.id.tv_ir_nodata, "field 'llNoData'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing this.target before the fields makes a second unbind throw.
		Fragment_Br_Discharge target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.sv_biding = null;
		target.lv_discharge = null;
		target.llNoData = null;
	}
}
