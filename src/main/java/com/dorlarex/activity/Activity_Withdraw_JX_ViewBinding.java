/*
 * Wires the views of Activity_Withdraw_JX into its fields by resource id and routes clicks on
 * three of them to the activity's MyOnClik. The constructor does all lookups up front, so a layout
 * that lacks any listed id fails right there and not at first use. The three clickable views are
 * kept in this object so that unbind can detach their listeners after it has nulled the activity's
 * fields. unbind works once per binding; a second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

/**
 * Binds the views of Activity_Withdraw_JX and sends the three clicks to MyOnClik,
 * and undoes this in unbind.
 */
public class Activity_Withdraw_JX_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind, which uses it both as the source of fields to clear
     * and as the marker that bindings are still live.
     */
    private Activity_Withdraw_JX target;

    /**
     * These three hold the views that got click listeners, so unbind can reach them without going
     * through the activity's fields, which it has already cleared by then.
     */
    private View viewBtnComfirmwithdrawJx;
    private View viewTvUnitedBankNumTip;
    private View viewTvUnionpaynumberleft;

    @UiThread
    public Activity_Withdraw_JX_ViewBinding(Activity_Withdraw_JX target)
    {
        // With no source view given, lookups run against the window's decor view, so the
        // activity's content must already be set before this is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Withdraw_JX_ViewBinding(final Activity_Withdraw_JX target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the stated
        // class; the quoted text only names the field in that error.
        target.svWithdraw = Utils.findRequiredViewAsType(source, R.id.sv_withdraw_jx, "field 'svWithdraw'", ScrollView.class);
        target.tv_bankname = Utils.findRequiredViewAsType(source, R.id.tv_bankname_jx, "field 'tv_bankname'", TextView.class);
        target.tv_banknumber = Utils.findRequiredViewAsType(source, R.id.tv_banknumber_jx, "field 'tv_banknumber'", TextView.class);
        target.tv_withdrawable = Utils.findRequiredViewAsType(source, R.id.tv_withdrawable_jx, "field 'tv_withdrawable'", TextView.class);
        target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_withdrawmoney_jx, "field 'edit_money'", EditText.class);
        target.tv_intoaccount = Utils.findRequiredViewAsType(source, R.id.tv_intoaccount_jx, "field 'tv_intoaccount'", TextView.class);
        // For clickable views the plain lookup comes first and the cast second, so the same View
        // can be both stored in the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_comfirmwithdraw_jx, "field 'btn_comfirmwithdraw' and method 'MyOnClik'");
        target.btn_comfirmwithdraw = Utils.castView(view, R.id.btn_comfirmwithdraw_jx, "field 'btn_comfirmwithdraw'", Button.class);
        viewBtnComfirmwithdrawJx = view;
        // A DebouncingOnClickListener drops a click that arrives before the re-enable posted by an
        // earlier click has run, so a fast double tap on confirm reaches MyOnClik once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.MyOnClik(p0);
            }
        });
        target.edit_unionpaynumber = Utils.findRequiredViewAsType(source, R.id.edit_unionpaynumber, "field 'edit_unionpaynumber'", EditText.class);
        // Same pattern as the confirm button: the tip text view is bound and also sends its clicks
        // to MyOnClik, which can tell the views apart by the View it receives.
        view = Utils.findRequiredView(source, R.id.tv_united_bank_num_tip, "field 'tv_united_bank_tip' and method 'MyOnClik'");
        target.tv_united_bank_tip = Utils.castView(view, R.id.tv_united_bank_num_tip, "field 'tv_united_bank_tip'", TextView.class);
        viewTvUnitedBankNumTip = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.MyOnClik(p0);
            }
        });
        target.tv_warmprompt = Utils.findRequiredViewAsType(source, R.id.tv_warmprompt, "field 'tv_warmprompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_unionpaynumberleft, "field 'tv_unionpaynumber' and method 'MyOnClik'");
        target.tv_unionpaynumber = Utils.castView(view, R.id.tv_unionpaynumberleft, "field 'tv_unionpaynumber'", TextView.class);
        viewTvUnionpaynumberleft = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.MyOnClik(p0);
            }
        });
        target.tv_zhekoulv = Utils.findRequiredViewAsType(source, R.id.tv_zhekoulv, "field 'tv_zhekoulv'", TextView.class);
        target.tv_poundage = Utils.findRequiredViewAsType(source, R.id.tv_withdrawpoundage_jx, "field 'tv_poundage'", TextView.class);
        target.ll_jin = Utils.findRequiredViewAsType(source, R.id.ll_jin, "field 'll_jin'", TextView.class);
        target.rl_unionpaynumber = Utils.findRequiredViewAsType(source, R.id.rl_unionpaynumber, "field 'rl_unionpaynumber'", RelativeLayout.class);
        target.ll_unionpaynumber = Utils.findRequiredViewAsType(source, R.id.ll_unionpaynumber, "field 'll_unionpaynumber'", LinearLayout.class);
        target.ll_zhekou = Utils.findRequiredViewAsType(source, R.id.ll_zhekou, "field 'll_zhekou'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        Activity_Withdraw_JX target = this.target;
        // The null target marks a binding that was already cleared, so a repeated unbind fails
        // loudly rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svWithdraw = null;
        target.tv_bankname = null;
        target.tv_banknumber = null;
        target.tv_withdrawable = null;
        target.edit_money = null;
        target.tv_intoaccount = null;
        target.btn_comfirmwithdraw = null;
        target.edit_unionpaynumber = null;
        target.tv_united_bank_tip = null;
        target.tv_warmprompt = null;
        target.tv_unionpaynumber = null;
        target.tv_zhekoulv = null;
        target.tv_poundage = null;
        target.ll_jin = null;
        target.rl_unionpaynumber = null;
        target.ll_unionpaynumber = null;
        target.ll_zhekou = null;

        // Listeners are removed so the kept views no longer point back to the activity through the
        // anonymous listeners that captured target.
        viewBtnComfirmwithdrawJx.setOnClickListener(null);
        viewBtnComfirmwithdrawJx = null;
        viewTvUnitedBankNumTip.setOnClickListener(null);
        viewTvUnitedBankNumTip = null;
        viewTvUnionpaynumberleft.setOnClickListener(null);
        viewTvUnionpaynumberleft = null;
    }
}
