/*
 * Routes clicks on the success screen's one button to the activity's onClick through a debouncing
 * listener, keeping the view so unbind can detach that listener. There are no bound fields, so
 * unbind only clears the target and the listener, and a second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_OpenBorrowAccess_Succeed_ViewBinding implements Unbinder {

    private Activity_OpenBorrowAccess_Succeed target;

    private View mypayView;

    @UiThread
    public Activity_OpenBorrowAccess_Succeed_ViewBinding(Activity_OpenBorrowAccess_Succeed activity_OpenBorrowAccess_Succeed) {
        this(activity_OpenBorrowAccess_Succeed, activity_OpenBorrowAccess_Succeed.getWindow().getDecorView());
    }

    @UiThread
    public Activity_OpenBorrowAccess_Succeed_ViewBinding(final Activity_OpenBorrowAccess_Succeed target, View view) {
        this.target = target;

        // findRequiredView fails with the quoted method description if the layout lacks this ID.
        View mypay = Utils.findRequiredView(view, R.id.tv_tv_arbf_opploanpowersucceed_mypay, "method 'onClick'");
        mypayView = mypay;
        mypay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means bindings were already cleared, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        mypayView.setOnClickListener(null);
        mypayView = null;
    }
}
