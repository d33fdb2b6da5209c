/*
 * Binds the views of Activity_Setting's layout into that activity's fields, and sends clicks on
 * eight of them to its single onClick(View) method, which switches on the view id. The constructor
 * looks up each required id under a root view, casts it, and stores it on the target. For each
 * clickable view it also keeps its own reference and installs a ButterKnife
 * DebouncingOnClickListener. unbind() undoes all of this once: it nulls the target's fields, then
 * detaches and drops the listeners. A second unbind() call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.CircleImageView;

/**
 * The target reference doubles as the bound/unbound flag: it is non-null from construction until
 * the first unbind().
 */
public class Activity_Setting_ViewBinding implements Unbinder {
  private Activity_Setting target;

  /**
   * These eight view fields mirror the clickable views, so unbind can still reach them after the
   * target's fields have been cleared.
   */
  private View viewRlHeadpic;

  private View viewRlNickname;

  private View viewRlMail;

  private View viewLlWelcome;

  private View viewRlUpdate;

  private View viewLlAppScore;

  private View viewLlShare;

  private View viewBtnExit;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  @UiThread
  public Activity_Setting_ViewBinding(Activity_Setting target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is bound in the same three steps: find it, cast it onto the target field,
   * and remember it locally before attaching its listener.
   */
  @UiThread
  public Activity_Setting_ViewBinding(final Activity_Setting target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_headpic, "field 'rl_headpic' and method 'onClick'");
    target.rl_headpic = Utils.castView(view, R.id.rl_headpic, "field 'rl_headpic'", RelativeLayout.class);
    viewRlHeadpic = view;
    // The debouncing listener filters rapid repeat taps before delegating, so onClick sees the
    // view itself and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so unbind only nulls
    // them.
    target.iv_head_pic = Utils.findRequiredViewAsType(source, R.id.img_headpic, "field 'iv_head_pic'", CircleImageView.class);
    target.tv_ss_username = Utils.findRequiredViewAsType(source, R.id.tv_ss_username, "field 'tv_ss_username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rl_nickname' and method 'onClick'");
    target.rl_nickname = Utils.castView(view, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
    viewRlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ss_nickname = Utils.findRequiredViewAsType(source, R.id.tv_ss_nickname, "field 'tv_ss_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mail, "field 'rl_mail' and method 'onClick'");
    target.rl_mail = Utils.castView(view, R.id.rl_mail, "field 'rl_mail'", RelativeLayout.class);
    viewRlMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ss_email = Utils.findRequiredViewAsType(source, R.id.tv_ss_email, "field 'tv_ss_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_s_welcome, "field 'llWelcome' and method 'onClick'");
    target.llWelcome = Utils.castView(view, R.id.ll_s_welcome, "field 'llWelcome'", LinearLayout.class);
    viewLlWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llUserdata is bound as a field only; taps on it are not routed to onClick.
    target.llUserdata = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'llUserdata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_s_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = Utils.castView(view, R.id.rl_s_update, "field 'rlUpdate'", RelativeLayout.class);
    viewRlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_s_appscore, "field 'llAppScore' and method 'onClick'");
    target.llAppScore = Utils.castView(view, R.id.ll_s_appscore, "field 'llAppScore'", LinearLayout.class);
    viewLlAppScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_s_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_s_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvVersion has no click handler either, so there is no matching local view field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_s_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onClick'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", Button.class);
    viewBtnExit = view;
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
    Activity_Setting target = this.target;
    // Clearing target before the rest of the work makes any later call fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_headpic = null;
    target.iv_head_pic = null;
    target.tv_ss_username = null;
    target.rl_nickname = null;
    target.tv_ss_nickname = null;
    target.rl_mail = null;
    target.tv_ss_email = null;
    target.llWelcome = null;
    target.llUserdata = null;
    target.rlUpdate = null;
    target.llAppScore = null;
    target.llShare = null;
    target.tvVersion = null;
    target.btn_exit = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target, and a view kept elsewhere would otherwise keep the activity reachable.
    viewRlHeadpic.setOnClickListener(null);
    viewRlHeadpic = null;
    viewRlNickname.setOnClickListener(null);
    viewRlNickname = null;
    viewRlMail.setOnClickListener(null);
    viewRlMail = null;
    viewLlWelcome.setOnClickListener(null);
    viewLlWelcome = null;
    viewRlUpdate.setOnClickListener(null);
    viewRlUpdate = null;
    viewLlAppScore.setOnClickListener(null);
    viewLlAppScore = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
  }
}
