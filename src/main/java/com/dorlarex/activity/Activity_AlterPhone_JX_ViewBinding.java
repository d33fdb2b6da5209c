/*
 * Connects Activity_AlterPhone_JX's view fields to the views in its layout by id and routes clicks
 * on the get-code text and the commit button to myOnclick. unbind reverses every step.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_AlterPhone_JX_ViewBinding implements Unbinder {
  private Activity_AlterPhone_JX target;

  private View getCodeView;

  private View commitView;

  @UiThread
  public Activity_AlterPhone_JX_ViewBinding(Activity_AlterPhone_JX target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_AlterPhone_JX_ViewBinding(final Activity_AlterPhone_JX target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or one of another type throws with the quoted field
    // name in the message.
    target.svPhone = Utils.findRequiredViewAsType(source, R.id.sv_alterphone_jx, "field 'svPhone'", ScrollView.class);
    target.edit_newphone = Utils.findRequiredViewAsType(source, R.id.edit_newphone_jx, "field 'edit_newphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_apjx_getVfCode, "field 'tv_getCode' and method 'myOnclick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_apjx_getVfCode, "field 'tv_getCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, so a quick double tap reaches myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_apjx_vfCode, "field 'edit_verificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_apjx_commit, "field 'btn_commit' and method 'myOnclick'");
    target.btn_commit = Utils.castView(view, R.id.btn_apjx_commit, "field 'btn_commit'", Button.class);
    commitView = view;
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
    Activity_AlterPhone_JX target = this.target;
    // A second call to unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPhone = null;
    target.edit_newphone = null;
    target.tv_getCode = null;
    target.edit_verificationCode = null;
    target.btn_commit = null;

    // Listeners are removed so the views no longer keep a reference to the activity after
    // unbinding.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
