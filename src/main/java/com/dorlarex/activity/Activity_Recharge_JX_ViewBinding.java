/*
 * Connects Activity_Recharge_JX to its layout: it finds each annotated view by id under a root
 * view, casts it to the field's type and assigns it to the activity. The three clickable views
 * also get listeners that forward to myOnclick. unbind reverses this by clearing the fields and
 * detaching those listeners, and it may run only once per binding.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Recharge_JX_ViewBinding implements Unbinder {
    private Activity_Recharge_JX target;

    private View getCodeView;
    private View commitView;
    private View questionView;

    @UiThread
    public Activity_Recharge_JX_ViewBinding(Activity_Recharge_JX target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Recharge_JX_ViewBinding(final Activity_Recharge_JX target, View source) {
        this.target = target;

        // Each required lookup throws with the field name in the message if the id is missing or
        // the view has another type, so the layout must contain every one of these views.
        target.svRecharge = Utils.findRequiredViewAsType(source, R.id.sv_recharge_jx, "field 'svRecharge'", ScrollView.class);
        target.tv_tenderable = Utils.findRequiredViewAsType(source, R.id.tv_tenderable_jx, "field 'tv_tenderable'", TextView.class);
        target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money_jx, "field 'edit_money'", EditText.class);
        target.tv_poundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage_jx, "field 'tv_poundage'", TextView.class);
        target.tv_rechargeactual = Utils.findRequiredViewAsType(source, R.id.tv_rechargeactual_jx, "field 'tv_rechargeactual'", TextView.class);
        target.tv_cztishiyu = Utils.findRequiredViewAsType(source, R.id.tv_cztishiyu_jx, "field 'tv_cztishiyu'", TextView.class);
        target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname_jx, "field 'tv_bankname'", TextView.class);
        target.tv_banknumber = Utils.findRequiredViewAsType(source, R.id.tv_banknumber_jx, "field 'tv_banknumber'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_recharge_phone, "field 'tvPhone'", TextView.class);

        // Clickable views are looked up once, cast into the field, kept in a member so unbind can
        // reach them, and given a listener that calls myOnclick.
        View viewTemp = Utils.findRequiredView(source, R.id.tv_recharge_getCode, "field 'tvGetCode' and method 'myOnclick'");
        target.tvGetCode = Utils.castView(viewTemp, R.id.tv_recharge_getCode, "field 'tvGetCode'", TextView.class);
        getCodeView = viewTemp;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a fast double tap submits only once.
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        viewTemp = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myOnclick'");
        target.btn_commit = Utils.castView(viewTemp, R.id.btn_commit, "field 'btn_commit'", Button.class);
        commitView = viewTemp;
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        target.tv_warmprompt = Utils.findRequiredViewAsType(source, R.id.tv_warmprompt, "field 'tv_warmprompt'", TextView.class);

        viewTemp = Utils.findRequiredView(source, R.id.tv_recharge_tip, "field 'tvQuestion' and method 'myOnclick'");
        target.tvQuestion = Utils.castView(viewTemp, R.id.tv_recharge_tip, "field 'tvQuestion'", TextView.class);
        questionView = viewTemp;
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Recharge_JX target = this.target;
        // target is cleared before any other work, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the activity from holding on to views after unbind.
        target.svRecharge = null;
        target.tv_tenderable = null;
        target.edit_money = null;
        target.tv_poundage = null;
        target.tv_rechargeactual = null;
        target.tv_cztishiyu = null;
        target.tv_bankname = null;
        target.tv_banknumber = null;
        target.tvPhone = null;
        target.tvGetCode = null;
        target.btn_commit = null;
        target.tv_warmprompt = null;
        target.tvQuestion = null;


        // Listeners are removed through the saved view references because the target's fields are
        // already null; each listener still refers to target through myOnclick.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
