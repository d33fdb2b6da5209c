/*
 * Attaches Activity_Exchange's radio group and view pager fields to the views with ids rg_exchange
 * and vp_exchange. The lookup throws if either view is absent. With no click handlers, unbind only
 * clears the target and the two fields, and it throws on a second call.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Exchange_ViewBinding implements Unbinder {
  private Activity_Exchange target;

  @UiThread
  public Activity_Exchange_ViewBinding(Activity_Exchange target) {
    // The root is the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Exchange_ViewBinding(Activity_Exchange target, View source) {
    this.target = target;

    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_exchange, "field 'rgTitle'", RadioGroup.class);
    target.vpRechargeType = Utils.findRequiredViewAsType(source, R.id.vp_exchange, "field 'vpRechargeType'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Exchange target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTitle = null;
    target.vpRechargeType = null;
  }
}
