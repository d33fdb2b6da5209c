/*
 * Connects Activity_RollOutPeople's tab group and pager fields to their views by id, and clears
 * them on unbind. A missing or wrongly typed view throws an exception that names the field. The
 * one-argument constructor searches the window's decor view.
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

public class Activity_RollOutPeople_ViewBinding implements Unbinder {
  private Activity_RollOutPeople target;

  @UiThread
  public Activity_RollOutPeople_ViewBinding(Activity_RollOutPeople target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_RollOutPeople_ViewBinding(Activity_RollOutPeople target, View source) {
    this.target = target;

    target.rg_rop = Utils.findRequiredViewAsType(source, R.id.rg_rop_tab, "field 'rg_rop'", RadioGroup.class);
    target.vp_rop = Utils.findRequiredViewAsType(source, R.id.vp_rop_record, "field 'vp_rop'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_RollOutPeople target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_rop = null;
    target.vp_rop = null;
  }
}
