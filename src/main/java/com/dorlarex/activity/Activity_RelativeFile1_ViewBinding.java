/*
 * Binds Activity_RelativeFile1's view fields to its layout and routes its clicks. The constructor
 * looks up the list, the no-data text and both footer views as required views, and gives the
 * footer views and the safety-assurance row debouncing listeners that all call myOnclic. unbind
 * clears the fields and listeners and may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_RelativeFile1_ViewBinding implements Unbinder {
  private Activity_RelativeFile1 target;
  private View footRightView;
  private View footMiddleView;
  private View safetyAssuranceView;

  @UiThread
  public Activity_RelativeFile1_ViewBinding(Activity_RelativeFile1 target) {
    // Uses the window decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_RelativeFile1_ViewBinding(final Activity_RelativeFile1 target, View source) {
    this.target = target;
    target.lv_xiangguanwenjian = Utils.findRequiredViewAsType(source, R.id.lv_xiangguanwenjian, "field 'lv_xiangguanwenjian'", ListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
    View view;
    // A required lookup fails with a message naming the field and method if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    this.footRightView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    target.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    this.footMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclic(clicked);
      }
    });
    // The row has no field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    this.safetyAssuranceView = view;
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
    Activity_RelativeFile1 target = this.target;
    // A second unbind throws, because the target was cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lv_xiangguanwenjian = null;
    target.tvNodata = null;
    target.tv_foot_right1 = null;
    target.tv_foot_midle1 = null;

    this.footRightView.setOnClickListener(null);
    this.footRightView = null;
    this.footMiddleView.setOnClickListener(null);
    this.footMiddleView = null;
    this.safetyAssuranceView.setOnClickListener(null);
    this.safetyAssuranceView = null;
  }
}
