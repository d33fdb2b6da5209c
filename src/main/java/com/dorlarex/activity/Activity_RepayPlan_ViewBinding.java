/*
 * Binds Activity_RepayPlan's tips text view and repayment list, found in the given root (the
 * window decor view by default). It sets no click handlers. unbind clears both fields and throws
 * if called a second time.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_RepayPlan_ViewBinding implements Unbinder {
    private Activity_RepayPlan target;

    @UiThread
    public Activity_RepayPlan_ViewBinding(Activity_RepayPlan target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_RepayPlan_ViewBinding(Activity_RepayPlan target, View source) {
        this.target = target;

        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_repay_plan_tips, "field 'tvTips'", TextView.class);
        // The list is cast to ListViewForScrollView, so a different view type under this id fails
        // with an exception at bind time.
        target.lvRepayPlan = Utils.findRequiredViewAsType(source, R.id.lv_repay_plan, "field 'lvRepayPlan'", ListViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_RepayPlan target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
        target.lvRepayPlan = null;
    }
}
