/*
 * Wires Activity_PrepaymentApplyRecordDetail to its layout by looking up the detail list and the
 * repay TextView by id, and routes clicks on that TextView to the activity's onClick. The same
 * view is also kept in repayClickView so unbind can remove the listener. unbind nulls both
 * activity fields and the stored target, so a second call throws IllegalStateException.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_PrepaymentApplyRecordDetail_ViewBinding implements Unbinder {
    private Activity_PrepaymentApplyRecordDetail target;

    /**
     * Kept separately because unbind nulls target.tvPrepayment but still needs this view to remove
     * its click listener.
     */
    private View repayClickView;

    @UiThread
    public Activity_PrepaymentApplyRecordDetail_ViewBinding(Activity_PrepaymentApplyRecordDetail target) {
        // By default, lookups search the window's decor view, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_PrepaymentApplyRecordDetail_ViewBinding(final Activity_PrepaymentApplyRecordDetail target, View source) {
        this.target = target;

        View flagView;
        target.lv_repayment_detail = Utils.findRequiredViewAsType(source, R.id.lv_prepayment_detail, "field 'lv_repayment_detail'", ListViewForScrollView.class);
        // Throws if the view is missing; the description names the field and the method for the
        // error message.
        flagView = Utils.findRequiredView(source, R.id.tv_prepayment_apply_detail_repay, "field 'tvPrepayment' and method 'onClick'");
        target.tvPrepayment = Utils.castView(flagView, R.id.tv_prepayment_apply_detail_repay, "field 'tvPrepayment'", TextView.class);
        repayClickView = flagView;
        // DebouncingOnClickListener ignores repeat clicks posted before the main thread handles
        // its next frame, so a quick double tap opens the repayment screen once.
        flagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_PrepaymentApplyRecordDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a later unbind call fails at the check
        // above.
        this.target = null;

        target.lv_repayment_detail = null;
        target.tvPrepayment = null;

        // Removing the listener lets the view stop holding a reference to the activity through the
        // click callback.
        repayClickView.setOnClickListener(null);
        repayClickView = null;
    }
}
