/*
 * Connects the home fragment's views to its fields and to its click handler. The constructor looks
 * up each id in the inflated layout: thirteen views only fill fields, twelve fill a field and get
 * a click listener, and three (notice, invite, activity) only get a listener. Every listener
 * forwards the clicked view to target.myOnclick. Each clickable view is also kept in a private
 * field here so that unbind, which may run only once, can remove its listener.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;
import com.youth.banner.Banner;

public class Fragment_Home_ViewBinding implements Unbinder {
    private Fragment_Home target;

    /**
     * Fifteen clickable views held directly, including the three with no fragment field, so unbind
     * can clear their listeners without going through the fragment.
     */
    private View viewHeaderLeft;
    private View viewPay;
    private View viewHeaderRight;
    private View viewHeaderLeftLogin;
    private View viewHome1;
    private View viewHome2;
    private View viewHome3;
    private View viewHome4;
    private View viewHome5;
    private View viewHome6;
    private View viewHome7;
    private View viewHome8;
    private View viewNotice;
    private View viewInvite;
    private View viewActivity;

    /**
     * Views must be touched on the main thread; the constructor throws on the first id that is
     * missing or of the wrong class, naming the field in the message, so a layout change must keep
     * every id used below.
     */
    @UiThread
    public Fragment_Home_ViewBinding(final Fragment_Home target, View source) {
        this.target = target;

        // Lookup-only bindings: findRequiredViewAsType finds and casts in one step, and no
        // listener is attached.
        target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_fragment_home, "field 'bannerHome'", Banner.class);
        target.lv_fragmenthome = Utils.findRequiredViewAsType(source, R.id.lv_fragmenthome, "field 'lv_fragmenthome'", ListViewForScrollView.class);
        target.sv_index = Utils.findRequiredViewAsType(source, R.id.sv_index, "field 'sv_index'", PullToRefreshObservableScrollView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);

        View view;

        // Field names differ from ids here: ll_title_left comes from R.id.ll_header_left. The
        // description string names both the field and the handler, for the error message if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.ll_header_left, "field 'll_title_left' and method 'myOnclick'");
        target.ll_title_left = Utils.castView(view, R.id.ll_header_left, "field 'll_title_left'", LinearLayout.class);
        viewHeaderLeft = view;
        // DebouncingOnClickListener ignores further taps on any such listener until the main
        // thread has run the re-enable step it posts after each click, so a double tap calls
        // myOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // ll_pay gets the click listener, while tv_pay, bound earlier by its own id, has none.
        view = Utils.findRequiredView(source, R.id.ll_pay, "field 'll_pay' and method 'myOnclick'");
        target.ll_pay = Utils.castView(view, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // ll_title_right is bound from R.id.ll_header_right and shares the same myOnclick handler.
        view = Utils.findRequiredView(source, R.id.ll_header_right, "field 'll_title_right' and method 'myOnclick'");
        target.ll_title_right = Utils.castView(view, R.id.ll_header_right, "field 'll_title_right'", LinearLayout.class);
        viewHeaderRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        target.iv_title_left_head = Utils.findRequiredViewAsType(source, R.id.iv_title_left_headpic, "field 'iv_title_left_head'", ImageView.class);

        // The login text has its own listener separate from ll_header_left's; both reach
        // myOnclick, passing different views.
        view = Utils.findRequiredView(source, R.id.tv_header_left_login, "field 'tv_title_left_login' and method 'myOnclick'");
        target.tv_title_left_login = Utils.castView(view, R.id.tv_header_left_login, "field 'tv_title_left_login'", TextView.class);
        viewHeaderLeftLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // tv_title_share is bound from R.id.tv_header_right and gets no listener, unlike
        // ll_header_right.
        target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_title_share'", TextView.class);
        target.iv_title_middle = Utils.findRequiredViewAsType(source, R.id.iv_title_middle, "field 'iv_title_middle'", ImageView.class);

        // iv_home1 to iv_home8 all route to myOnclick; their lookup order only decides which
        // missing id is reported first.
        view = Utils.findRequiredView(source, R.id.iv_home1, "field 'iv_home1' and method 'myOnclick'");
        target.iv_home1 = Utils.castView(view, R.id.iv_home1, "field 'iv_home1'", ImageView.class);
        viewHome1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_home2, "field 'iv_home2' and method 'myOnclick'");
        target.iv_home2 = Utils.castView(view, R.id.iv_home2, "field 'iv_home2'", ImageView.class);
        viewHome2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // rl_home3 and rl_home6 are cast to RelativeLayout, so the layout must declare that class
        // for these ids.
        view = Utils.findRequiredView(source, R.id.rl_home3, "field 'rl_home3' and method 'myOnclick'");
        target.rl_home3 = Utils.castView(view, R.id.rl_home3, "field 'rl_home3'", RelativeLayout.class);
        viewHome3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // findRequiredView without a class: this field is a plain View and is only looked up.
        target.view_pointred_personcenter = Utils.findRequiredView(source, R.id.view_pointred_personcenter, "field 'view_pointred_personcenter'");

        view = Utils.findRequiredView(source, R.id.iv_home4, "field 'iv_home4' and method 'myOnclick'");
        target.iv_home4 = Utils.castView(view, R.id.iv_home4, "field 'iv_home4'", ImageView.class);
        viewHome4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_home5, "field 'iv_home5' and method 'myOnclick'");
        target.iv_home5 = Utils.castView(view, R.id.iv_home5, "field 'iv_home5'", ImageView.class);
        viewHome5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_home6, "field 'rl_home6' and method 'myOnclick'");
        target.rl_home6 = Utils.castView(view, R.id.rl_home6, "field 'rl_home6'", RelativeLayout.class);
        viewHome6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // Three status images, bound for the fragment to use, with no listener.
        target.iv_zhuangtai_welcome = Utils.findRequiredViewAsType(source, R.id.iv_zhuangtai_welcome, "field 'iv_zhuangtai_welcome'", ImageView.class);
        target.iv_zhuangtai_ing = Utils.findRequiredViewAsType(source, R.id.iv_zhuangtai_ing, "field 'iv_zhuangtai_ing'", ImageView.class);
        target.iv_zhuangtai_end = Utils.findRequiredViewAsType(source, R.id.iv_zhuangtai_end, "field 'iv_zhuangtai_end'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_home7, "field 'iv_home7' and method 'myOnclick'");
        target.iv_home7 = Utils.castView(view, R.id.iv_home7, "field 'iv_home7'", ImageView.class);
        viewHome7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_home8, "field 'iv_home8' and method 'myOnclick'");
        target.iv_home8 = Utils.castView(view, R.id.iv_home8, "field 'iv_home8'", ImageView.class);
        viewHome8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        // Two no-data texts, each from its own id.
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_home_nodata, "field 'tvNodata'", TextView.class);
        target.tv_rop_nodata1 = Utils.findRequiredViewAsType(source, R.id.tv_rop_nodata1, "field 'tv_rop_nodata1'", TextView.class);

        // Listener only: the description names just the method because no fragment field receives
        // this view.
        view = Utils.findRequiredView(source, R.id.ll_notice, "method 'myOnclick'");
        viewNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_invite, "method 'myOnclick'");
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_activity, "method 'myOnclick'");
        viewActivity = view;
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
        // Takes and clears target first, so a repeated call throws, then nulls all twenty-five
        // fragment fields.
        Fragment_Home target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerHome = null;
        target.lv_fragmenthome = null;
        target.sv_index = null;
        target.tv_pay = null;
        target.ll_title_left = null;
        target.ll_pay = null;
        target.ll_title_right = null;
        target.iv_title_left_head = null;
        target.tv_title_left_login = null;
        target.tv_title_share = null;
        target.iv_title_middle = null;
        target.iv_home1 = null;
        target.iv_home2 = null;
        target.rl_home3 = null;
        target.view_pointred_personcenter = null;
        target.iv_home4 = null;
        target.iv_home5 = null;
        target.rl_home6 = null;
        target.iv_zhuangtai_welcome = null;
        target.iv_zhuangtai_ing = null;
        target.iv_zhuangtai_end = null;
        target.iv_home7 = null;
        target.iv_home8 = null;
        target.tvNodata = null;
        target.tv_rop_nodata1 = null;

        // Each listener holds the fragment through target.myOnclick, so it is detached before the
        // view reference is dropped, leaving no path from these views back to the fragment.
        viewHeaderLeft.setOnClickListener(null);
        viewHeaderLeft = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewHeaderRight.setOnClickListener(null);
        viewHeaderRight = null;
        viewHeaderLeftLogin.setOnClickListener(null);
        viewHeaderLeftLogin = null;
        viewHome1.setOnClickListener(null);
        viewHome1 = null;
        viewHome2.setOnClickListener(null);
        viewHome2 = null;
        viewHome3.setOnClickListener(null);
        viewHome3 = null;
        viewHome4.setOnClickListener(null);
        viewHome4 = null;
        viewHome5.setOnClickListener(null);
        viewHome5 = null;
        viewHome6.setOnClickListener(null);
        viewHome6 = null;
        viewHome7.setOnClickListener(null);
        viewHome7 = null;
        viewHome8.setOnClickListener(null);
        viewHome8 = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewActivity.setOnClickListener(null);
        viewActivity = null;
    }
}
