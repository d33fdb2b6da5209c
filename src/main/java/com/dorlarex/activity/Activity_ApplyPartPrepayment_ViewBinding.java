/*
 * Looks up the RadioGroup of tabs and the ViewPager for Activity_ApplyPartPrepayment and stores
 * them in the activity's fields, and unbind clears them. No listeners are attached here; the
 * activity registers its own in onCreate.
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

public class Activity_ApplyPartPrepayment_ViewBinding implements Unbinder {
  private Activity_ApplyPartPrepayment target;

  @UiThread
  public Activity_ApplyPartPrepayment_ViewBinding(Activity_ApplyPartPrepayment target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ApplyPartPrepayment_ViewBinding(Activity_ApplyPartPrepayment target,
      View source) {
    this.target = target;

    // Throws with this field description if the id is missing or the view has the wrong type.
    target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_apply_prepayment_part, "field 'rgTitle'", RadioGroup.class);
    target.vpApplyPrepaymentPart = Utils.findRequiredViewAsType(source, R.id.vp_apply_prepayment_part, "field 'vpApplyPrepaymentPart'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ApplyPartPrepayment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTitle = null;
    target.vpApplyPrepaymentPart = null;
  }
}
