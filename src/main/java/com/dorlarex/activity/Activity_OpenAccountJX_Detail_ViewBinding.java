/*
 * Binds the four account-detail text views of the custody account screen by id under the given
 * root, which defaults to the window's decor view. unbind nulls them. The binding has no click
 * listeners, so unbind only clears fields, and a second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_OpenAccountJX_Detail_ViewBinding implements Unbinder {
  private Activity_OpenAccountJX_Detail target;

  @UiThread
  public Activity_OpenAccountJX_Detail_ViewBinding(Activity_OpenAccountJX_Detail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OpenAccountJX_Detail_ViewBinding(Activity_OpenAccountJX_Detail target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.tv_accountID = Utils.findRequiredViewAsType(source, R.id.tv_oajxd_accountID, "field 'tv_accountID'", TextView.class);
    target.tv_phonenumber = Utils.findRequiredViewAsType(source, R.id.tv_oajxd_phonenumber, "field 'tv_phonenumber'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_oajxd_username, "field 'tv_username'", TextView.class);
    target.tv_IDcard = Utils.findRequiredViewAsType(source, R.id.tv_oajxd_IDcard, "field 'tv_IDcard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_OpenAccountJX_Detail target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_accountID = null;
    target.tv_phonenumber = null;
    target.tv_username = null;
    target.tv_IDcard = null;
  }
}
