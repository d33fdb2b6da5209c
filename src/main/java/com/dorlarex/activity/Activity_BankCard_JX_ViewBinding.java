/*
 * Looks up the bank-card screen's views in a source view and stores them in the activity's fields.
 * It sends debounced clicks on the unbind button to the activity's Onclick method, and unbind()
 * later clears the fields and detaches that listener. Each lookup is required, so the layout must
 * already be inflated before construction, and unbind() may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.AutofitTextView;

public class Activity_BankCard_JX_ViewBinding implements Unbinder {
  private Activity_BankCard_JX target;

  /**
   * Holds the clicked view so unbind() can remove its listener from the same view it was attached
   * to.
   */
  private View unbindView;

  @UiThread
  public Activity_BankCard_JX_ViewBinding(Activity_BankCard_JX target) {
    // Searches the activity's whole window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BankCard_JX_ViewBinding(final Activity_BankCard_JX target, View source) {
    this.target = target;

    target.rl_bankcard = Utils.findRequiredViewAsType(source, R.id.rl_bankcard_open_jx, "field 'rl_bankcard'", RelativeLayout.class);
    View view;
    // The description string names both the field and the method, so the error Utils raises for a
    // missing id says which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_open_unbind_jx, "field 'btUnbind' and method 'Onclick'");
    target.btUnbind = Utils.castView(view, R.id.bt_open_unbind_jx, "field 'btUnbind'", Button.class);
    unbindView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });

    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_jx_tip, "field 'tv_tip'", TextView.class);
    target.img_bankpic = Utils.findRequiredViewAsType(source, R.id.img_bankpic_jx, "field 'img_bankpic'", ImageView.class);
    target.tv_bankcard_jx_number = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_jx_number, "field 'tv_bankcard_jx_number'", AutofitTextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BankCard_JX target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a second unbind() throws above instead
    // of running again.
    this.target = null;

    target.rl_bankcard = null;
    target.btUnbind = null;
    target.tv_tip = null;
    target.img_bankpic = null;
    target.tv_bankcard_jx_number = null;


    // Detaching the listener drops the anonymous class's captured reference to the activity.
    unbindView.setOnClickListener(null);
    unbindView = null;

  }
}
