/*
 * Finds the six Activity_More views in a root view, stores them in the activity's fields, and
 * routes taps on five of them to the activity's onClick; unbind reverses both. Every lookup is
 * required, so a missing id or a wrong widget type throws an IllegalStateException during
 * construction that names the field. The binding keeps its own references to the five tappable
 * views so unbind can remove their listeners after the activity's fields are cleared.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_More_ViewBinding implements Unbinder {
  private Activity_More target;

  private View viewWelcome;

  private View viewUpdate;

  private View viewMoreExciting;

  private View viewAppScore;

  private View viewCall;

  @UiThread
  public Activity_More_ViewBinding(Activity_More target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_More_ViewBinding(final Activity_More target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_welcome, "field 'llWelcome' and method 'onClick'");
    target.llWelcome = Utils.castView(view, R.id.ll_welcome, "field 'llWelcome'", LinearLayout.class);
    viewWelcome = view;
    // Each debouncing listener ignores further taps until a re-enable step, posted after the
    // previous tap, has run, so a double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    viewUpdate = view;
    // Attaching this listener also makes the view clickable, which is why Activity_More sets the
    // update row's clickability only after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_exciting, "field 'llMoreExciting' and method 'onClick'");
    target.llMoreExciting = Utils.castView(view, R.id.ll_more_exciting, "field 'llMoreExciting'", LinearLayout.class);
    viewMoreExciting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_appscore, "field 'llAppScore' and method 'onClick'");
    target.llAppScore = Utils.castView(view, R.id.ll_more_appscore, "field 'llAppScore'", LinearLayout.class);
    viewAppScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'onClick'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version label is the only view bound here without a listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_More target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWelcome = null;
    target.rlUpdate = null;
    target.llMoreExciting = null;
    target.llAppScore = null;
    target.rlCall = null;
    target.tvVersion = null;

    // Removing the listeners drops their references to the activity, letting it be released.
    viewWelcome.setOnClickListener(null);
    viewWelcome = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewMoreExciting.setOnClickListener(null);
    viewMoreExciting = null;
    viewAppScore.setOnClickListener(null);
    viewAppScore = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
