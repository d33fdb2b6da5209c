/*
 * Connects Activity_BaseMessage's annotated fields to the views in its layout and sends clicks on
 * the five section rows and the header back button to MyOnClik. The constructor finds each id
 * under the source view, stores the typed view in the activity's field, and keeps each clickable
 * view in a private field of its own. unbind later uses those private fields to detach the
 * listeners and clears every reference, and it may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BaseMessage_ViewBinding implements Unbinder {
  private Activity_BaseMessage target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners. The
   * activity's own fields are set to null there first.
   */
  private View viewPersonalMSG;

  private View viewWorkMSG;

  private View viewFinanceMSG;

  private View viewContactsMSG;

  private View viewUploadMSG;

  private View viewHeaderLeft;

  @UiThread
  public Activity_BaseMessage_ViewBinding(Activity_BaseMessage target) {
    // This uses the window's decor view as the search root, so ids are found anywhere in the
    // activity's content, including the title bar that holds tv_header_left.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BaseMessage_ViewBinding(final Activity_BaseMessage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view is not a RelativeLayout. A layout change therefore fails at bind time rather than
    // on first use.
    view = Utils.findRequiredView(source, R.id.rl_bm_personalMSG, "field 'rlPersonalMSG' and method 'MyOnClik'");
    target.rlPersonalMSG = Utils.castView(view, R.id.rl_bm_personalMSG, "field 'rlPersonalMSG'", RelativeLayout.class);
    viewPersonalMSG = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a double tap does not start two copies of a section screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tvPersonalMSG_isfinish = Utils.findRequiredViewAsType(source, R.id.tv_bm_personalMSG_isfinish, "field 'tvPersonalMSG_isfinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bm_workMSG, "field 'rlWorkMSG' and method 'MyOnClik'");
    target.rlWorkMSG = Utils.castView(view, R.id.rl_bm_workMSG, "field 'rlWorkMSG'", RelativeLayout.class);
    viewWorkMSG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tvWorkMSG_isfinish = Utils.findRequiredViewAsType(source, R.id.tv_bm_workMSG_isfinish, "field 'tvWorkMSG_isfinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bm_financeMSG, "field 'rlFinanceMSG' and method 'MyOnClik'");
    target.rlFinanceMSG = Utils.castView(view, R.id.rl_bm_financeMSG, "field 'rlFinanceMSG'", RelativeLayout.class);
    viewFinanceMSG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tvFinanceMSG_isfinish = Utils.findRequiredViewAsType(source, R.id.tv_bm_financeMSG_isfinish, "field 'tvFinanceMSG_isfinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bm_contactsMSG, "field 'rlContactsMSG' and method 'MyOnClik'");
    target.rlContactsMSG = Utils.castView(view, R.id.rl_bm_contactsMSG, "field 'rlContactsMSG'", RelativeLayout.class);
    viewContactsMSG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tvContactsMSG_isfinish = Utils.findRequiredViewAsType(source, R.id.tv_bm_contactsMSG_isfinish, "field 'tvContactsMSG_isfinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bm_uploadMSG, "field 'rlUploadMSG' and method 'MyOnClik'");
    target.rlUploadMSG = Utils.castView(view, R.id.rl_bm_uploadMSG, "field 'rlUploadMSG'", RelativeLayout.class);
    viewUploadMSG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
    target.tvUploadMSG_isfinish = Utils.findRequiredViewAsType(source, R.id.tv_bm_uploadMSG_isfinish, "field 'tvUploadMSG_isfinish'", TextView.class);
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_bm_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    // The header button has no matching field in the activity, so it only gets a listener. The
    // view is still kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "method 'MyOnClik'");
    viewHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.MyOnClik(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BaseMessage target = this.target;
    // target doubles as the bound flag. It is cleared before any other work, so a second unbind
    // call throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null drops its hold on the view tree. Any later reply that
    // writes to a badge would then hit a null field.
    target.rlPersonalMSG = null;
    target.tvPersonalMSG_isfinish = null;
    target.rlWorkMSG = null;
    target.tvWorkMSG_isfinish = null;
    target.rlFinanceMSG = null;
    target.tvFinanceMSG_isfinish = null;
    target.rlContactsMSG = null;
    target.tvContactsMSG_isfinish = null;
    target.rlUploadMSG = null;
    target.tvUploadMSG_isfinish = null;
    target.tvWarmPrompt = null;

    // Removing each listener breaks the link from the view back to the target, whose doClick
    // closures capture the activity.
    viewPersonalMSG.setOnClickListener(null);
    viewPersonalMSG = null;
    viewWorkMSG.setOnClickListener(null);
    viewWorkMSG = null;
    viewFinanceMSG.setOnClickListener(null);
    viewFinanceMSG = null;
    viewContactsMSG.setOnClickListener(null);
    viewContactsMSG = null;
    viewUploadMSG.setOnClickListener(null);
    viewUploadMSG = null;
    viewHeaderLeft.setOnClickListener(null);
    viewHeaderLeft = null;
  }
}
