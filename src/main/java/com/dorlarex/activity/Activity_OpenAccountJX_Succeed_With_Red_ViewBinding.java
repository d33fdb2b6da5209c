/*
 * Connects the success screen's views to Activity_OpenAccountJX_Succeed_With_Red. The constructor
 * finds three TextViews in the layout and stores them in the activity's fields. It also sends
 * clicks on the agreement text to the activity's onClick. unbind undoes all of this and can run
 * only once.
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

public class Activity_OpenAccountJX_Succeed_With_Red_ViewBinding implements Unbinder {
  private Activity_OpenAccountJX_Succeed_With_Red target;

  private View openAgreementView;

  @UiThread
  public Activity_OpenAccountJX_Succeed_With_Red_ViewBinding(
      Activity_OpenAccountJX_Succeed_With_Red target) {
    // With no root view given, the lookups search the activity's whole window decor view, so the
    // layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OpenAccountJX_Succeed_With_Red_ViewBinding(
      final Activity_OpenAccountJX_Succeed_With_Red target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_openagreement, "field 'tv_openagreement' and method 'onClick'");
    target.tv_openagreement = Utils.castView(view, R.id.tv_openagreement, "field 'tv_openagreement'", TextView.class);
    // Kept so unbind can detach the listener. The listener holds target, so an attached listener
    // keeps the activity reachable from the view.
    openAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_openfu_amount, "field 'tv_amount'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_OpenAccountJX_Succeed_With_Red target = this.target;
    // Clearing this.target before the field resets makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_openagreement = null;
    target.tv_amount = null;
    target.tvLine3 = null;

    openAgreementView.setOnClickListener(null);
    openAgreementView = null;
  }
}
