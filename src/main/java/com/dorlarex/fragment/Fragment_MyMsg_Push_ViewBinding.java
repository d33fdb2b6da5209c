/*
 * Binds and releases the two views of Fragment_MyMsg_Push. The constructor looks up lvPush and
 * tvNodata in the inflated layout by id and type, and unbind clears both fields.
 */
package com.dorlarex.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Fragment_MyMsg_Push_ViewBinding implements Unbinder {
  private Fragment_MyMsg_Push target;

  @UiThread
  public Fragment_MyMsg_Push_ViewBinding(Fragment_MyMsg_Push target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.lvPush = Utils.findRequiredViewAsType(source, R.id.lv_push, "field 'lvPush'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_mymsg_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyMsg_Push target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPush = null;
    target.tvNodata = null;
  }
}
