/*
 * Attaches and detaches the fragment's list and no-data label. The constructor finds each view by
 * ID in the inflated layout and throws if one is missing or has the wrong type. unbind nulls both
 * fields and throws when called a second time on the same binding.
 */
package com.dorlarex.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Fragment_Notice_Web_ViewBinding implements Unbinder {
  private Fragment_Notice_Web target;

  @UiThread
  public Fragment_Notice_Web_ViewBinding(Fragment_Notice_Web target, View source) {
    this.target = target;

    target.lv_notice_web = Utils.findRequiredViewAsType(source, R.id.lv_notice_web, "field 'lv_notice_web'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_noticeweb_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Notice_Web target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_notice_web = null;
    target.tvNodata = null;
  }
}
