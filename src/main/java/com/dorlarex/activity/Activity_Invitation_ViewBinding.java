/*
 * Connects an Activity_Invitation to the views in its window. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also gives four of those views
 * debounced click listeners that forward to target.myOnclick. Those four views are also kept in
 * private fields, so unbind can still detach their listeners after it has nulled the activity's
 * own fields. Construction must run on the UI thread after the layout is set, and unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Invitation_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private Activity_Invitation target;

  /**
   * The same view as target.ll_red, held here so its listener can still be removed after unbind
   * clears the activity field.
   */
  private View redView;

  private View numView;

  private View qrCodeView;

  private View madeQrCodeView;

  @UiThread
  public Activity_Invitation_ViewBinding(Activity_Invitation target) {
    // Searches from the window's decor view, so the whole window is covered. The content layout
    // must already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Invitation_ViewBinding(final Activity_Invitation target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field in the message, if the id is not found or the
    // view is not a TextView.
    target.tv_step_one = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'tv_step_one'", TextView.class);
    target.tv_step_two = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'tv_step_two'", TextView.class);
    target.tv_step_three = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'tv_step_three'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invite_red, "field 'll_red' and method 'myOnclick'");
    target.ll_red = Utils.castView(view, R.id.ll_invite_red, "field 'll_red'", LinearLayout.class);
    redView = view;
    // All four clickable views share target.myOnclick, which has to tell them apart by view id.
    // The debouncing listener ignores further clicks until a runnable it posts to the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_num, "field 'll_num' and method 'myOnclick'");
    target.ll_num = Utils.castView(view, R.id.ll_invite_num, "field 'll_num'", LinearLayout.class);
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_qrcode, "field 'tvQRCode' and method 'myOnclick'");
    target.tvQRCode = Utils.castView(view, R.id.tv_invite_qrcode, "field 'tvQRCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_made_qrcode, "field 'tvMadeQRCode' and method 'myOnclick'");
    target.tvMadeQRCode = Utils.castView(view, R.id.tv_invite_made_qrcode, "field 'tvMadeQRCode'", ImageView.class);
    madeQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Bound as a plain View, so only the view's existence is checked, not its type.
    target.getReddot_people = Utils.findRequiredView(source, R.id.v_getReddot_people, "field 'getReddot_people'");
    target.getReddot_money = Utils.findRequiredView(source, R.id.v_getReddot_money, "field 'getReddot_money'");
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_invitation_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Invitation target = this.target;
    // target was cleared on the first call, so any later unbind fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_step_one = null;
    target.tv_step_two = null;
    target.tv_step_three = null;
    target.ll_red = null;
    target.ll_num = null;
    target.tvQRCode = null;
    target.tvMadeQRCode = null;
    target.getReddot_people = null;
    target.getReddot_money = null;
    target.tv_money = null;
    target.tv_count = null;
    target.rl_parent = null;

    // Each anonymous listener captures the activity. Without this removal a later click would call
    // myOnclick on a target whose view fields are now null.
    redView.setOnClickListener(null);
    redView = null;
    numView.setOnClickListener(null);
    numView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    madeQrCodeView.setOnClickListener(null);
    madeQrCodeView = null;
  }
}
