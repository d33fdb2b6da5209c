/*
 * Binds the two clickable rows and the prompt text of Activity_WelfareLoan_Succeed from a root
 * view. Both rows share one debounced route into the activity's onClick, which tells them apart by
 * view id. unbind clears the three fields and both listeners, and throws if called again.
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

public class Activity_WelfareLoan_Succeed_ViewBinding implements Unbinder {
    private Activity_WelfareLoan_Succeed target;
    private View llBorrowRecordView;
    private View llMyAccountView;

    @UiThread
    public Activity_WelfareLoan_Succeed_ViewBinding(Activity_WelfareLoan_Succeed target) {
        // Searches the window decor view, so the activity's layout must be set before this binding
        // is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_WelfareLoan_Succeed_ViewBinding(final Activity_WelfareLoan_Succeed target, View source) {
        this.target = target;
        // The lookup and the cast are separate because the raw view is also needed here to attach
        // and later remove the click listener.
        View view = Utils.findRequiredView(source, R.id.ll_lls_borrowrecord, "field 'llBorrowRecord' and method 'onClick'");
        target.llBorrowRecord = Utils.castView(view, R.id.ll_lls_borrowrecord, "field 'llBorrowRecord'", LinearLayout.class);
        // Kept only so unbind can detach this listener.
        this.llBorrowRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern for the second row; its clicks reach the same onClick, so the handler has
        // to switch on the id.
        View view2 = Utils.findRequiredView(source, R.id.ll_lls_myaccount, "field 'llMyAccount' and method 'onClick'");
        target.llMyAccount = Utils.castView(view2, R.id.ll_lls_myaccount, "field 'llMyAccount'", LinearLayout.class);
        this.llMyAccountView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvWarmPrompt has no click handler, so one typed lookup is enough and nothing is kept
        // here for it.
        target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_lls_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_WelfareLoan_Succeed target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running on already-cleared
        // fields.
        this.target = null;
        target.llBorrowRecord = null;
        target.llMyAccount = null;
        target.tvWarmPrompt = null;
        // Detaching the listeners drops their captured reference to the activity, so the views no
        // longer keep it alive.
        this.llBorrowRecordView.setOnClickListener(null);
        this.llBorrowRecordView = null;
        this.llMyAccountView.setOnClickListener(null);
        this.llMyAccountView = null;
    }
}
