/*
 * Binds the list, the empty-state label and the confirm button of Activity_InvestRedPacket from
 * its layout, and routes clicks on the confirm button to the activity's onClick. The click goes
 * through a DebouncingOnClickListener, which drops clicks that follow too soon after a handled
 * one. unbind clears the fields and the listener, and it may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Activity_InvestRedPacket_ViewBinding implements Unbinder {
  private Activity_InvestRedPacket target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View confirmView;

  @UiThread
  public Activity_InvestRedPacket_ViewBinding(Activity_InvestRedPacket target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_InvestRedPacket_ViewBinding(final Activity_InvestRedPacket target, View source) {
    this.target = target;

    target.lvRedpacket = Utils.findRequiredViewAsType(source, R.id.lv_redpacket_invest, "field 'lvRedpacket'", PullToRefreshListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_investredpacket_nodata, "field 'tvNodata'", TextView.class);
    View view;
    // The view is looked up once, then cast into tvConfirm and given the click listener. If the
    // view is missing, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_investaward_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_investaward_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_InvestRedPacket target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRedpacket = null;
    target.tvNodata = null;
    target.tvConfirm = null;

    // Removes the listener so that the view no longer calls into the cleared target.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
