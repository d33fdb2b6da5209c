/*
 * Binds Fragment_NewerProject's tvNodata by id and type when constructed, and clears it on unbind.
 * The list view is not bound here, because the fragment finds it with findViewById.
 */
package com.dorlarex.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Fragment_NewerProject_ViewBinding implements Unbinder {
  private Fragment_NewerProject target;

  @UiThread
  public Fragment_NewerProject_ViewBinding(Fragment_NewerProject target, View source) {
    this.target = target;

    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_NewerProject target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
  }
}
