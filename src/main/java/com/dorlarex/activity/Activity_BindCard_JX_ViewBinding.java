/*
 * Connects the bank card binding form's fields to the views in its layout and sends clicks on six
 * of them to myOnclick. Plain fields are found and cast in one step. Clickable fields are found
 * first, then cast, and the view is kept so unbind can later remove its listener. The two
 * agreement links get only a listener and no field. unbind clears all thirteen fields and six
 * listeners and may be called only once; a missing id or a wrong view type in the layout makes
 * construction throw.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BindCard_JX_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    private Activity_BindCard_JX target;
    /**
     * Each of the six stored views is one that got a click listener, kept only so unbind can
     * detach it.
     */
    private View tvBankView;
    private View commitView;
    private View getCodeView;
    private View scanBankcardView;
    private View agreementView;
    private View agreement2View;

    @UiThread
    public Activity_BindCard_JX_ViewBinding(Activity_BindCard_JX target) {
        // Without a source view, lookups start from the window's decor view, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_BindCard_JX_ViewBinding(final Activity_BindCard_JX target, View source) {
        this.target = target;

        View view;
        // Views with no click handler are looked up and cast to the field type in one step.
        target.svBindCardJX = Utils.findRequiredViewAsType(source, R.id.sv_bindcard_jx, "field 'svBindCardJX'", ScrollView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bcjx_name, "field 'tvName'", TextView.class);
        target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tv_bcjx_IDCard, "field 'tvIDCard'", TextView.class);
        // The bank selector is both a field and a click target, so it is looked up first and cast
        // separately, keeping the raw view for unbind.
        view = Utils.findRequiredView(source, R.id.tv_bcjx_bank, "field 'tvBank' and method 'myOnclick'");
        target.tvBank = Utils.castView(view, R.id.tv_bcjx_bank, "field 'tvBank'", TextView.class);
        tvBankView = view;
        // Every listener passes the tapped view through, so myOnclick must tell the six sources
        // apart by their view ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        target.etBanknumber = Utils.findRequiredViewAsType(source, R.id.edit_bcjx_banknumber, "field 'etBanknumber'", EditText.class);
        target.tvBankTip = Utils.findRequiredViewAsType(source, R.id.tv_tip_bank, "field 'tvBankTip'", TextView.class);
        target.tvBankTipTop = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvBankTipTop'", TextView.class);
        // The commit button follows the same find, cast, store and listen steps.
        view = Utils.findRequiredView(source, R.id.btn_bcjx_commit, "field 'btn_commit' and method 'myOnclick'");
        target.btn_commit = Utils.castView(view, R.id.btn_bcjx_commit, "field 'btn_commit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bcjx_getVfCode, "field 'tv_getCode' and method 'myOnclick'");
        target.tv_getCode = Utils.castView(view, R.id.tv_bcjx_getVfCode, "field 'tv_getCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_bcjx_vfCode, "field 'edit_verificationCode'", EditText.class);
        target.tv_warmprompt = Utils.findRequiredViewAsType(source, R.id.tv_warmprompt_bindcardjx, "field 'tv_warmprompt'", TextView.class);
        // The scan icon is cast to ImageView; if the layout holds any other type at this id,
        // castView throws.
        view = Utils.findRequiredView(source, R.id.img_scan_bankcard, "field 'iv_scan_bankcard' and method 'myOnclick'");
        target.iv_scan_bankcard = Utils.castView(view, R.id.img_scan_bankcard, "field 'iv_scan_bankcard'", ImageView.class);
        scanBankcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree_openaccountjx, "field 'cbAgree'", CheckBox.class);
        // The first agreement link has no field in the activity; the description names only the
        // method, and only the view and its listener are kept.
        view = Utils.findRequiredView(source, R.id.tv_agreement_openaccountjx, "method 'myOnclick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        // The second agreement link follows the same pattern and has no field either.
        view = Utils.findRequiredView(source, R.id.tv_agreement2_openaccountjx, "method 'myOnclick'");
        agreement2View = view;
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
        Activity_BindCard_JX target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so a second call hits the check above even if
        // the rest of this method fails.
        this.target = null;

        // Nulling the fields drops the activity's references to the views; using any of these
        // fields after unbind gives a NullPointerException.
        target.svBindCardJX = null;
        target.tvName = null;
        target.tvIDCard = null;
        target.tvBank = null;
        target.etBanknumber = null;
        target.tvBankTip = null;
        target.tvBankTipTop = null;
        target.btn_commit = null;
        target.tv_getCode = null;
        target.edit_verificationCode = null;
        target.tv_warmprompt = null;
        target.iv_scan_bankcard = null;
        target.cbAgree = null;

        // Each listener holds the activity, so removing the listeners lets the activity be
        // released even while the views still exist.
        tvBankView.setOnClickListener(null);
        tvBankView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        scanBankcardView.setOnClickListener(null);
        scanBankcardView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        agreement2View.setOnClickListener(null);
        agreement2View = null;
    }
}
