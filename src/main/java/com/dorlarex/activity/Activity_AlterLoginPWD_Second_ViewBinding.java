/*
 * Binds the activity's scroll view, two password inputs and commit button by id, sends commit
 * clicks to myOnclick, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as the root for the lookups. Each lookup is required, so a missing id or a
 * wrong view type fails while the binding is built. Clicks go through a debouncing listener, which
 * ignores rapid repeat clicks.
 */
package com.dorlarex.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_AlterLoginPWD_Second_ViewBinding implements Unbinder {
  private Activity_AlterLoginPWD_Second target;

  private View commitView;

  @UiThread public Activity_AlterLoginPWD_Second_ViewBinding(Activity_AlterLoginPWD_Second target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public Activity_AlterLoginPWD_Second_ViewBinding(final Activity_AlterLoginPWD_Second target, View source) {
    this.target = target;

    target.svAlterLoginPWD2 = Utils.findRequiredViewAsType(source, R.id.sv_alterloginpwd_second, "field 'svAlterLoginPWD2'", ScrollView.class);
    target.edit_newloginPWD = Utils.findRequiredViewAsType(source, R.id.edit_newloginPWD, "field 'edit_newloginPWD'", EditText.class);
    target.edit_newloginPWD2 = Utils.findRequiredViewAsType(source, R.id.edit_newloginPWD2, "field 'edit_newloginPWD2'", EditText.class);
    View view;
    // The description names both the field and the method, so a failed lookup says which of them
    // needed the view.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myOnclick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    // Kept so that unbind() can remove the click listener.
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.myOnclick(clickedView);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    Activity_AlterLoginPWD_Second target = this.target;
    // Only one unbind is allowed; target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svAlterLoginPWD2 = null;
    target.edit_newloginPWD = null;
    target.edit_newloginPWD2 = null;
    target.btn_commit = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
