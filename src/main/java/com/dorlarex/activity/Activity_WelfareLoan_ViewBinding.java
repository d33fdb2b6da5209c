/*
 * Binds the loan application form of Activity_WelfareLoan from a root view: text inputs, labels, a
 * scroll view, an agreement checkbox, a prepayment row and the commit button. Eleven of these
 * views, including the borrow-limit EditText and the commit button, send their clicks, debounced,
 * to the one method myOnclick, which must tell them apart by view id. For each of those eleven,
 * the raw view is also kept here so unbind can detach its listener. unbind nulls all eighteen
 * activity fields and the eleven listeners, and throws on a second call.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_WelfareLoan_ViewBinding implements Unbinder {
    private Activity_WelfareLoan target;
    /**
     * Each of these fields holds a clickable view from the constructor until unbind and is used
     * only to remove its listener.
     */
    private View tvBorrowUseView;
    private View etBorrowLimitView;
    private View tvRepayWayTipView;
    private View tvRepaymentView;
    private View tvLoanRateView;
    private View tvRepayWayView;
    private View btnCommitView;
    private View tvAgreementView;
    private View tvSeeYourView;
    private View tvPrepaymentView;
    private View tvPrepaymentTipView;

    @UiThread
    public Activity_WelfareLoan_ViewBinding(Activity_WelfareLoan target) {
        // Looks views up in the window decor view, so the activity's layout must be set before the
        // binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_WelfareLoan_ViewBinding(final Activity_WelfareLoan target, View source) {
        // If any lookup below throws, the activity fields assigned before it stay set, because no
        // rollback is done.
        this.target = target;
        // Not clickable, so the typed lookup is done in one step and nothing is kept here.
        target.etBorrowTitle = Utils.findRequiredViewAsType(source, R.id.edit_borrowtitle_welfareloan, "field 'etBorrowTitle'", EditText.class);
        // The description names both the field and the method, so a missing view reports which
        // binding failed.
        View view = Utils.findRequiredView(source, R.id.tv_borrowuse_welfareloan, "field 'tvBorrowUse' and method 'myOnclick'");
        target.tvBorrowUse = Utils.castView(view, R.id.tv_borrowuse_welfareloan, "field 'tvBorrowUse'", TextView.class);
        this.tvBorrowUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyname_welfareloan, "field 'tvCompanyName'", TextView.class);
        // setOnClickListener also makes this EditText clickable, so taps on the input reach
        // myOnclick like the plain text views.
        View view2 = Utils.findRequiredView(source, R.id.edit_borrowlimit_welfareloan, "field 'etBorrowlimit' and method 'myOnclick'");
        target.etBorrowlimit = Utils.castView(view2, R.id.edit_borrowlimit_welfareloan, "field 'etBorrowlimit'", EditText.class);
        this.etBorrowLimitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        // tv_repayway_left and tv_repayway_welfareloan are separate ids with separate listeners;
        // both end in myOnclick, and only that handler decides whether they act alike.
        View view3 = Utils.findRequiredView(source, R.id.tv_repayway_left, "field 'tvRepayWayTip' and method 'myOnclick'");
        target.tvRepayWayTip = Utils.castView(view3, R.id.tv_repayway_left, "field 'tvRepayWayTip'", TextView.class);
        this.tvRepayWayTipView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_repayment_welfareloan, "field 'tvRepayment' and method 'myOnclick'");
        target.tvRepayment = Utils.castView(view4, R.id.tv_repayment_welfareloan, "field 'tvRepayment'", TextView.class);
        this.tvRepaymentView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_loanrate_welfareloan, "field 'tvLoanRate' and method 'myOnclick'");
        target.tvLoanRate = Utils.castView(view5, R.id.tv_loanrate_welfareloan, "field 'tvLoanRate'", TextView.class);
        this.tvLoanRateView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_repayway_welfareloan, "field 'tvRepayway' and method 'myOnclick'");
        target.tvRepayway = Utils.castView(view6, R.id.tv_repayway_welfareloan, "field 'tvRepayway'", TextView.class);
        this.tvRepayWayView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        // The description input gets no listener; the activity only reads its text.
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.edit_description_welfareloan, "field 'etDescription'", EditText.class);
        // A second tap on commit that arrives before the main thread re-enables clicks is dropped,
        // so a fast double tap calls myOnclick once.
        View view7 = Utils.findRequiredView(source, R.id.btn_ll_commit_welfareloan, "field 'btnCommit' and method 'myOnclick'");
        target.btnCommit = Utils.castView(view7, R.id.btn_ll_commit_welfareloan, "field 'btnCommit'", Button.class);
        this.btnCommitView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_ll_warmprompt_welfareloan, "field 'tvWarmPrompt'", TextView.class);
        target.svLightningLoan = Utils.findRequiredViewAsType(source, R.id.sv_lightningloan_welfareloan, "field 'svLightningLoan'", ScrollView.class);
        // The checkbox has no listener here, so the activity has to read its checked state itself.
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        // The agreement text and the see-your-information text below are clickable links that
        // share the same handler.
        View view8 = Utils.findRequiredView(source, R.id.tv_borrow_agreement, "field 'tv_agreement' and method 'myOnclick'");
        target.tv_agreement = Utils.castView(view8, R.id.tv_borrow_agreement, "field 'tv_agreement'", TextView.class);
        this.tvAgreementView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.tv_seeyour_information, "field 'tv_seeyour' and method 'myOnclick'");
        target.tv_seeyour = Utils.castView(view9, R.id.tv_seeyour_information, "field 'tv_seeyour'", TextView.class);
        this.tvSeeYourView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        // The prepayment row is bound only as a container; its amount text and its left label
        // below each get their own listener.
        target.ll_prepayment = Utils.findRequiredViewAsType(source, R.id.ll_prepayment, "field 'll_prepayment'", LinearLayout.class);
        View view10 = Utils.findRequiredView(source, R.id.tv_prepayment_welfareloan, "field 'tvPrepayment' and method 'myOnclick'");
        target.tvPrepayment = Utils.castView(view10, R.id.tv_prepayment_welfareloan, "field 'tvPrepayment'", TextView.class);
        this.tvPrepaymentView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        // This is the last clickable view; it is also the last listener removed in unbind.
        View view11 = Utils.findRequiredView(source, R.id.tv_prepayment_left, "field 'tvPrepaymentTip' and method 'myOnclick'");
        target.tvPrepaymentTip = Utils.castView(view11, R.id.tv_prepayment_left, "field 'tvPrepaymentTip'", TextView.class);
        this.tvPrepaymentTipView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so target can be nulled below while the fields are still cleared
        // through it.
        Activity_WelfareLoan target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first makes a repeated unbind throw at the check above.
        this.target = null;
        // After this, any use of these fields in the activity throws NullPointerException, so no
        // code may touch them after unbind.
        target.etBorrowTitle = null;
        target.tvBorrowUse = null;
        target.tvCompanyName = null;
        target.etBorrowlimit = null;
        target.tvRepayWayTip = null;
        target.tvRepayment = null;
        target.tvLoanRate = null;
        target.tvRepayway = null;
        target.etDescription = null;
        target.btnCommit = null;
        target.tvWarmPrompt = null;
        target.svLightningLoan = null;
        target.cb_agree = null;
        target.tv_agreement = null;
        target.tv_seeyour = null;
        target.ll_prepayment = null;
        target.tvPrepayment = null;
        target.tvPrepaymentTip = null;
        // These view fields are non-null here because the constructor either assigned all eleven
        // or threw, leaving no binding to unbind.
        this.tvBorrowUseView.setOnClickListener(null);
        this.tvBorrowUseView = null;
        this.etBorrowLimitView.setOnClickListener(null);
        this.etBorrowLimitView = null;
        this.tvRepayWayTipView.setOnClickListener(null);
        this.tvRepayWayTipView = null;
        this.tvRepaymentView.setOnClickListener(null);
        this.tvRepaymentView = null;
        this.tvLoanRateView.setOnClickListener(null);
        this.tvLoanRateView = null;
        this.tvRepayWayView.setOnClickListener(null);
        this.tvRepayWayView = null;
        // Removing the commit listener means no later tap can call myOnclick on an activity whose
        // fields are already null.
        this.btnCommitView.setOnClickListener(null);
        this.btnCommitView = null;
        this.tvAgreementView.setOnClickListener(null);
        this.tvAgreementView = null;
        this.tvSeeYourView.setOnClickListener(null);
        this.tvSeeYourView = null;
        this.tvPrepaymentView.setOnClickListener(null);
        this.tvPrepaymentView = null;
        // The last of the eleven listeners; after this the binding holds no views and no activity.
        this.tvPrepaymentTipView.setOnClickListener(null);
        this.tvPrepaymentTipView = null;
    }
}
