/*
 * Binds Activity_Recharge_Failure's message, status and continue views from a source view, and
 * sends clicks on the continue view to the activity's onClick through a debouncing listener.
 * unbind clears those fields and the listener, and throws if the bindings were already cleared.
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

public class Activity_Recharge_Failure_ViewBinding implements Unbinder {
    private Activity_Recharge_Failure target;

    /**
     * Only the continue view is kept, because it is the only one that gets a listener that must be
     * removed later.
     */
    private View continueView;

    @UiThread
    public Activity_Recharge_Failure_ViewBinding(Activity_Recharge_Failure target) {
        // The decor view is the lookup root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Recharge_Failure_ViewBinding(final Activity_Recharge_Failure target, View source) {
        this.target = target;

        View view;
        target.tv_aif_1 = Utils.findRequiredViewAsType(source, R.id.tv_aif_1, "field 'tv_aif_1'", TextView.class);
        target.tv_failed_status = Utils.findRequiredViewAsType(source, R.id.tv_failed_status, "field 'tv_failed_status'", TextView.class);
        // The field is named tv_aif_investcontinue but is bound from the tv_aif_recharge_continue
        // id; the same view instance is cast and wired below.
        view = Utils.findRequiredView(source, R.id.tv_aif_recharge_continue, "field 'tv_aif_investcontinue' and method 'onClick'");
        target.tv_aif_investcontinue = Utils.castView(view, R.id.tv_aif_recharge_continue, "field 'tv_aif_investcontinue'", TextView.class);
        continueView = view;
        // Repeated quick taps are suppressed before they reach onClick, which finishes the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Recharge_Failure target = this.target;
        // A second call fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_aif_1 = null;
        target.tv_failed_status = null;
        target.tv_aif_investcontinue = null;

        // Removing the listener drops the view's hold on the activity through the anonymous class.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
