/*
 * Connects Activity_FaceID's annotated fields and click handler to the views under a given root,
 * and undoes this in unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each of the three clickable views gets a listener that forwards to MyOnClik and is
 * kept in a field so unbind can detach it. Views are looked up as required, so a missing id or a
 * wrong view type fails while binding instead of later.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_FaceID_ViewBinding implements Unbinder {
  private Activity_FaceID target;

  private View imgId0View;
  private View imgId1View;
  private View commitButtonView;

  @UiThread
  public Activity_FaceID_ViewBinding(Activity_FaceID target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_FaceID_ViewBinding(final Activity_FaceID target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_id0, "field 'img_id0' and method 'MyOnClik'");
    target.img_id0 = Utils.castView(view, R.id.img_id0, "field 'img_id0'", ImageView.class);
    imgId0View = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap does not start two scans or two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_id1, "field 'img_id1' and method 'MyOnClik'");
    target.img_id1 = Utils.castView(view, R.id.img_id1, "field 'img_id1'", ImageView.class);
    imgId1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_idcard, "field 'btn_commit_idcard' and method 'MyOnClik'");
    target.btn_commit_idcard = Utils.castView(view, R.id.btn_commit_idcard, "field 'btn_commit_idcard'", Button.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    // These four views are bound without click listeners, so unbind has no listener to remove for
    // them.
    target.barLinear = Utils.findRequiredViewAsType(source, R.id.loading_layout_barLinear, "field 'barLinear'", LinearLayout.class);
    target.ll_idcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'll_idcard'", LinearLayout.class);
    target.WarrantyText = Utils.findRequiredViewAsType(source, R.id.loading_layout_WarrantyText, "field 'WarrantyText'", TextView.class);
    target.WarrantyBar = Utils.findRequiredViewAsType(source, R.id.loading_layout_WarrantyBar, "field 'WarrantyBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_FaceID target = this.target;
    // A second unbind throws; nulling target straight after the check is what makes any later call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_id0 = null;
    target.img_id1 = null;
    target.btn_commit_idcard = null;
    target.barLinear = null;
    target.ll_idcard = null;
    target.WarrantyText = null;
    target.WarrantyBar = null;

    // Listeners are removed from the views themselves so the views no longer hold a reference to
    // the activity.
    imgId0View.setOnClickListener(null);
    imgId0View = null;
    imgId1View.setOnClickListener(null);
    imgId1View = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
