/*
 * Ties the bind-card success activity's two LinearLayout fields to views in its layout and sends
 * their clicks to myOnClick. The constructor must run after the layout is set, because each lookup
 * throws if its id is missing. The string given with each lookup names the field and method in
 * that error. unbind reverses every step and may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BindCard_JX_Succeed_ViewBinding implements Unbinder {
    private Activity_BindCard_JX_Succeed target;
    /**
     * Kept so unbind can detach the listeners it set.
     */
    private View rechargeNowView;
    private View myBankcardView;

    @UiThread
    public Activity_BindCard_JX_Succeed_ViewBinding(Activity_BindCard_JX_Succeed target) {
        // With no source view given, the lookup starts from the window's decor view, which holds
        // the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_BindCard_JX_Succeed_ViewBinding(final Activity_BindCard_JX_Succeed target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_jx_recharge_now, "field 'll_rechargenow' and method 'myOnClick'");
        target.ll_rechargenow = Utils.castView(view, R.id.ll_jx_recharge_now, "field 'll_rechargenow'", LinearLayout.class);
        rechargeNowView = view;
        // The debouncing listener ignores a repeated tap in quick succession, so a double tap does
        // not start the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jx_my_bankcard, "field 'll_mybankcard' and method 'myOnClick'");
        target.ll_mybankcard = Utils.castView(view, R.id.ll_jx_my_bankcard, "field 'll_mybankcard'", LinearLayout.class);
        myBankcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_BindCard_JX_Succeed target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws instead of
        // failing on the nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_rechargenow = null;
        target.ll_mybankcard = null;

        rechargeNowView.setOnClickListener(null);
        rechargeNowView = null;
        myBankcardView.setOnClickListener(null);
        myBankcardView = null;
    }
}
