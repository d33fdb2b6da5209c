/*
 * Binds the success screen's log-in-now text view and routes its clicks to myOnclick. The
 * one-argument constructor searches the window's decor view, so the layout must be set before
 * binding. unbind clears the field and the listener and refuses a second call.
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

public class Activity_ForgetLoginPWD_Succeed_ViewBinding implements Unbinder {
    private Activity_ForgetLoginPWD_Succeed target;

    /**
     * Held only so that unbind can remove the click listener.
     */
    private View loginNowView;

    @UiThread
    public Activity_ForgetLoginPWD_Succeed_ViewBinding(Activity_ForgetLoginPWD_Succeed target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ForgetLoginPWD_Succeed_ViewBinding(final Activity_ForgetLoginPWD_Succeed target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming both the field and the method if the id is not found in the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_loginnow, "field 'tv_loginnow' and method 'myOnclick'");
        target.tv_loginnow = Utils.castView(view, R.id.tv_loginnow, "field 'tv_loginnow'", TextView.class);
        loginNowView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the login
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_ForgetLoginPWD_Succeed target = this.target;
        // target is nulled right after this check, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_loginnow = null;

        // Detaching the listener ends its reference to the activity.
        loginNowView.setOnClickListener(null);
        loginNowView = null;
    }
}
