/*
 * Binds the list and no-data text views of Activity_InvitationActivities by id, and clears them
 * again on unbind.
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

public class Activity_InvitationActivities_ViewBinding implements Unbinder {
  private Activity_InvitationActivities target;

  @UiThread
  public Activity_InvitationActivities_ViewBinding(Activity_InvitationActivities target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_InvitationActivities_ViewBinding(Activity_InvitationActivities target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and names the
    // field in the message.
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_myMSG, "field 'lvMsg'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_InvitationActivities target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMsg = null;
    target.tvNodata = null;
  }
}
