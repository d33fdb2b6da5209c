/*
 * Connects Activity_Agreement_Financing to its layout. The constructor looks up four views by id,
 * stores them in the activity's fields and routes clicks on the agree and give-up views to
 * myOnClick through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it can run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Agreement_Financing_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind and set to null afterwards, which is how a second unbind is
   * detected.
   */
  private Activity_Agreement_Financing target;

  /**
   * This view is kept only so unbind can remove its click listener.
   */
  private View viewAgreeSign;

  private View viewGiveUp;

  @UiThread
  public Activity_Agreement_Financing_ViewBinding(Activity_Agreement_Financing target) {
    // With no explicit root, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Agreement_Financing_ViewBinding(final Activity_Agreement_Financing target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, with the quoted field description in the
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_financing_content, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreesign, "field 'tvAgreeSign' and method 'myOnClick'");
    target.tvAgreeSign = Utils.castView(view, R.id.tv_agreesign, "field 'tvAgreeSign'", TextView.class);
    viewAgreeSign = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // this one, which limits duplicate submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_giveup, "field 'tvGiveUp' and method 'myOnClick'");
    target.tvGiveUp = Utils.castView(view, R.id.tv_giveup, "field 'tvGiveUp'", TextView.class);
    viewGiveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnClick(v);
      }
    });
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_af_warmprompt, "field 'tvWarmPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Agreement_Financing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvAgreeSign = null;
    target.tvGiveUp = null;
    target.tvWarmPrompt = null;

    // Removing the listeners stops clicks from reaching the activity once the bindings are
    // cleared.
    viewAgreeSign.setOnClickListener(null);
    viewAgreeSign = null;
    viewGiveUp.setOnClickListener(null);
    viewGiveUp = null;
  }
}
