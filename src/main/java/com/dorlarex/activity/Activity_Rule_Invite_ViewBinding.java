/*
 * Fills the four rule TextViews of Activity_Rule_Invite with required lookups. No click listeners
 * are bound, so only the target is stored, and unbind() just nulls the four fields.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Rule_Invite_ViewBinding implements Unbinder {
  private Activity_Rule_Invite target;

  @UiThread
  public Activity_Rule_Invite_ViewBinding(Activity_Rule_Invite target) {
    // The decor view is the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Rule_Invite_ViewBinding(Activity_Rule_Invite target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. A layout
    // change fails at bind time, not later at setText.
    target.tv_rule_invite1 = Utils.findRequiredViewAsType(source, R.id.tv_rule_invite1, "field 'tv_rule_invite1'", TextView.class);
    target.tv_rule_invite2 = Utils.findRequiredViewAsType(source, R.id.tv_rule_invite2, "field 'tv_rule_invite2'", TextView.class);
    target.tv_rule_invite3 = Utils.findRequiredViewAsType(source, R.id.tv_rule_invite3, "field 'tv_rule_invite3'", TextView.class);
    target.tv_rule_invite4 = Utils.findRequiredViewAsType(source, R.id.tv_rule_invite4, "field 'tv_rule_invite4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Rule_Invite target = this.target;
    // Guards against a second unbind(). The target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule_invite1 = null;
    target.tv_rule_invite2 = null;
    target.tv_rule_invite3 = null;
    target.tv_rule_invite4 = null;
  }
}
