/*
 * Connects Fragment_MyAccount to the views inside the given source view. The constructor finds
 * each view by resource id, casts it and stores it in a fragment field. For most of the tappable
 * labels and buttons it registers a debounced click listener that calls myOnclik. Four grids each
 * get an item-click listener that forwards only the tapped position to myOnItemClik_1 through
 * myOnItemClik_4. unbind reverses all of this exactly once, so the fragment should use its fields
 * only between construction and unbind.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.CircleImageView;
import com.dorlarex.views.GridViewForScrollView;

/**
 * Keeps the fragment plus one reference per view that received a listener, so that unbind can
 * remove every listener, including the grid item listeners.
 */
public class Fragment_MyAccount_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses a null value to reject a
   * second call.
   */
  private Fragment_MyAccount target;

  /**
   * The view fields below line up one to one with the listeners registered in the constructor, and
   * each is cleared in the same order in unbind.
   */
  private View viewLogin;

  private View viewHeadpic;

  private View viewBorrowAccess;

  private View viewRecharge;

  private View viewNotRealName;

  private View viewName;

  private View viewBankWithdrawals;

  private View viewProperty;

  private View viewOverage;

  private View viewProfit;

  private View viewPrincipal;

  private View viewWithdrawed;

  private View viewRecharged;

  private View viewInterestDetail;

  private View viewPayAccountTip;

  private View viewPersonal1;

  private View viewPersonal2;

  private View viewPersonal3;

  private View viewPersonal4;

  private View viewTitleRightSetting;

  private View viewExit;

  private View viewMembercenter;

  /**
   * The lookups run in sequence and each one is required, so a layout that lacks any of these ids,
   * or holds a different widget type there, makes ButterKnife throw IllegalStateException; fields
   * bound before that point stay set.
   */
  @UiThread
  public Fragment_MyAccount_ViewBinding(final Fragment_MyAccount target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, kept for the listener and then cast for the
    // field, so a type mismatch is reported with the field name from the description string.
    view = Utils.findRequiredView(source, R.id.iv_ma_login, "field 'iv_login' and method 'myOnclik'");
    target.iv_login = Utils.castView(view, R.id.iv_ma_login, "field 'iv_login'", ImageView.class);
    viewLogin = view;
    // The debouncing base class ignores a further click that arrives before the first one has been
    // handled, so repeated taps trigger myOnclik once; every click listener in this constructor
    // calls the same method, and myOnclik has to tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ma_headpic, "field 'iv_headpic' and method 'myOnclik'");
    target.iv_headpic = Utils.castView(view, R.id.iv_ma_headpic, "field 'iv_headpic'", CircleImageView.class);
    viewHeadpic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ma_borrow_access, "field 'iv_open_borrow_access' and method 'myOnclik'");
    target.iv_open_borrow_access = Utils.castView(view, R.id.iv_ma_borrow_access, "field 'iv_open_borrow_access'", ImageView.class);
    viewBorrowAccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ma_bank_recharge, "field 'tv_recharge' and method 'myOnclik'");
    target.tv_recharge = Utils.castView(view, R.id.tv_ma_bank_recharge, "field 'tv_recharge'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ma_toast_top, "field 'tv_notRealName' and method 'myOnclik'");
    target.tv_notRealName = Utils.castView(view, R.id.tv_ma_toast_top, "field 'tv_notRealName'", TextView.class);
    viewNotRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ma_name, "field 'tv_pc_name' and method 'myOnclik'");
    target.tv_pc_name = Utils.castView(view, R.id.tv_ma_name, "field 'tv_pc_name'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ma_bank_withdrawals, "field 'tv_BankWithdrawals' and method 'myOnclik'");
    target.tv_BankWithdrawals = Utils.castView(view, R.id.tv_ma_bank_withdrawals, "field 'tv_BankWithdrawals'", TextView.class);
    viewBankWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    // Value views like this one are only stored, with no listener, so tapping them does nothing
    // here; the label that follows is the tappable one. For example, tv_ma_property triggers
    // myOnclik, but tv_ma_property_num does not.
    target.tv_pc_property_num = Utils.findRequiredViewAsType(source, R.id.tv_ma_property_num, "field 'tv_pc_property_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_property, "field 'tv_pc_property' and method 'myOnclik'");
    target.tv_pc_property = Utils.castView(view, R.id.tv_ma_property, "field 'tv_pc_property'", TextView.class);
    viewProperty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    // The same value-then-label pairing repeats for the balance, profit, principal, withdrawn and
    // recharged rows. tv_pc_interest_num has no label of its own in this pairing, and
    // tv_ma_interest_detail is bound separately.
    target.tv_jx_overage_num = Utils.findRequiredViewAsType(source, R.id.tv_ma_ba_overage_num, "field 'tv_jx_overage_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_ba_overage, "field 'tv_jx_overage' and method 'myOnclik'");
    target.tv_jx_overage = Utils.castView(view, R.id.tv_ma_ba_overage, "field 'tv_jx_overage'", TextView.class);
    viewOverage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.tv_pc_profit_num = Utils.findRequiredViewAsType(source, R.id.tv_ma_profit_num, "field 'tv_pc_profit_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_profit, "field 'tv_ma_profit' and method 'myOnclik'");
    target.tv_ma_profit = Utils.castView(view, R.id.tv_ma_profit, "field 'tv_ma_profit'", TextView.class);
    viewProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.tv_pc_principal_num = Utils.findRequiredViewAsType(source, R.id.tv_ma_principal_num, "field 'tv_pc_principal_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_principal, "field 'tv_pc_principal' and method 'myOnclik'");
    target.tv_pc_principal = Utils.castView(view, R.id.tv_ma_principal, "field 'tv_pc_principal'", TextView.class);
    viewPrincipal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.tv_pc_interest_num = Utils.findRequiredViewAsType(source, R.id.tv_ma_interest_num, "field 'tv_pc_interest_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_withdraw, "field 'tvWithdrawed' and method 'myOnclik'");
    target.tvWithdrawed = Utils.castView(view, R.id.tv_ma_withdraw, "field 'tvWithdrawed'", TextView.class);
    viewWithdrawed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.tvWithdrawedNum = Utils.findRequiredViewAsType(source, R.id.tv_ma_withdraw_num, "field 'tvWithdrawedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_recharged, "field 'tvRecharged' and method 'myOnclik'");
    target.tvRecharged = Utils.castView(view, R.id.tv_ma_recharged, "field 'tvRecharged'", TextView.class);
    viewRecharged = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.tvRechargedNum = Utils.findRequiredViewAsType(source, R.id.tv_ma_recharged_num, "field 'tvRechargedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_interest_detail, "field 'tvInterestDetail' and method 'myOnclik'");
    target.tvInterestDetail = Utils.castView(view, R.id.tv_ma_interest_detail, "field 'tvInterestDetail'", TextView.class);
    viewInterestDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    // The member rating, rating icon and the two birthday views are display-only. The ImageView is
    // stored in a field whose name starts with tv, which is accepted because the cast targets
    // ImageView.class.
    target.tv_member_rating = Utils.findRequiredViewAsType(source, R.id.tv_member_rating, "field 'tv_member_rating'", TextView.class);
    target.iv_member_rating_icn = Utils.findRequiredViewAsType(source, R.id.iv_member_rating_icn, "field 'iv_member_rating_icn'", ImageView.class);
    target.tv_birthday_gif = Utils.findRequiredViewAsType(source, R.id.tv_birthday_gif, "field 'tv_birthday_gif'", ImageView.class);
    target.ll_birthday_gif = Utils.findRequiredViewAsType(source, R.id.ll_birthday_gif, "field 'll_birthday_gif'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ma_pay_account_tip, "field 'tvPayAccountTip' and method 'myOnclik'");
    target.tvPayAccountTip = Utils.castView(view, R.id.tv_ma_pay_account_tip, "field 'tvPayAccountTip'", TextView.class);
    viewPayAccountTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_my_account_1, "field 'gv_personal_1' and method 'myOnItemClik_1'");
    target.gv_personal_1 = Utils.castView(view, R.id.gv_my_account_1, "field 'gv_personal_1'", GridViewForScrollView.class);
    // The grid is also kept as a View so that unbind can cast it back to AdapterView and clear its
    // item listener; a grid is not cast to GridViewForScrollView for that purpose.
    viewPersonal1 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the adapter position is forwarded; the parent, item view and row id are dropped, so
        // the tap at position 2 in the first grid becomes myOnItemClik_1(2) regardless of which
        // cell view was recycled there.
        target.myOnItemClik_1(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_my_account_2, "field 'gv_personal_2' and method 'myOnItemClik_2'");
    target.gv_personal_2 = Utils.castView(view, R.id.gv_my_account_2, "field 'gv_personal_2'", GridViewForScrollView.class);
    viewPersonal2 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.myOnItemClik_2(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_my_account_3, "field 'gv_personal_3' and method 'myOnItemClik_3'");
    target.gv_personal_3 = Utils.castView(view, R.id.gv_my_account_3, "field 'gv_personal_3'", GridViewForScrollView.class);
    viewPersonal3 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.myOnItemClik_3(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_my_account_4, "field 'gv_personal_4' and method 'myOnItemClik_4'");
    target.gv_personal_4 = Utils.castView(view, R.id.gv_my_account_4, "field 'gv_personal_4'", GridViewForScrollView.class);
    viewPersonal4 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.myOnItemClik_4(position);
      }
    });
    // The settings icon, exit button and member-center row all share myOnclik with the labels
    // above, so adding a new clickable view here requires handling its id there as well.
    view = Utils.findRequiredView(source, R.id.iv_ma_title_right_setting, "field 'iv_title_right_setting' and method 'myOnclik'");
    target.iv_title_right_setting = Utils.castView(view, R.id.iv_ma_title_right_setting, "field 'iv_title_right_setting'", ImageView.class);
    viewTitleRightSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    // This and the last four lookups are container views that are only stored, presumably so the
    // fragment can show or hide them; none of them gets a listener.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_ma_header_bg, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'myOnclik'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_membercenter, "field 'll_membercenter' and method 'myOnclik'");
    target.ll_membercenter = Utils.castView(view, R.id.ll_membercenter, "field 'll_membercenter'", LinearLayout.class);
    viewMembercenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    target.ll_background = Utils.findRequiredViewAsType(source, R.id.ll_ma_bg, "field 'll_background'", LinearLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_ma_login, "field 'll_login'", LinearLayout.class);
    target.ll_unlogin = Utils.findRequiredViewAsType(source, R.id.rl_ma_unlogin, "field 'll_unlogin'", RelativeLayout.class);
    // Bound last as a PullToRefreshScrollView, which is a library type, so the layout has to
    // declare that exact class for the cast to pass.
    target.sv_my_account = Utils.findRequiredViewAsType(source, R.id.sv_my_account, "field 'sv_my_account'", PullToRefreshScrollView.class);
  }

  /**
   * Overrides must call super, since only this method detaches the click and item listeners
   * registered in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyAccount target = this.target;
    // Reading and nulling the target first makes a second call fail with this message before it
    // reaches the view fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled, including the display-only ones, so
    // the fragment keeps no reference to the discarded layout.
    target.iv_login = null;
    target.iv_headpic = null;
    target.iv_open_borrow_access = null;
    target.tv_recharge = null;
    target.tv_notRealName = null;
    target.tv_pc_name = null;
    target.tv_BankWithdrawals = null;
    target.tv_pc_property_num = null;
    target.tv_pc_property = null;
    target.tv_jx_overage_num = null;
    target.tv_jx_overage = null;
    target.tv_pc_profit_num = null;
    target.tv_ma_profit = null;
    target.tv_pc_principal_num = null;
    target.tv_pc_principal = null;
    target.tv_pc_interest_num = null;
    target.tvWithdrawed = null;
    target.tvWithdrawedNum = null;
    target.tvRecharged = null;
    target.tvRechargedNum = null;
    target.tvInterestDetail = null;
    target.tv_member_rating = null;
    target.iv_member_rating_icn = null;
    target.tv_birthday_gif = null;
    target.ll_birthday_gif = null;
    target.tvPayAccountTip = null;
    target.gv_personal_1 = null;
    target.gv_personal_2 = null;
    target.gv_personal_3 = null;
    target.gv_personal_4 = null;
    target.iv_title_right_setting = null;
    target.rl_title = null;
    target.btn_exit = null;
    target.ll_membercenter = null;
    target.ll_background = null;
    target.ll_login = null;
    target.ll_unlogin = null;
    target.sv_my_account = null;

    // Each anonymous listener captures the fragment, so removing it from the view breaks the
    // view-to-fragment reference before this binder drops the view.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewHeadpic.setOnClickListener(null);
    viewHeadpic = null;
    viewBorrowAccess.setOnClickListener(null);
    viewBorrowAccess = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewNotRealName.setOnClickListener(null);
    viewNotRealName = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewBankWithdrawals.setOnClickListener(null);
    viewBankWithdrawals = null;
    viewProperty.setOnClickListener(null);
    viewProperty = null;
    viewOverage.setOnClickListener(null);
    viewOverage = null;
    viewProfit.setOnClickListener(null);
    viewProfit = null;
    viewPrincipal.setOnClickListener(null);
    viewPrincipal = null;
    viewWithdrawed.setOnClickListener(null);
    viewWithdrawed = null;
    viewRecharged.setOnClickListener(null);
    viewRecharged = null;
    viewInterestDetail.setOnClickListener(null);
    viewInterestDetail = null;
    viewPayAccountTip.setOnClickListener(null);
    viewPayAccountTip = null;
    ((AdapterView<?>) viewPersonal1).setOnItemClickListener(null);
    // Grids are cleared through setOnItemClickListener(null), matching how they were registered;
    // calling setOnClickListener on an AdapterView throws instead of clearing anything.
    viewPersonal1 = null;
    ((AdapterView<?>) viewPersonal2).setOnItemClickListener(null);
    viewPersonal2 = null;
    ((AdapterView<?>) viewPersonal3).setOnItemClickListener(null);
    viewPersonal3 = null;
    ((AdapterView<?>) viewPersonal4).setOnItemClickListener(null);
    viewPersonal4 = null;
    // The last three click listeners are removed after the grids, mirroring the constructor's
    // order; the order has no effect as long as each view is cleared once.
    viewTitleRightSetting.setOnClickListener(null);
    viewTitleRightSetting = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewMembercenter.setOnClickListener(null);
    viewMembercenter = null;
  }
}
