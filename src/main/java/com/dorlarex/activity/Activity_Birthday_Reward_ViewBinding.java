/*
 * Connects the birthday reward activity's two buttons, rules text and red dot to its fields, sends
 * clicks on both buttons to myOnclik, and releases all of these in unbind.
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

public class Activity_Birthday_Reward_ViewBinding implements Unbinder {
  private Activity_Birthday_Reward target;

  private View viewBtn1;

  private View viewBtn2;

  @UiThread
  public Activity_Birthday_Reward_ViewBinding(Activity_Birthday_Reward target) {
    // Looks views up under the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Birthday_Reward_ViewBinding(final Activity_Birthday_Reward target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if the found view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'myOnclik'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", TextView.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'myOnclik'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    // v_red is a plain View field, so it needs no type check.
    target.v_red = Utils.findRequiredView(source, R.id.v_red, "field 'v_red'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Birthday_Reward target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_1 = null;
    target.btn_2 = null;
    target.textView4 = null;
    target.v_red = null;

    // Clearing the listeners stops the buttons from holding the activity through the anonymous
    // classes.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
