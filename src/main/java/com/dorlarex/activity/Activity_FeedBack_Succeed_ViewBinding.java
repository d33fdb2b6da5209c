/*
 * Connects Activity_FeedBack_Succeed to its view tree. The constructor finds the "my account"
 * text, stores it in tvMyAccount and attaches a debounced click listener that forwards taps to
 * target.onClick. unbind undoes each of these steps once. The one-argument constructor searches
 * from the window's decor view.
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

public class Activity_FeedBack_Succeed_ViewBinding implements Unbinder {
  private Activity_FeedBack_Succeed target;

  private View viewMyAccount;

  @UiThread
  public Activity_FeedBack_Succeed_ViewBinding(Activity_FeedBack_Succeed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_FeedBack_Succeed_ViewBinding(final Activity_FeedBack_Succeed target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_feedback_succeed_myaccount, "field 'tvMyAccount' and method 'onClick'");
    target.tvMyAccount = Utils.castView(view, R.id.tv_feedback_succeed_myaccount, "field 'tvMyAccount'", TextView.class);
    viewMyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_FeedBack_Succeed target = this.target;
    // unbind works once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyAccount = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewMyAccount.setOnClickListener(null);
    viewMyAccount = null;
  }
}
