/*
 * Binds the claims purchase screen's views into Activity_ClaimsPurchase. Display views, the amount
 * input and the agreement checkbox are only stored. The red packet row, red packet rule row,
 * agreement label, commit button and agreement-sign label get debouncing listeners that all call
 * the activity's onClick. Lookups run in the constructor against a root view, so the layout must
 * already be inflated, and each lookup fails fast on a missing id or a wrong type. unbind clears
 * the stored fields, detaches all five listeners and may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;

/**
 * Activity_ClaimsPurchase_ViewBinding
 * 债权认购
 */
public class Activity_ClaimsPurchase_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a repeated unbind throw.
     */
    private Activity_ClaimsPurchase target;

    /**
     * These view references exist only so unbind can detach listeners. viewAgreementSign is the
     * one with no activity field behind it.
     */
    private View viewRedpacket;

    private View viewCommit;

    private View viewRedpacketRule;

    private View viewAgreement;

    private View viewAgreementSign;

    @UiThread
    public Activity_ClaimsPurchase_ViewBinding(Activity_ClaimsPurchase target) {
        // Defaults the lookup root to the window's decor view, so the content layout must be set
        // before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ClaimsPurchase_ViewBinding(final Activity_ClaimsPurchase target, View source) {
        this.target = target;

        View view;
        target.svInvest = Utils.findRequiredViewAsType(source, R.id.sv_invest, "field 'svInvest'", PullToRefreshScrollView.class);
        target.tv_money_remain = Utils.findRequiredViewAsType(source, R.id.tv_money_remain, "field 'tv_money_remain'", TextView.class);
        target.tv_investablemoney_remain = Utils.findRequiredViewAsType(source, R.id.tv_investablemoney_remain, "field 'tv_investablemoney_remain'", TextView.class);
        target.rl_tendermoney = Utils.findRequiredViewAsType(source, R.id.rl_tendermoney, "field 'rl_tendermoney'", RelativeLayout.class);
        // No text watcher is attached to edit_money here, so any reaction to typed amounts has to
        // be set up by the activity itself.
        target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
        target.tv_earnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tv_earnings'", TextView.class);
        // The red packet row is clickable as a whole, while the labels and arrow bound just below
        // are stored only for display.
        view = Utils.findRequiredView(source, R.id.rl_redpacket, "field 'rl_redpacket' and method 'onClick'");
        target.rl_redpacket = Utils.castView(view, R.id.rl_redpacket, "field 'rl_redpacket'", RelativeLayout.class);
        viewRedpacket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llInvestRed = Utils.findRequiredViewAsType(source, R.id.ll_invest_red, "field 'llInvestRed'", LinearLayout.class);
        target.tv_redpacket_count = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_count, "field 'tv_redpacket_count'", TextView.class);
        target.tv_isused = Utils.findRequiredViewAsType(source, R.id.tv_isused, "field 'tv_isused'", TextView.class);
        target.tv_redpacket = Utils.findRequiredViewAsType(source, R.id.tv_redpacket, "field 'tv_redpacket'", TextView.class);
        target.img_rightarrows = Utils.findRequiredViewAsType(source, R.id.img_rightarrows, "field 'img_rightarrows'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_redpacket_rule, "field 'rl_redpacket_rule' and method 'onClick'");
        target.rl_redpacket_rule = Utils.castView(view, R.id.rl_redpacket_rule, "field 'rl_redpacket_rule'", RelativeLayout.class);
        viewRedpacketRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_paymoney_actual = Utils.findRequiredViewAsType(source, R.id.tv_paymoney_actual, "field 'tv_paymoney_actual'", TextView.class);
        // cb_agree gets no listener here. The activity reads its checked state through the field.
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
        target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The commit button shares onClick with every other clickable view here, so the handler
        // must tell it apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a method is bound to tv_agreement_sign, so the description names no field and the
        // view is kept solely in viewAgreementSign.
        view = Utils.findRequiredView(source, R.id.tv_agreement_sign, "method 'onClick'");
        viewAgreementSign = view;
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
        Activity_ClaimsPurchase target = this.target;
        // Throws on a second call instead of dereferencing view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor assigned. Afterwards the activity sees null
        // for all of them.
        target.svInvest = null;
        target.tv_money_remain = null;
        target.tv_investablemoney_remain = null;
        target.rl_tendermoney = null;
        target.edit_money = null;
        target.tv_earnings = null;
        target.rl_redpacket = null;
        target.llInvestRed = null;
        target.tv_redpacket_count = null;
        target.tv_isused = null;
        target.tv_redpacket = null;
        target.img_rightarrows = null;
        target.rl_redpacket_rule = null;
        target.tv_paymoney_actual = null;
        target.cb_agree = null;
        target.tv_agreement = null;
        target.btn_commit = null;

        // Listeners come off in the same order they were attached. The anonymous listeners capture
        // the target, so removing them drops the views' reference to the activity.
        viewRedpacket.setOnClickListener(null);
        viewRedpacket = null;
        viewRedpacketRule.setOnClickListener(null);
        viewRedpacketRule = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewAgreementSign.setOnClickListener(null);
        viewAgreementSign = null;
    }
}
