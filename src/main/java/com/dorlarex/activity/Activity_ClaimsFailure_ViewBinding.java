/*
 * Binds Activity_ClaimsFailure's status label and continue button from a root view, and forwards
 * taps on the button through a debouncing listener to the activity's onClick. unbind clears both
 * fields and the listener, and it throws if run a second time.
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

/**
 * Activity_ClaimsFailure_ViewBinding
 * 投资失败
 */
public class Activity_ClaimsFailure_ViewBinding implements Unbinder {
    private Activity_ClaimsFailure target;

    /**
     * Holds the button separately so its listener can still be removed after the activity field
     * has been nulled.
     */
    private View viewInvestContinue;

    @UiThread
    public Activity_ClaimsFailure_ViewBinding(Activity_ClaimsFailure target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ClaimsFailure_ViewBinding(final Activity_ClaimsFailure target, View source) {
        this.target = target;

        View view;
        // Both lookups are required. A layout without either id fails here, with the field
        // description in the exception message.
        target.tv_failed_status = Utils.findRequiredViewAsType(source, R.id.tv_failed_status, "field 'tv_failed_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_aif_investcontinue, "field 'tv_aif_investcontinue' and method 'onClick'");
        target.tv_aif_investcontinue = Utils.castView(view, R.id.tv_aif_investcontinue, "field 'tv_aif_investcontinue'", TextView.class);
        viewInvestContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_ClaimsFailure target = this.target;
        // A second call sees a null target and throws rather than touching the released view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_failed_status = null;
        target.tv_aif_investcontinue = null;

        viewInvestContinue.setOnClickListener(null);
        viewInvestContinue = null;
    }
}
