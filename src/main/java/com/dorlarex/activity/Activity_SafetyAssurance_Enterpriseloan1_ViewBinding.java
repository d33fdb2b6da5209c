/*
 * Connects the layout to Activity_SafetyAssurance_Enterpriseloan1. The constructor looks up each
 * required view by id and stores it in the activity's field. It also gives the two footer buttons
 * and the safety-assurance row a debouncing listener that forwards to myOnclic. unbind nulls those
 * fields, detaches the three listeners and clears the target, so it may be called only once.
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

public class Activity_SafetyAssurance_Enterpriseloan1_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag: unbind nulls it, and a later unbind sees null and throws.
   */
  private Activity_SafetyAssurance_Enterpriseloan1 target;

  /**
   * Held only so that unbind can remove this row's listener; the row has no field on the activity.
   */
  private View safetyAssuranceView;

  private View footRightView;

  private View footMiddleView;

  @UiThread
  public Activity_SafetyAssurance_Enterpriseloan1_ViewBinding(Activity_SafetyAssurance_Enterpriseloan1 target) {
    // Uses the window's decor view as the search root, so every id must be inside the activity's
    // own view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_SafetyAssurance_Enterpriseloan1_ViewBinding(final Activity_SafetyAssurance_Enterpriseloan1 target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws IllegalStateException, naming the description string,
    // if the id is missing or the view has another type.
    target.tv_fengkongcuoshi = Utils.findRequiredViewAsType(source, R.id.tv_fengkongcuoshi, "field 'tv_fengkongcuoshi'", TextView.class);
    target.tv_danbaoyijian = Utils.findRequiredViewAsType(source, R.id.tv_danbaoyijian, "field 'tv_danbaoyijian'", TextView.class);
    target.tv_diyawu = Utils.findRequiredViewAsType(source, R.id.tv_diyawu, "field 'tv_diyawu'", TextView.class);
    target.ll_diyawu = Utils.findRequiredViewAsType(source, R.id.ll_diyawu, "field 'll_diyawu'", LinearLayout.class);
    target.ll_danbaoyijian = Utils.findRequiredViewAsType(source, R.id.ll_danbaoyijian, "field 'll_danbaoyijian'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    footRightView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been reset on the main thread, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    footMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
    // This row is fetched as a plain View and is never assigned to an activity field; only its
    // click is wired.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    safetyAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclic(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_SafetyAssurance_Enterpriseloan1 target = this.target;
    // A second unbind fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fengkongcuoshi = null;
    target.tv_danbaoyijian = null;
    target.tv_diyawu = null;
    target.ll_diyawu = null;
    target.ll_danbaoyijian = null;
    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;

    // Listeners are detached so the views no longer hold references back to the activity through
    // the forwarding callbacks.
    footRightView.setOnClickListener(null);
    footRightView = null;
    footMiddleView.setOnClickListener(null);
    footMiddleView = null;
    safetyAssuranceView.setOnClickListener(null);
    safetyAssuranceView = null;
  }
}
