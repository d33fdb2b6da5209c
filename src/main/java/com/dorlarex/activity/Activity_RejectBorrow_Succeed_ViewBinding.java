/*
 * Looks up three views under a root view and stores them in fields of an
 * Activity_RejectBorrow_Succeed, wiring both LinearLayout rows to its onClick through debouncing
 * listeners. unbind reverses this and may be called only once, because it clears target and throws
 * when target is already null.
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

import com.dorlarex.app.R;

public class Activity_RejectBorrow_Succeed_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * second call.
     */
    private Activity_RejectBorrow_Succeed target;

    /**
     * The two row views are kept apart from the target's fields so unbind can still remove their
     * click listeners after the target fields are nulled.
     */
    private View borrowRecordView;
    private View myAccountView;

    @UiThread
    public Activity_RejectBorrow_Succeed_ViewBinding(Activity_RejectBorrow_Succeed target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_RejectBorrow_Succeed_ViewBinding(final Activity_RejectBorrow_Succeed target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException quoting this description if the id is
        // absent, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.ll_rbs_borrowrecord, "field 'llBorrowRecord' and method 'onClick'");
        target.llBorrowRecord = Utils.castView(view, R.id.ll_rbs_borrowrecord, "field 'llBorrowRecord'", LinearLayout.class);
        borrowRecordView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_rbs_myaccount, "field 'llMyAccount' and method 'onClick'");
        target.llMyAccount = Utils.castView(view, R.id.ll_rbs_myaccount, "field 'llMyAccount'", LinearLayout.class);
        myAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_rbs_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_RejectBorrow_Succeed target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below so a repeated unbind hits the exception above instead of
        // nulling the views twice.
        this.target = null;

        target.llBorrowRecord = null;
        target.llMyAccount = null;
        target.tvWarmPrompt = null;

        borrowRecordView.setOnClickListener(null);
        borrowRecordView = null;
        myAccountView.setOnClickListener(null);
        myAccountView = null;
    }

}
