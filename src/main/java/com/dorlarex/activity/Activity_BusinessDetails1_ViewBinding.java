/*
 * Connects Activity_BusinessDetails1 to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It then attaches debounced click listeners
 * to three views, and every listener forwards to the activity's myOnclic method. Those three views
 * are also kept in this object's own fields so unbind can detach their listeners. unbind reverses
 * the constructor once per binding instance, and both must run on the UI thread.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BusinessDetails1_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private Activity_BusinessDetails1 target;

  /**
   * Kept apart from the activity's field because unbind nulls that field first and still needs
   * this reference to remove the listener.
   */
  private View viewFootRight1;

  private View viewFootMidle1;

  /**
   * The view with id rl_safety_assurance has no activity field, so this reference is unbind's only
   * handle for detaching its listener.
   */
  private View viewSafetyAssurance;

  @UiThread
  public Activity_BusinessDetails1_ViewBinding(Activity_BusinessDetails1 target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BusinessDetails1_ViewBinding(final Activity_BusinessDetails1 target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another class. A layout that drops or retypes one of
    // these views therefore fails here at bind time.
    target.tv_qiyebeijing = Utils.findRequiredViewAsType(source, R.id.tv_qiyebeijing, "field 'tv_qiyebeijing'", TextView.class);
    target.tv_jingyingfanwei = Utils.findRequiredViewAsType(source, R.id.tv_jingyingfanwei, "field 'tv_jingyingfanwei'", TextView.class);
    target.tv_jingyingzhuangkuang = Utils.findRequiredViewAsType(source, R.id.tv_jingyingzhuangkuang, "field 'tv_jingyingzhuangkuang'", TextView.class);
    target.llScope = Utils.findRequiredViewAsType(source, R.id.ll_businessdetail_scope, "field 'llScope'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_businessdetail_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_businessdetail_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_businessdetail_title3, "field 'tvTitle3'", TextView.class);
    target.tv_bm_borrowDes = Utils.findRequiredViewAsType(source, R.id.tv_bm_borrowDes, "field 'tv_bm_borrowDes'", TextView.class);
    target.tv_basic_information1 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information1, "field 'tv_basic_information1'", TextView.class);
    target.tv_basic_information2 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information2, "field 'tv_basic_information2'", TextView.class);
    target.tv_basic_information3 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information3, "field 'tv_basic_information3'", TextView.class);
    target.tv_basic_information4 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information4, "field 'tv_basic_information4'", TextView.class);
    target.tv_basic_information5 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information5, "field 'tv_basic_information5'", TextView.class);
    target.tv_basic_information6 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information6, "field 'tv_basic_information6'", TextView.class);
    target.tv_basic_information7 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information7, "field 'tv_basic_information7'", TextView.class);
    target.tv_basic_information8 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information8, "field 'tv_basic_information8'", TextView.class);
    target.tv_basic_information9 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information9, "field 'tv_basic_information9'", TextView.class);
    target.tv_basic_information10 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information10, "field 'tv_basic_information10'", TextView.class);
    target.tv_bm_overdue_sum = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_sum, "field 'tv_bm_overdue_sum'", TextView.class);
    target.tv_bm_overdue_count = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_count, "field 'tv_bm_overdue_count'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight1 = view;
    // The debouncing wrapper drops repeat clicks that arrive before the first is handled. The
    // clicked view is passed through, and it is how the single handler learns which of the three
    // views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    viewFootMidle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
    // Only a click target; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    viewSafetyAssurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BusinessDetails1 target = this.target;
    // A second call finds target already null and throws, so unbind may run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor assigned, in the same order.
    target.tv_qiyebeijing = null;
    target.tv_jingyingfanwei = null;
    target.tv_jingyingzhuangkuang = null;
    target.llScope = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tv_bm_borrowDes = null;
    target.tv_basic_information1 = null;
    target.tv_basic_information2 = null;
    target.tv_basic_information3 = null;
    target.tv_basic_information4 = null;
    target.tv_basic_information5 = null;
    target.tv_basic_information6 = null;
    target.tv_basic_information7 = null;
    target.tv_basic_information8 = null;
    target.tv_basic_information9 = null;
    target.tv_basic_information10 = null;
    target.tv_bm_overdue_sum = null;
    target.tv_bm_overdue_count = null;
    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;

    // Each anonymous listener captures target, so leaving one attached would keep the activity
    // reachable from its view.
    viewFootRight1.setOnClickListener(null);
    viewFootRight1 = null;
    viewFootMidle1.setOnClickListener(null);
    viewFootMidle1 = null;
    viewSafetyAssurance.setOnClickListener(null);
    viewSafetyAssurance = null;
  }
}
