/*
 * Finds the repayment screen's views by id under a root view and stores them in the activity's
 * fields, wiring the apply-prepayment, recharge and confirm views to the activity's single onClick
 * handler. The constructor must run on the UI thread after the layout is set. unbind then nulls
 * every field and detaches the three listeners, and it can succeed only once per binding.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_Repayment_ViewBinding implements Unbinder {
    private Activity_Repayment target;

    /**
     * Kept so unbind can detach each listener from exactly the view it was set on; only views that
     * have click handlers are held here.
     */
    private View viewApplyPrepayment;
    private View viewRecharge;
    private View viewConfirm;

    @UiThread
    public Activity_Repayment_ViewBinding(Activity_Repayment target) {
        // Passes the decor view as the lookup root, so any id in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Repayment_ViewBinding(final Activity_Repayment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with its description text if the id is absent or the view
        // has another type. A layout change therefore fails here at bind time, not later as a null
        // field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_reapyment_title, "field 'tvTitle'", TextView.class);
        target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_loanamount, "field 'tvLoanAmount'", TextView.class);
        target.tvRepaid = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repaid, "field 'tvRepaid'", TextView.class);
        target.tvNotRepaid = Utils.findRequiredViewAsType(source, R.id.tv_repayment_notrepaid, "field 'tvNotRepaid'", TextView.class);
        target.tvRepayType = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repaytype, "field 'tvRepayType'", TextView.class);
        target.tvRepayMonth = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repaymonth, "field 'tvRepayMonth'", TextView.class);
        target.tvRepayRate = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repayrate, "field 'tvRepayRate'", TextView.class);
        target.lvRepayment = Utils.findRequiredViewAsType(source, R.id.lv_repayment, "field 'lvRepayment'", ListViewForScrollView.class);
        target.svRepayment = Utils.findRequiredViewAsType(source, R.id.sv_repayment, "field 'svRepayment'", PullToRefreshScrollView.class);
        target.tvMyAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_myamount, "field 'tvMyAmount'", TextView.class);
        // Clickable views are found untyped first, so the same view can both be cast into the
        // field and be given a listener.
        view = Utils.findRequiredView(source, R.id.tv_repayment_apply_prepayment, "field 'tvApplyPrepayment' and method 'onClick'");
        target.tvApplyPrepayment = Utils.castView(view, R.id.tv_repayment_apply_prepayment, "field 'tvApplyPrepayment'", TextView.class);
        viewApplyPrepayment = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick. Because all
        // three views share that one handler, it must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the apply-prepayment view: cast into the field, keep the view and route
        // clicks to onClick.
        view = Utils.findRequiredView(source, R.id.tv_repayment_recharge, "field 'tvRecharge' and method 'onClick'");
        target.tvRecharge = Utils.castView(view, R.id.tv_repayment_recharge, "field 'tvRecharge'", TextView.class);
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRepayAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_repayamount, "field 'tvRepayAmount'", TextView.class);
        target.tvRepayConfirm = Utils.findRequiredViewAsType(source, R.id.tv_reapyment_confirm, "field 'tvRepayConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_repayment_confirm, "field 'llConfirm' and method 'onClick'");
        target.llConfirm = Utils.castView(view, R.id.ll_repayment_confirm, "field 'llConfirm'", LinearLayout.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_repayment_nodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field cleared first, so a second unbind call
        // reaches the exception below.
        Activity_Repayment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLoanAmount = null;
        target.tvRepaid = null;
        target.tvNotRepaid = null;
        target.tvRepayType = null;
        target.tvRepayMonth = null;
        target.tvRepayRate = null;
        target.lvRepayment = null;
        target.svRepayment = null;
        target.tvMyAmount = null;
        target.tvApplyPrepayment = null;
        target.tvRecharge = null;
        target.tvRepayAmount = null;
        target.tvRepayConfirm = null;
        target.llConfirm = null;
        target.tvNodata = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which in
        // turn reference the activity.
        viewApplyPrepayment.setOnClickListener(null);
        viewApplyPrepayment = null;
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
