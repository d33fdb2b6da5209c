/*
 * Wires eleven views of an Activity_SignIn screen into its package-visible fields and connects its
 * one click handler, then undoes that wiring on request. The constructor looks each view up by id
 * under a root view and attaches a debouncing listener to btn_signin_myjjscoin that forwards to
 * target.onClick. unbind() nulls the same fields and detaches that listener, and it can succeed
 * only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_SignIn_ViewBinding implements Unbinder {
  private Activity_SignIn target;

  /**
   * Kept apart from target.btnMyJJSCoin because unbind() nulls that field first and still needs
   * the view to remove its listener.
   */
  private View btnMyJJSCoinView;

  @UiThread
  public Activity_SignIn_ViewBinding(Activity_SignIn target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found; the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_SignIn_ViewBinding(final Activity_SignIn target, View source) {
    this.target = target;

    View view;
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_signin_banner, "field 'imgBanner'", ImageView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifview_signin, "field 'gifView'", ImageView.class);
    target.gifview_birthday = Utils.findRequiredViewAsType(source, R.id.gifview_birthday, "field 'gifview_birthday'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_signin_date, "field 'tvDate'", TextView.class);
    target.tvSignSucceed = Utils.findRequiredViewAsType(source, R.id.tv_signsucceed, "field 'tvSignSucceed'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_signin_coincount, "field 'tvCoinCount'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_signin_days, "field 'tvDays'", TextView.class);
    target.llSignCount = Utils.findRequiredViewAsType(source, R.id.ll_signcount, "field 'llSignCount'", LinearLayout.class);
    // Fetched as a plain View so the same object can be cast into the field and also receive the
    // listener; a missing id throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.btn_signin_myjjscoin, "field 'btnMyJJSCoin' and method 'onClick'");
    target.btnMyJJSCoin = Utils.castView(view, R.id.btn_signin_myjjscoin, "field 'btnMyJJSCoin'", Button.class);
    btnMyJJSCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_SignIn target = this.target;
    // this.target doubles as the bound flag, so a second unbind() fails here instead of acting on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBanner = null;
    target.gifView = null;
    target.gifview_birthday = null;
    target.tvDate = null;
    target.tvSignSucceed = null;
    target.tvCoinCount = null;
    target.tvDays = null;
    target.llSignCount = null;
    target.btnMyJJSCoin = null;
    target.ll_right = null;
    target.ivError = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    btnMyJJSCoinView.setOnClickListener(null);
    btnMyJJSCoinView = null;
  }
}
