/*
 * Connects Activity_BindCard_JX_Failed's rebind text view to its field and sends its clicks to the
 * activity's onClick. The constructor finds the view, casts it and attaches a debouncing click
 * listener. unbind clears the field and detaches the listener, and throws if called a second time.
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

public class Activity_BindCard_JX_Failed_ViewBinding implements Unbinder {
  private Activity_BindCard_JX_Failed target;

  private View viewReBind;

  @UiThread
  public Activity_BindCard_JX_Failed_ViewBinding(Activity_BindCard_JX_Failed target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BindCard_JX_Failed_ViewBinding(final Activity_BindCard_JX_Failed target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with a message naming the field and method when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_bind_card_jx_reset, "field 'tv_reBind' and method 'onClick'");
    target.tv_reBind = Utils.castView(view, R.id.tv_bind_card_jx_reset, "field 'tv_reBind'", TextView.class);
    // The view is kept so unbind can remove its listener.
    viewReBind = view;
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
    Activity_BindCard_JX_Failed target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.tv_reBind = null;

      // Detaching the listener stops the view from keeping the activity reachable.
      viewReBind.setOnClickListener(null);
      viewReBind = null;
    } }
}
