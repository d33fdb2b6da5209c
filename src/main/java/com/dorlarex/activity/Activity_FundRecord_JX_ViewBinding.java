/*
 * Fills Activity_FundRecord_JX's annotated fields with views found under a root view and routes
 * clicks on six of them to its Onclick method. The one-argument constructor uses the window's
 * decor view as that root, so the activity's content must already be set. unbind nulls each field
 * set here and detaches the click listeners, and it may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.MultipleRadioGroup;

public class Activity_FundRecord_JX_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here is how a second unbind is detected.
     */
    private Activity_FundRecord_JX target;

    /**
     * The six clickable views are kept apart from the activity's fields so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View view2131756296;
    private View view2131756300;
    private View view2131755792;
    private View view2131755811;
    private View view2131755790;
    private View view2131755791;

    @UiThread
    public Activity_FundRecord_JX_ViewBinding(Activity_FundRecord_JX target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_FundRecord_JX_ViewBinding(final Activity_FundRecord_JX target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is of
        // another class; the quoted text names the field in that error.
        target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_fundrecordjx_tab, "field 'rg_title'", RadioGroup.class);
        target.vp_fundrecordjx = Utils.findRequiredViewAsType(source, R.id.vp_fundrecordjx, "field 'vp_fundrecordjx'", ViewPager.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and stored for unbind.
        view = Utils.findRequiredView(source, R.id.tv_frb_recharge_jx, "field 'tvRecharge' and method 'Onclick'");
        target.tvRecharge = Utils.castView(view, R.id.tv_frb_recharge_jx, "field 'tvRecharge'", TextView.class);
        view2131756296 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession before it
        // re-enables itself, so a fast repeat tap does not call Onclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_frb_withdraw_jx, "field 'tvWithdraw' and method 'Onclick'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_frb_withdraw_jx, "field 'tvWithdraw'", TextView.class);
        view2131756300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.dlFilter = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'dlFilter'", DrawerLayout.class);
        target.ll_push_left = Utils.findRequiredViewAsType(source, R.id.ll_push_left, "field 'll_push_left'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_header_left, "field 'll_title_left' and method 'Onclick'");
        target.ll_title_left = Utils.castView(view, R.id.ll_header_left, "field 'll_title_left'", LinearLayout.class);
        view2131755792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tv_title_left'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_title_right' and method 'Onclick'");
        target.ll_title_right = Utils.castView(view, R.id.ll_header_right, "field 'll_title_right'", LinearLayout.class);
        view2131755811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_title_right'", TextView.class);
        target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_header_middle, "field 'tv_title_middle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_fr_close_jx, "field 'tvClose' and method 'Onclick'");
        target.tvClose = Utils.castView(view, R.id.tv_fr_close_jx, "field 'tvClose'", TextView.class);
        view2131755790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fr_comfirm_jx, "field 'btConfirm' and method 'Onclick'");
        target.btConfirm = Utils.castView(view, R.id.btn_fr_comfirm_jx, "field 'btConfirm'", Button.class);
        view2131755791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        // rgFilter gets no listener here; the activity attaches its own in initFilterViews.
        target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_fr_fliter_jx, "field 'rgFilter'", MultipleRadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_FundRecord_JX target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rg_title = null;
        target.vp_fundrecordjx = null;
        target.tvRecharge = null;
        target.tvWithdraw = null;
        target.dlFilter = null;
        target.ll_push_left = null;
        target.ll_title_left = null;
        target.tv_title_left = null;
        target.ll_title_right = null;
        target.tv_title_right = null;
        target.tv_title_middle = null;
        target.tvClose = null;
        target.btConfirm = null;
        target.rgFilter = null;

        // Listeners are removed through the stored views, since the activity's fields are already
        // null at this point.
        view2131756296.setOnClickListener(null);
        view2131756296 = null;
        view2131756300.setOnClickListener(null);
        view2131756300 = null;
        view2131755792.setOnClickListener(null);
        view2131755792 = null;
        view2131755811.setOnClickListener(null);
        view2131755811 = null;
        view2131755790.setOnClickListener(null);
        view2131755790 = null;
        view2131755791.setOnClickListener(null);
        view2131755791 = null;
    }
}
