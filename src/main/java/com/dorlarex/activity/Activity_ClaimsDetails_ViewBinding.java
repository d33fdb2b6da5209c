/*
 * Binds the claims detail screen: each view is found by id under a root view, cast to the field's
 * declared type and stored on Activity_ClaimsDetails. Every clickable view gets a debouncing
 * listener that forwards to the activity's single myOnClick. Most clickable views are also stored
 * as activity fields, but the safety assurance row is only wired for clicks. The view references
 * kept in this class exist so unbind can detach those listeners after clearing the activity's
 * fields. unbind must be called at most once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.View_roundProgressBar;

/**
 * Activity_ClaimsDetails_ViewBinding
 * 债权详情
 */
public class Activity_ClaimsDetails_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value after release is how a second
     * unbind is detected.
     */
    private Activity_ClaimsDetails target;

    /**
     * This field and the view fields below each mirror one clickable view so that unbind can
     * remove its listener. They are read only inside this class.
     */
    private View viewProject;

    private View viewMonkey;

    private View viewRightInfomtion;

    private View viewRepay;

    private View viewAgreement;

    private View viewProjectInformation;

    private View viewBorrowInformation;

    private View viewNewhandXq1;

    /**
     * The only clickable view with no matching activity field, so this reference is the sole
     * handle unbind has on it.
     */
    private View viewSafetyAssurance;

    private View viewEnterInformation;

    private View viewGuarantee;

    private View viewGuaranteeMan;

    private View viewRelativeFile;

    private View viewRecord;

    private View viewRead;

    private View viewRisk;

    private View viewFootMidle1;

    private View viewFootRight1;

    @UiThread
    public Activity_ClaimsDetails_ViewBinding(Activity_ClaimsDetails target) {
        // Defaults the lookup root to the window's decor view, so the content layout must already
        // be in place or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_ClaimsDetails_ViewBinding(final Activity_ClaimsDetails target, View source) {
        // The target is stored before any lookup, so unbind can work from this reference alone.
        this.target = target;

        // A reused scratch variable that holds the raw view between lookup and cast, so the same
        // instance can also be saved for unbind.
        View view;
        // findRequiredView throws IllegalStateException, with this description in its message, if
        // the id is absent. A layout missing any of these views therefore fails at bind time
        // rather than on first click.
        view = Utils.findRequiredView(source, R.id.tv_claims_project, "field 'tv_project' and method 'myOnClick'");
        // castView throws if the view found under this id is not a TextView, for example if the
        // layout replaces the element with a container.
        target.tv_project = Utils.castView(view, R.id.tv_claims_project, "field 'tv_project'", TextView.class);
        viewProject = view;
        // Every listener routes to the same myOnClick, which has to branch on v.getId(). Adding a
        // clickable view means adding a case there as well as a binding here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        // Display-only views are fetched and cast in one call and need no stored reference, since
        // unbind only has to null the activity field.
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_claims_percent, "field 'tv_percent'", TextView.class);
        target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar_claims, "field 'roundProgressBar'", View_roundProgressBar.class);
        target.tv_transfer_available_amount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_available_amount, "field 'tv_transfer_available_amount'", TextView.class);
        // Pairs the field tv_monkey with the id tv_available_amount. The field name and the id
        // differ, so searching by either one alone misses the other.
        view = Utils.findRequiredView(source, R.id.tv_available_amount, "field 'tv_monkey' and method 'myOnClick'");
        target.tv_monkey = Utils.castView(view, R.id.tv_available_amount, "field 'tv_monkey'", TextView.class);
        viewMonkey = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        target.tv_term = Utils.findRequiredViewAsType(source, R.id.tv_claims_term, "field 'tv_term'", TextView.class);
        target.tv_date_desrection = Utils.findRequiredViewAsType(source, R.id.tv_date_desrection, "field 'tv_date_desrection'", TextView.class);
        target.tv_date_desrection2 = Utils.findRequiredViewAsType(source, R.id.tv_date_desrection2, "field 'tv_date_desrection2'", TextView.class);
        target.tv_claims_next_repay_date = Utils.findRequiredViewAsType(source, R.id.tv_claims_next_repay_date, "field 'tv_claims_next_repay_date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_infomtion, "field 'tv_right_infomtion' and method 'myOnClick'");
        target.tv_right_infomtion = Utils.castView(view, R.id.tv_right_infomtion, "field 'tv_right_infomtion'", TextView.class);
        viewRightInfomtion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        target.tv_claims_data = Utils.findRequiredViewAsType(source, R.id.tv_claims_data, "field 'tv_claims_data'", TextView.class);
        // tv_title is filled from the id tv_claims_title, another place where the field name and
        // the id differ.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_claims_title, "field 'tv_title'", TextView.class);
        target.tv_begin_amount = Utils.findRequiredViewAsType(source, R.id.tv_claims_begin_amount, "field 'tv_begin_amount'", TextView.class);
        target.tv_claims_company = Utils.findRequiredViewAsType(source, R.id.tv_claims_company, "field 'tv_claims_company'", TextView.class);
        target.tv_repaytype = Utils.findRequiredViewAsType(source, R.id.tv_repaytype, "field 'tv_repaytype'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_repay, "field 'tv_repay' and method 'myOnClick'");
        target.tv_repay = Utils.castView(view, R.id.tv_repay, "field 'tv_repay'", TextView.class);
        viewRepay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        // tvEarlyRepay is display-only, even though it sits between clickable rows.
        target.tvEarlyRepay = Utils.findRequiredViewAsType(source, R.id.tv_claims_early_repay, "field 'tvEarlyRepay'", TextView.class);
        // Rows typed RelativeLayout here must be a RelativeLayout or a subclass of it in the
        // layout, otherwise castView throws.
        view = Utils.findRequiredView(source, R.id.rl_claims_agreement, "field 'rl_claims_agreement' and method 'myOnClick'");
        target.rl_claims_agreement = Utils.castView(view, R.id.rl_claims_agreement, "field 'rl_claims_agreement'", RelativeLayout.class);
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_project_information, "field 'rl_claims_project_information' and method 'myOnClick'");
        target.rl_claims_project_information = Utils.castView(view, R.id.rl_claims_project_information, "field 'rl_claims_project_information'", RelativeLayout.class);
        viewProjectInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_borrow_information, "field 'rl_claims_borrow_information' and method 'myOnClick'");
        target.rl_claims_borrow_information = Utils.castView(view, R.id.rl_claims_borrow_information, "field 'rl_claims_borrow_information'", RelativeLayout.class);
        viewBorrowInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_newhand_xq1, "field 'rl_newhand_xq1' and method 'myOnClick'");
        target.rl_newhand_xq1 = Utils.castView(view, R.id.rl_newhand_xq1, "field 'rl_newhand_xq1'", RelativeLayout.class);
        viewNewhandXq1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_enter_information, "field 'rl_claims_enter_information' and method 'myOnClick'");
        target.rl_claims_enter_information = Utils.castView(view, R.id.rl_claims_enter_information, "field 'rl_claims_enter_information'", RelativeLayout.class);
        viewEnterInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_guarantee, "field 'rl_claims_guarantee' and method 'myOnClick'");
        target.rl_claims_guarantee = Utils.castView(view, R.id.rl_claims_guarantee, "field 'rl_claims_guarantee'", RelativeLayout.class);
        viewGuarantee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_guarantee_man, "field 'rl_claims_guarantee_man' and method 'myOnClick'");
        target.rl_claims_guarantee_man = Utils.castView(view, R.id.rl_claims_guarantee_man, "field 'rl_claims_guarantee_man'", RelativeLayout.class);
        viewGuaranteeMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_relative_file, "field 'rl_claims_relative_file' and method 'myOnClick'");
        target.rl_claims_relative_file = Utils.castView(view, R.id.rl_claims_relative_file, "field 'rl_claims_relative_file'", RelativeLayout.class);
        viewRelativeFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_record, "field 'rl_claims_record' and method 'myOnClick'");
        target.rl_claims_record = Utils.castView(view, R.id.rl_claims_record, "field 'rl_claims_record'", RelativeLayout.class);
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claims_read, "field 'rl_claims_read' and method 'myOnClick'");
        target.rl_claims_read = Utils.castView(view, R.id.rl_claims_read, "field 'rl_claims_read'", RelativeLayout.class);
        viewRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        // tvRisk is bound from tv_detail_risk, an id outside the tv_claims prefix used by most of
        // the other views here.
        view = Utils.findRequiredView(source, R.id.tv_detail_risk, "field 'tvRisk' and method 'myOnClick'");
        target.tvRisk = Utils.castView(view, R.id.tv_detail_risk, "field 'tvRisk'", TextView.class);
        viewRisk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        // svNewHand is the pull-to-refresh scroll container from the handmark library. Only its
        // reference is stored, and no listener is set on it here.
        target.svNewHand = Utils.findRequiredViewAsType(source, R.id.sv_claims_detail, "field 'svNewHand'", PullToRefreshScrollView.class);
        // tv_foot_right1 is bound before tv_foot_midle1 although the view fields are declared in
        // the reverse order. This makes no difference because each lookup and listener is
        // independent.
        view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnClick'");
        target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
        viewFootRight1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnClick'");
        target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
        viewFootMidle1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        // The description names only the method because no activity field receives this view. The
        // reference goes straight into viewSafetyAssurance.
        view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnClick'");
        viewSafetyAssurance = view;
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
        Activity_ClaimsDetails target = this.target;
        // Guards against a second unbind, which would otherwise reach view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the per-field work, so the binding counts as released from this point on,
        // even if a later step throws.
        this.target = null;

        // Nulls every activity field the constructor assigned, so the activity stops holding these
        // views. Any later use of these fields sees null.
        target.tv_project = null;
        target.tv_percent = null;
        target.roundProgressBar = null;
        target.tv_transfer_available_amount = null;
        target.tv_monkey = null;
        target.tv_term = null;
        target.tv_date_desrection = null;
        target.tv_date_desrection2 = null;
        target.tv_claims_next_repay_date = null;
        target.tv_right_infomtion = null;
        target.tv_claims_data = null;
        target.tv_title = null;
        target.tv_begin_amount = null;
        target.tv_claims_company = null;
        target.tv_repaytype = null;
        target.tv_repay = null;
        target.tvEarlyRepay = null;
        target.rl_claims_agreement = null;
        target.rl_claims_project_information = null;
        target.rl_claims_borrow_information = null;
        target.rl_newhand_xq1 = null;
        target.rl_claims_enter_information = null;
        target.rl_claims_guarantee = null;
        target.rl_claims_guarantee_man = null;
        target.rl_claims_relative_file = null;
        target.rl_claims_record = null;
        target.rl_claims_read = null;
        target.tvRisk = null;
        target.svNewHand = null;
        target.tv_foot_right1 = null;
        target.tv_foot_midle1 = null;

        // The anonymous listeners capture the target activity, so detaching them removes the
        // views' hold on it. Each reference is then nulled so this binding also lets go of the
        // views.
        viewProject.setOnClickListener(null);
        viewProject = null;
        viewMonkey.setOnClickListener(null);
        viewMonkey = null;
        viewRightInfomtion.setOnClickListener(null);
        viewRightInfomtion = null;
        viewRepay.setOnClickListener(null);
        viewRepay = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewProjectInformation.setOnClickListener(null);
        viewProjectInformation = null;
        viewBorrowInformation.setOnClickListener(null);
        viewBorrowInformation = null;
        viewNewhandXq1.setOnClickListener(null);
        viewNewhandXq1 = null;
        viewEnterInformation.setOnClickListener(null);
        viewEnterInformation = null;
        viewGuarantee.setOnClickListener(null);
        viewGuarantee = null;
        viewGuaranteeMan.setOnClickListener(null);
        viewGuaranteeMan = null;
        viewRelativeFile.setOnClickListener(null);
        viewRelativeFile = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewRead.setOnClickListener(null);
        viewRead = null;
        viewRisk.setOnClickListener(null);
        viewRisk = null;
        viewFootRight1.setOnClickListener(null);
        viewFootRight1 = null;
        viewFootMidle1.setOnClickListener(null);
        viewFootMidle1 = null;
        // The safety assurance row is released last. Removing its listener is the only cleanup it
        // needs because it has no activity field.
        viewSafetyAssurance.setOnClickListener(null);
        viewSafetyAssurance = null;
    }
}
