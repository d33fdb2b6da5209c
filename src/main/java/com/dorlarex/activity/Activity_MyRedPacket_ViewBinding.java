/*
 * Looks up the views of the red packet screen's layout, stores them in the fields of an
 * `Activity_MyRedPacket`, and routes clicks on nine of them to that activity's `Onclick`. The
 * constructor does all the binding in one pass. `unbind` reverses it: it clears the activity's
 * view fields and detaches every listener this class set. The `target` and the nine saved click
 * views are the only state. They are filled by the constructor and emptied by `unbind`, which must
 * therefore run at most once, after the constructor.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.MultipleRadioGroup;

public class Activity_MyRedPacket_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by `unbind`. A null value marks the bindings as already
     * cleared.
     */
    private Activity_MyRedPacket target;

    /**
     * Each field keeps a view that received a click listener, so `unbind` can remove that listener
     * later. Some of these views have no matching field on the activity, so this is the only
     * reference to them.
     */
    private View viewHeaderLeft;
    private View viewHeaderRight;
    private View viewClose;
    private View viewConfirm;
    private View viewInvite;
    private View viewInvest;
    private View viewRewardLargess;
    private View viewRuleAward;
    private View viewExchangeAward;

    @UiThread
    public Activity_MyRedPacket_ViewBinding(Activity_MyRedPacket target) {
        // Uses the window's decor view as the search root, so every id in the activity's content,
        // the drawer included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_MyRedPacket_ViewBinding(final Activity_MyRedPacket target, View source) {
        this.target = target;

        View view;
        // Butter Knife's `findRequiredViewAsType` throws if the id is absent from `source` or the
        // view has a different class. The quoted text only names the field in that error message.
        target.dlFilter = Utils.findRequiredViewAsType(source, R.id.drawer_redpacket, "field 'dlFilter'", DrawerLayout.class);
        // The view is looked up once and then used twice: it is cast into the activity field, and
        // it is kept as the click source. The description names both uses so a failed lookup
        // reports each of them.
        view = Utils.findRequiredView(source, R.id.ll_header_left, "field 'll_title_left' and method 'Onclick'");
        target.ll_title_left = Utils.castView(view, R.id.ll_header_left, "field 'll_title_left'", LinearLayout.class);
        viewHeaderLeft = view;
        // Butter Knife's `DebouncingOnClickListener` drops further clicks until it re-enables
        // itself on the main thread. It then calls `doClick`, which hands the clicked view to
        // `Onclick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this constructor forwards to the same `Onclick`, so that
                // method must tell the nine views apart by the id of the view it receives.
                target.Onclick(view);
            }
        });
        target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'tv_title_left'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_title_right' and method 'Onclick'");
        target.ll_title_right = Utils.castView(view, R.id.ll_header_right, "field 'll_title_right'", LinearLayout.class);
        viewHeaderRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_title_right'", TextView.class);
        target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_header_middle, "field 'tv_title_middle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_rp_close, "field 'tvClose' and method 'Onclick'");
        target.tvClose = Utils.castView(view, R.id.tv_rp_close, "field 'tvClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rp_comfirm, "field 'btConfirm' and method 'Onclick'");
        target.btConfirm = Utils.castView(view, R.id.btn_rp_comfirm, "field 'btConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        // `rgFilter` and the four radio buttons below are bound as plain fields with no listener.
        // Any reaction to their checked state has to be wired by the activity itself.
        target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_fr_fliter, "field 'rgFilter'", MultipleRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_rp_invite, "field 'tvInvite' and method 'Onclick'");
        target.tvInvite = Utils.castView(view, R.id.tv_rp_invite, "field 'tvInvite'", TextView.class);
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rp_invest, "field 'tvInvest' and method 'Onclick'");
        target.tvInvest = Utils.castView(view, R.id.tv_rp_invest, "field 'tvInvest'", TextView.class);
        viewInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_allred, "field 'rbAll'", RadioButton.class);
        target.rbEnable = Utils.findRequiredViewAsType(source, R.id.rb_enable, "field 'rbEnable'", RadioButton.class);
        target.rbUsed = Utils.findRequiredViewAsType(source, R.id.rb_used, "field 'rbUsed'", RadioButton.class);
        target.rbOverdue = Utils.findRequiredViewAsType(source, R.id.rb_overdue, "field 'rbOverdue'", RadioButton.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvCanuseTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_counttitle, "field 'tvCanuseTitle'", TextView.class);
        target.tvCanuse = Utils.findRequiredViewAsType(source, R.id.tv_award_count, "field 'tvCanuse'", TextView.class);
        target.tvUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_usedtitle, "field 'tvUsedTitle'", TextView.class);
        target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_award_used, "field 'tvUsed'", TextView.class);
        target.tvOverdueTitle = Utils.findRequiredViewAsType(source, R.id.tv_award_overduetitle, "field 'tvOverdueTitle'", TextView.class);
        target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_award_overdue, "field 'tvOverdue'", TextView.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange_award, "field 'tvExchange'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_Reward_Largess, "field 'tvReward'", TextView.class);
        target.sv_award = Utils.findRequiredViewAsType(source, R.id.sv_award, "field 'sv_award'", PullToRefreshScrollView.class);
        target.lv_award = Utils.findRequiredViewAsType(source, R.id.lv_award, "field 'lv_award'", ListViewForScrollView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_award_nodata, "field 'tvNoData'", TextView.class);
        target.tv_rule_award = Utils.findRequiredViewAsType(source, R.id.tv_rule_award, "field 'tv_rule_award'", TextView.class);
        // This view and the next two only get a click listener. They have no field on the
        // activity, so their id can reach `Onclick` only as the id of the clicked view.
        view = Utils.findRequiredView(source, R.id.rl_tv_Reward_Largess, "method 'Onclick'");
        viewRewardLargess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rule_award, "method 'Onclick'");
        viewRuleAward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_exchange_award, "method 'Onclick'");
        viewExchangeAward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.Onclick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so the rest of the method can
        // still reach the activity.
        Activity_MyRedPacket target = this.target;
        // A second call to `unbind` lands here, because the first call already set `target` to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no reference to any bound view, so its fields
        // read null from now on.
        target.dlFilter = null;
        target.ll_title_left = null;
        target.tv_title_left = null;
        target.ll_title_right = null;
        target.tv_title_right = null;
        target.tv_title_middle = null;
        target.tvClose = null;
        target.btConfirm = null;
        target.rgFilter = null;
        target.tvInvite = null;
        target.tvInvest = null;
        target.rbAll = null;
        target.rbEnable = null;
        target.rbUsed = null;
        target.rbOverdue = null;
        target.rlParent = null;
        target.tvCanuseTitle = null;
        target.tvCanuse = null;
        target.tvUsedTitle = null;
        target.tvUsed = null;
        target.tvOverdueTitle = null;
        target.tvOverdue = null;
        target.tvExchange = null;
        target.tvReward = null;
        target.sv_award = null;
        target.lv_award = null;
        target.tvNoData = null;
        target.tv_rule_award = null;

        // Each anonymous listener captures the final `target` parameter. Clearing the listener
        // breaks that link from the view back to the activity. Dropping the saved view afterwards
        // releases this binding's hold on it.
        viewHeaderLeft.setOnClickListener(null);
        viewHeaderLeft = null;
        viewHeaderRight.setOnClickListener(null);
        viewHeaderRight = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewInvest.setOnClickListener(null);
        viewInvest = null;
        viewRewardLargess.setOnClickListener(null);
        viewRewardLargess = null;
        viewRuleAward.setOnClickListener(null);
        viewRuleAward = null;
        viewExchangeAward.setOnClickListener(null);
        viewExchangeAward = null;
    }
}
