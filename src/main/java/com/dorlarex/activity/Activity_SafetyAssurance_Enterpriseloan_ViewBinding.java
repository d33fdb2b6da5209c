/*
 * Connects the layout to Activity_SafetyAssurance_Enterpriseloan, assigning six view fields by id.
 * It wires the safety-assurance row and both footer buttons to myOnclick through debouncing
 * listeners. unbind clears the target, those fields and the three listeners, and a second call
 * throws.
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

public class Activity_SafetyAssurance_Enterpriseloan_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target on a later call triggers the IllegalStateException.
   */
  private Activity_SafetyAssurance_Enterpriseloan target;

  private View footRightView;

  private View safetyAssuranceView;

  private View footMiddleView;

  @UiThread
  public Activity_SafetyAssurance_Enterpriseloan_ViewBinding(Activity_SafetyAssurance_Enterpriseloan target) {
    // Searches the activity's decor view, so all ids must belong to that activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_SafetyAssurance_Enterpriseloan_ViewBinding(final Activity_SafetyAssurance_Enterpriseloan target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw IllegalStateException if an id is missing or a view
    // has an unexpected type.
    target.tv_fengkongcuoshi = Utils.findRequiredViewAsType(source, R.id.tv_fengkongcuoshi, "field 'tv_fengkongcuoshi'", TextView.class);
    target.tv_danbaoyijian = Utils.findRequiredViewAsType(source, R.id.tv_danbaoyijian, "field 'tv_danbaoyijian'", TextView.class);
    target.tv_diyawu = Utils.findRequiredViewAsType(source, R.id.tv_diyawu, "field 'tv_diyawu'", TextView.class);
    target.ll_diyawu = Utils.findRequiredViewAsType(source, R.id.ll_diyawu, "field 'll_diyawu'", LinearLayout.class);
    target.ll_danbaoyijian = Utils.findRequiredViewAsType(source, R.id.ll_danbaoyijian, "field 'll_danbaoyijian'", LinearLayout.class);
    // This button is both stored in a field and given a click listener, so the lookup description
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclick'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    footRightView = view;
    // Debounced so that a rapid second tap is dropped until the main thread has reset the shared
    // click flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclick'");
    safetyAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Unlike the right button, the middle button is fetched as a plain View and only its listener
    // is set; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclick'");
    footMiddleView = view;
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
    Activity_SafetyAssurance_Enterpriseloan target = this.target;
    // Fails fast on a repeated unbind rather than clearing listeners on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fengkongcuoshi = null;
    target.tv_danbaoyijian = null;
    target.tv_diyawu = null;
    target.ll_diyawu = null;
    target.ll_danbaoyijian = null;
    target.tv_foot_right1 = null;

    // Detaching each listener breaks the reference from the view back to the activity held by the
    // forwarding callback.
    footRightView.setOnClickListener(null);
    footRightView = null;
    safetyAssuranceView.setOnClickListener(null);
    safetyAssuranceView = null;
    footMiddleView.setOnClickListener(null);
    footMiddleView = null;
  }
}
