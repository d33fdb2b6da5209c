/*
 * Binds the nickname activity's views for ButterKnife. The constructor finds the scroll view, edit
 * box and commit button by id under the given root, which defaults to the window's decor view. It
 * stores them in the activity's fields and routes commit clicks to myOnclick. unbind clears those
 * fields and the click listener, and it can succeed only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Nickname_Alter_ViewBinding implements Unbinder {
  private Activity_Nickname_Alter target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View commitView;

  @UiThread
  public Activity_Nickname_Alter_ViewBinding(Activity_Nickname_Alter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Nickname_Alter_ViewBinding(Activity_Nickname_Alter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.svNickName = Utils.findRequiredViewAsType(source, R.id.sv_nickname, "field 'svNickName'", ScrollView.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myOnclick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    commitView = view;
    // The debouncing listener drops rapid repeat taps, so one press leads to one myOnclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Nickname_Alter target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svNickName = null;
    target.edit_nickname = null;
    target.btn_commit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
