/*
 * Binds the reward-transfer screen's two buttons and its help text view into the activity and
 * sends clicks on both buttons to the same myOnclik handler, which tells them apart by id. unbind
 * clears the fields and listeners and throws if run twice.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Reward_Largess_ViewBinding implements Unbinder {
  private Activity_Reward_Largess target;

  /**
   * Held only so unbind can remove the click listeners from these two views.
   */
  private View viewBtn1;
  private View viewBtn2;

  @UiThread
  public Activity_Reward_Largess_ViewBinding(Activity_Reward_Largess target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Reward_Largess_ViewBinding(final Activity_Reward_Largess target, View source) {
    this.target = target;

    View view;
    // Throws if btn_1 is absent; the found view is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'myOnclik'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", TextView.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'myOnclik'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclik(v);
      }
    });
    // textView4 has no click handler, so it is looked up and cast in one step and not kept here.
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Reward_Largess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_1 = null;
    target.btn_2 = null;
    target.textView4 = null;

    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
