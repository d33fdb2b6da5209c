/*
 * Connects Activity_ClaimsSucceed's annotated fields to views found under a root view, attaches
 * click listeners that call its onClick, and undoes both in unbind. The constructor looks up each
 * id with ButterKnife's required-view helpers, which fail when an id is missing or has the wrong
 * type. Each clickable view is also kept in a private field so unbind can detach its listener.
 * unbind may run only once, and afterwards every bound field on the target is null.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_ClaimsSucceed_ViewBinding implements Unbinder {
    private Activity_ClaimsSucceed target;

    /**
     * Held only so unbind can remove this view's listener after the target's own field has been
     * nulled.
     */
    private View viewInvestConfig;

    private View viewContinue;

    private View viewBackToHome;

    private View viewClaimsMoney;

    private View viewFinish;

    /**
     * Uses the window's decor view as the search root, so the activity's content layout must
     * already be set. The activity calls setLayout before ButterKnife.bind for this reason.
     */
    @UiThread
    public Activity_ClaimsSucceed_ViewBinding(Activity_ClaimsSucceed target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ClaimsSucceed_ViewBinding(final Activity_ClaimsSucceed target, View source) {
        this.target = target;

        // Reused for each clickable view in turn: found untyped, cast to the field's type, saved
        // in its private field, then given a listener.
        View view;
        target.tv_investsum = Utils.findRequiredViewAsType(source, R.id.tv_investsum, "field 'tv_investsum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_invest_config, "field 'tv_invest_config' and method 'onClick'");
        target.tv_invest_config = Utils.castView(view, R.id.tv_invest_config, "field 'tv_invest_config'", TextView.class);
        viewInvestConfig = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending in the same frame, then calls doClick. Each listener passes the clicked view on
        // so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llNoConfig = Utils.findRequiredViewAsType(source, R.id.ll_invest_no_config, "field 'llNoConfig'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_invest_continue, "field 'llContinue' and method 'onClick'");
        target.llContinue = Utils.castView(view, R.id.ll_invest_continue, "field 'llContinue'", LinearLayout.class);
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invest_back_to_home, "field 'llBackToHome' and method 'onClick'");
        target.llBackToHome = Utils.castView(view, R.id.ll_invest_back_to_home, "field 'llBackToHome'", LinearLayout.class);
        viewBackToHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_jiangli = Utils.findRequiredViewAsType(source, R.id.ll_jiangli, "field 'll_jiangli'", LinearLayout.class);
        target.tv_jiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tv_jiangli'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_claims_succeed_money, "field 'll_claims_succeed_money' and method 'onClick'");
        target.ll_claims_succeed_money = Utils.castView(view, R.id.ll_claims_succeed_money, "field 'll_claims_succeed_money'", LinearLayout.class);
        viewClaimsMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Assigned without a cast because the target field is declared as a plain View.
        target.v_money_line = Utils.findRequiredView(source, R.id.v_money_line, "field 'v_money_line'");
        target.tv_claims_succeed_money = Utils.findRequiredViewAsType(source, R.id.tv_claims_succeed_money, "field 'tv_claims_succeed_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tv_Finish' and method 'onClick'");
        target.tv_Finish = Utils.castView(view, R.id.tv_header_right, "field 'tv_Finish'", TextView.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. Nulling target
     * before clearing the fields means a nested call also fails the check.
     */
    @Override
    @CallSuper
    public void unbind() {
        Activity_ClaimsSucceed target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_investsum = null;
        target.tv_invest_config = null;
        target.llNoConfig = null;
        target.llContinue = null;
        target.llBackToHome = null;
        target.ll_jiangli = null;
        target.tv_jiangli = null;
        target.ll_claims_succeed_money = null;
        target.v_money_line = null;
        target.tv_claims_succeed_money = null;
        target.tv_Finish = null;
        target.rlParent = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the retained
        // views no longer reference the activity.
        viewInvestConfig.setOnClickListener(null);
        viewInvestConfig = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewBackToHome.setOnClickListener(null);
        viewBackToHome = null;
        viewClaimsMoney.setOnClickListener(null);
        viewClaimsMoney = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
