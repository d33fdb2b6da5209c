package com.dorlarex.activity;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.e;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlarex.app.R;

public class Activity_InvestRedPacket_ViewBinding implements Unbinder {
  private Activity_InvestRedPacket target;

  private View confirmView;

  @an
  public Activity_InvestRedPacket_ViewBinding(Activity_InvestRedPacket target) {
    this(target, target.getWindow().getDecorView());
  }

  @an
  public Activity_InvestRedPacket_ViewBinding(final Activity_InvestRedPacket target, View source) {
    this.target = target;

    target.lvRedpacket = e.b(source, R.id.lv_redpacket_invest, "field 'lvRedpacket'", PullToRefreshListView.class);
    target.tvNodata = e.b(source, R.id.tv_investredpacket_nodata, "field 'tvNodata'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler. The view is kept so unbind can
    // detach the listener.
    view = e.a(source, R.id.tv_investaward_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = e.c(view, R.id.tv_investaward_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // Clicks are forwarded to the target bound at construction.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i
  public void unbind() {
    Activity_InvestRedPacket target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRedpacket = null;
    target.tvNodata = null;
    target.tvConfirm = null;

    // Clearing the listener drops the view's reference to the activity. Without it the view would
    // keep the activity reachable after unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
