/*
 * Connects an Activity_LightningLoan_Succeed to its views. The constructor fills the activity's
 * two link fields and its prompt text field. It also attaches debounced listeners to both links,
 * and each listener forwards to target.onClick. unbind clears those fields, detaches both
 * listeners, and may run only once.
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

public class Activity_LightningLoan_Succeed_ViewBinding implements Unbinder {
    private Activity_LightningLoan_Succeed target;

    /**
     * Kept alongside the activity fields so unbind can detach the listeners after those fields
     * have been nulled.
     */
    private View borrowRecordView;
    private View myAccountView;

    @UiThread
    public Activity_LightningLoan_Succeed_ViewBinding(Activity_LightningLoan_Succeed target) {
        // The decor view as root means the search covers the entire window, so the activity must
        // have set its layout first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_LightningLoan_Succeed_ViewBinding(final Activity_LightningLoan_Succeed target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_lls_borrowrecord, "field 'llBorrowRecord' and method 'onClick'");
        target.llBorrowRecord = Utils.castView(view, R.id.ll_lls_borrowrecord, "field 'llBorrowRecord'", LinearLayout.class);
        borrowRecordView = view;
        // Both links call target.onClick, which switches on the view id. The debouncing listener
        // ignores repeat clicks until the main thread re-enables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lls_myaccount, "field 'llMyAccount' and method 'onClick'");
        target.llMyAccount = Utils.castView(view, R.id.ll_lls_myaccount, "field 'llMyAccount'", LinearLayout.class);
        myAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only displayed, never clicked, so no listener or private reference is kept for it.
        target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_lls_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_LightningLoan_Succeed target = this.target;
        // The first unbind nulls target, so a second call throws IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBorrowRecord = null;
        target.llMyAccount = null;
        target.tvWarmPrompt = null;

        // Removing the listeners stops clicks from reaching onClick on an activity whose fields
        // are now null.
        borrowRecordView.setOnClickListener(null);
        borrowRecordView = null;
        myAccountView.setOnClickListener(null);
        myAccountView = null;
    }
}
