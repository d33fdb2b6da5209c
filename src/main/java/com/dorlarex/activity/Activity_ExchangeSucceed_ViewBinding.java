/*
 * Connects Activity_ExchangeSucceed's four TextView fields to views in its layout and routes
 * clicks on the exchange button to myOnclick. The constructor fills the fields and installs the
 * listener. unbind reverses both and may be called only once.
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

public class Activity_ExchangeSucceed_ViewBinding implements Unbinder {
  private Activity_ExchangeSucceed target;

  private View clickableView;

  @UiThread
  public Activity_ExchangeSucceed_ViewBinding(Activity_ExchangeSucceed target) {
    // Using the window's decor view as the root means the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ExchangeSucceed_ViewBinding(final Activity_ExchangeSucceed target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchange_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_exchange_type, "field 'tvType'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_exchange_type1, "field 'tvType1'", TextView.class);
    // The button is looked up once as a plain View because it serves both the button field and the
    // click handler; the lookup throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_exchange_button, "field 'button' and method 'myOnclick'");
    target.button = Utils.castView(view, R.id.tv_exchange_button, "field 'button'", TextView.class);
    clickableView = view;
    // After a click, the debouncing listener ignores further clicks until the main thread's queue
    // runs again, so a double tap cannot start two destinations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ExchangeSucceed target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvType1 = null;
    target.button = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
