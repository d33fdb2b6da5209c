/*
 * Finds the activity's views under the given root, assigns them to its fields and routes clicks on
 * the advance repayment text and the header left view to Onclick through debouncing listeners;
 * unbind reverses all of this.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BorrowRecord_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already released.
     */
    private Activity_BorrowRecord target;

    /**
     * Both click views are kept only so that unbind can detach their listeners.
     */
    private View advanceRepaymentView;
    private View headerLeftView;

    @UiThread
    public Activity_BorrowRecord_ViewBinding(Activity_BorrowRecord target) {
        // Uses the window's decor view as the search root, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_BorrowRecord_ViewBinding(Activity_BorrowRecord target, View source) {
        this.target = target;

        // The quoted description names the field or method in the error raised when a required
        // view is missing from the layout.
        target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_br_tab, "field 'rg_title'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_advance_repayment, "field 'advance_repayment' and method 'Onclick'");
        target.advance_repayment = Utils.castView(view, R.id.tv_advance_repayment, "field 'advance_repayment'", TextView.class);
        // tv_advance_repayment is both a field and a click target, so one lookup serves both.
        advanceRepaymentView = view;
        // The debouncing listener drops rapid repeated clicks before calling Onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.vpInvest = Utils.findRequiredViewAsType(source, R.id.vp_borrow_record, "field 'vpInvest'", ViewPager.class);
        target.view_point_red_1 = Utils.findRequiredView(source, R.id.view_point_red_1, "field 'view_point_red_1'");
        target.view_point_red_2 = Utils.findRequiredView(source, R.id.view_point_red_2, "field 'view_point_red_2'");
        target.rb_br_review = Utils.findRequiredViewAsType(source, R.id.rb_br_review, "field 'rb_br_review'", RadioButton.class);
        // The header left view is looked up only for its click and is not stored in a field.
        view = Utils.findRequiredView(source, R.id.tv_header_left, "method 'Onclick'");
        headerLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_BorrowRecord target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_title = null;
        target.advance_repayment = null;
        target.vpInvest = null;
        target.view_point_red_1 = null;
        target.view_point_red_2 = null;
        target.rb_br_review = null;

        // Detaching the listeners removes their captured references to the activity.
        advanceRepaymentView.setOnClickListener(null);
        advanceRepaymentView = null;
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
    }
}
