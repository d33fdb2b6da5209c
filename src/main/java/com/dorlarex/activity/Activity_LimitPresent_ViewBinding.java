/*
 * Connects an Activity_LimitPresent to its form views. The constructor fills eight activity
 * fields: the username, real-name and limit inputs, the product text, the commit button, the
 * present-record row, the prompt text and the scroll view. It wires four debounced click listeners
 * that all call target.myOnclick. The tv_header_left view gets a listener but no activity field,
 * so the private view fields are the only way unbind can reach all four listeners. Binding must
 * run on the UI thread once the layout is set, and unbind may run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_LimitPresent_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is what makes a second unbind throw.
   */
  private Activity_LimitPresent target;

  private View productView;

  private View presentRecordView;

  /**
   * The only handle to the tv_header_left view, which has a click binding but no activity field.
   */
  private View headerLeftView;

  private View commitView;

  @UiThread
  public Activity_LimitPresent_ViewBinding(Activity_LimitPresent target) {
    // The decor view as root lets the lookup reach any view in the window, not only the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_LimitPresent_ViewBinding(final Activity_LimitPresent target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field description if the id is
    // missing or the view is not of the requested type.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_limitpresent_username, "field 'etUserName'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_limitpresent_realname, "field 'etRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_limitpresent_product, "field 'tvProduct' and method 'myOnclick'");
    target.tvProduct = Utils.castView(view, R.id.tv_limitpresent_product, "field 'tvProduct'", TextView.class);
    productView = view;
    // All four listeners call target.myOnclick, which must branch on the view id. Each listener
    // drops repeat clicks until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.etLimit = Utils.findRequiredViewAsType(source, R.id.et_limitpresent_limit, "field 'etLimit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_limitpresent_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_limitpresent_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_limitpresent_presentrecord, "field 'rlPresentRecord' and method 'myOnclick'");
    target.rlPresentRecord = Utils.castView(view, R.id.rl_limitpresent_presentrecord, "field 'rlPresentRecord'", RelativeLayout.class);
    presentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_limitpresent_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    target.svLimitPresent = Utils.findRequiredViewAsType(source, R.id.sv_limitpresent, "field 'svLimitPresent'", ScrollView.class);
    // Method-only binding: no cast is made, and the view is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "method 'myOnclick'");
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_LimitPresent target = this.target;
    // target is cleared before any other work, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etRealName = null;
    target.tvProduct = null;
    target.etLimit = null;
    target.btnCommit = null;
    target.rlPresentRecord = null;
    target.tvWarmPrompt = null;
    target.svLimitPresent = null;

    // Each listener captures the activity and is removed so clicks cannot reach myOnclick after
    // the fields above are null.
    productView.setOnClickListener(null);
    productView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    presentRecordView.setOnClickListener(null);
    presentRecordView = null;
    // Detached last. Without this line the header view would keep calling into the unbound
    // activity, because no activity field refers to it.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
