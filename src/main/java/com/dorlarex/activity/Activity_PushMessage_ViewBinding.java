/*
 * Binds an Activity_PushMessage screen's pull-to-refresh list and its no-data text to the
 * activity's fields, with no click handling. unbind clears both fields and may be called only
 * once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Activity_PushMessage_ViewBinding implements Unbinder {
  private Activity_PushMessage target;

  @UiThread
  public Activity_PushMessage_ViewBinding(Activity_PushMessage target) {
    // The decor view is the lookup root, so both ids must be present in the window's content at
    // this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_PushMessage_ViewBinding(Activity_PushMessage target, View source) {
    this.target = target;

    // Throws if lv_push is absent or is not a PullToRefreshListView.
    target.lvPush = Utils.findRequiredViewAsType(source, R.id.lv_push, "field 'lvPush'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_PushMessage target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPush = null;
    target.tvNodata = null;
  }
}
