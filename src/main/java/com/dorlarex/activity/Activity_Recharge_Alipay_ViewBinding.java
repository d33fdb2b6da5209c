/*
 * Binds Activity_Recharge_Alipay's view fields from a source view and connects the copy and open
 * views to myOnclick through debouncing click listeners. unbind reverses this: it clears the
 * fields and listeners and throws if it is called twice.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Recharge_Alipay_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private Activity_Recharge_Alipay target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View copyView;
    private View openView;

    @UiThread
    public Activity_Recharge_Alipay_ViewBinding(Activity_Recharge_Alipay target) {
        // Uses the activity's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Recharge_Alipay_ViewBinding(final Activity_Recharge_Alipay target, View source) {
        this.target = target;

        View view;
        // Each lookup fails right away if the id is missing or the view has another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_alipay_name, "field 'tvName'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAccount'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_alipay_bankname, "field 'tvBankName'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_alipay_tip, "field 'tvTip'", TextView.class);
        // The view is found once as a plain View, then cast for the field, so the same instance
        // both fills the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_alipay_copy, "field 'tvCopyAccount' and method 'myOnclick'");
        target.tvCopyAccount = Utils.castView(view, R.id.tv_alipay_copy, "field 'tvCopyAccount'", TextView.class);
        copyView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach myOnclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myOnclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge_alipay_open, "field 'btnOpen' and method 'myOnclick'");
        target.btnOpen = Utils.castView(view, R.id.btn_recharge_alipay_open, "field 'btnOpen'", Button.class);
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.myOnclick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Recharge_Alipay target = this.target;
        // Reading target into a local first lets the fields be cleared after this.target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAccount = null;
        target.tvBankName = null;
        target.tvTip = null;
        target.tvCopyAccount = null;
        target.btnOpen = null;

        // Removing the listeners ends the views' references to the activity through the anonymous
        // listener classes.
        copyView.setOnClickListener(null);
        copyView = null;
        openView.setOnClickListener(null);
        openView = null;
    }
}
