/*
 * Connects Activity_BuyRecord to its layout. The constructor finds the required views, stores them
 * in the activity's fields, and routes taps on the two footer buttons and the safety-assurance row
 * to myOnclic through debouncing listeners. unbind reverses this by clearing those fields and
 * listeners, and it can run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BuyRecord_ViewBinding implements Unbinder {
  private Activity_BuyRecord target;

  private View footRightView;

  private View footMiddleView;

  private View safetyAssuranceView;

  @UiThread
  public Activity_BuyRecord_ViewBinding(Activity_BuyRecord buyRecord) {
    // Uses the window's decor view as the root for the view search.
    this(buyRecord, buyRecord.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BuyRecord_ViewBinding(final Activity_BuyRecord buyRecord, View source) {
    this.target = buyRecord;
    // A missing view or a view of the wrong type throws, and the description string names the
    // field in that error.
    buyRecord.lv_investment_record = Utils.findRequiredViewAsType(source, R.id.lv_investment_record, "field 'lv_investment_record'", ListView.class);
    buyRecord.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    buyRecord.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_rp_nodata, "field 'tvNodata'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclic'");
    buyRecord.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    this.footRightView = view;
    // The debouncing listener ignores repeated taps until the first has been handled, then calls
    // myOnclic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        buyRecord.myOnclic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "field 'tv_foot_midle1' and method 'myOnclic'");
    buyRecord.tv_foot_midle1 = Utils.castView(view, R.id.tv_foot_midle1, "field 'tv_foot_midle1'", TextView.class);
    this.footMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        buyRecord.myOnclic(v);
      }
    });
    // The safety row has no field in the activity. Only its listener is set, and the view is kept
    // here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclic'");
    this.safetyAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        buyRecord.myOnclic(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BuyRecord buyRecord = this.target;
    // A null target marks the bindings as cleared, so a second unbind throws.
    if (buyRecord == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    buyRecord.lv_investment_record = null;
    buyRecord.tv_total = null;
    buyRecord.tvNodata = null;
    buyRecord.tv_foot_right1 = null;
    buyRecord.tv_foot_midle1 = null;

    // Removing the listeners stops the views from holding references back to the activity.
    this.footRightView.setOnClickListener(null);
    this.footRightView = null;
    this.footMiddleView.setOnClickListener(null);
    this.footMiddleView = null;
    this.safetyAssuranceView.setOnClickListener(null);
    this.safetyAssuranceView = null;
  }
}
