/*
 * Binds the two fields of Activity_ExchangeRecord, the pull-to-refresh list and the no-data text,
 * from a root view. unbind sets both back to null. Each binding can be unbound once, and a second
 * call throws.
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

public class Activity_ExchangeRecord_ViewBinding implements Unbinder {
  private Activity_ExchangeRecord target;

  @UiThread
  public Activity_ExchangeRecord_ViewBinding(Activity_ExchangeRecord target) {
    // The window's decor view is the root, so the activity's layout must already be set when this
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_ExchangeRecord_ViewBinding(Activity_ExchangeRecord target, View source) {
    this.target = target;

    // Both lookups are required, so a missing ID or a wrong widget type stops construction with
    // the quoted field name.
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_myMSG, "field 'lvMsg'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_ExchangeRecord target = this.target;
    // A repeated unbind throws here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMsg = null;
    target.tvNodata = null;
  }
}
