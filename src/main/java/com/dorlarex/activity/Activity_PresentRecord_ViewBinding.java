/*
 * Binds the three list-screen views of Activity_PresentRecord to its fields by layout id, and
 * unbind sets them back to null.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

public class Activity_PresentRecord_ViewBinding implements Unbinder {
  private Activity_PresentRecord target;

  @UiThread
  public Activity_PresentRecord_ViewBinding(Activity_PresentRecord target) {
    // With no view given, the window's decor view is the root used to look up the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_PresentRecord_ViewBinding(Activity_PresentRecord target, View source) {
    this.target = target;

    target.svPresentRecord = Utils.findRequiredViewAsType(source, R.id.sv_presentrecord, "field 'svPresentRecord'", PullToRefreshScrollView.class);
    target.lvPresentRecord = Utils.findRequiredViewAsType(source, R.id.lv_presentrecord, "field 'lvPresentRecord'", ListViewForScrollView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_presentrecord_nodata, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_PresentRecord target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPresentRecord = null;
    target.lvPresentRecord = null;
    target.tvNoData = null;
  }
}
