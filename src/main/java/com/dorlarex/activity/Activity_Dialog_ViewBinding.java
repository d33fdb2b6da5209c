/*
 * Binds Activity_Dialog's message text view and confirm button by id into its fields, with no
 * listeners attached. unbind nulls both fields and can run only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Dialog_ViewBinding implements Unbinder {
  private Activity_Dialog target;

  @UiThread
  public Activity_Dialog_ViewBinding(Activity_Dialog target) {
    // Looks the views up from the window's decor view, so the dialog layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Dialog_ViewBinding(Activity_Dialog target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has the wrong type.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_msg, "field 'tvMsg'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_pos, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Dialog target = this.target;
    // The null check on target makes a second unbind fail loudly rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.btnConfirm = null;
  }
}
