/*
 * Connects Activity_InvitationQRCode to its layout and reverses the connection on unbind. The
 * constructor looks up each bound view by id, stores it in the activity's fields, and routes
 * clicks on the save and share images to myOnclick. The two clickable views are also kept here so
 * unbind can remove their listeners.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_InvitationQRCode_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private Activity_InvitationQRCode target;

  private View viewInviteSave;

  private View viewInviteShare;

  @UiThread
  public Activity_InvitationQRCode_ViewBinding(Activity_InvitationQRCode target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_InvitationQRCode_ViewBinding(final Activity_InvitationQRCode target,
      View source) {
    this.target = target;

    View view;
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_title, "field 'tvInviteTitle'", TextView.class);
    target.tvInviteDetail = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_detail, "field 'tvInviteDetail'", TextView.class);
    target.tvInvitename = Utils.findRequiredViewAsType(source, R.id.tv_invite_name, "field 'tvInvitename'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, "field 'ivQRCode'", ImageView.class);
    // findRequiredView fails with this description if the id is missing; castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_invite_save, "field 'ivSave' and method 'myOnclick'");
    target.ivSave = Utils.castView(view, R.id.iv_invite_save, "field 'ivSave'", ImageView.class);
    viewInviteSave = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has finished with the previous one, then forwards to myOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_share, "field 'ivShare' and method 'myOnclick'");
    target.ivShare = Utils.castView(view, R.id.iv_invite_share, "field 'ivShare'", ImageView.class);
    viewInviteShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_InvitationQRCode target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteTitle = null;
    target.tvInviteDetail = null;
    target.tvInvitename = null;
    target.ivQRCode = null;
    target.ivSave = null;
    target.ivShare = null;
    target.llCode = null;

    // Removing the listeners drops the references the views hold, through the anonymous listeners,
    // back to the activity.
    viewInviteSave.setOnClickListener(null);
    viewInviteSave = null;
    viewInviteShare.setOnClickListener(null);
    viewInviteShare = null;
  }
}
