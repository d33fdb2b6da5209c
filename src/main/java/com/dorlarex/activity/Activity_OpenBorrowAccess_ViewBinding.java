/*
 * Connects the views of an Activity_OpenBorrowAccess screen to its fields and sends clicks on
 * three of them to the activity's myOnclick, then undoes both in unbind. The constructor looks up
 * every view by id under one root view, stores it on the target, and keeps each clickable view so
 * unbind can later remove its listener. The target field holds the binding's state: it is set by
 * construction and cleared by the first unbind, so unbind works once per binding.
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

public class Activity_OpenBorrowAccess_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private Activity_OpenBorrowAccess target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other two View
   * fields.
   */
  private View companyNameView;

  private View commitView;

  private View headerLeftView;

  @UiThread
  public Activity_OpenBorrowAccess_ViewBinding(final Activity_OpenBorrowAccess target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_OpenBorrowAccess_ViewBinding(final Activity_OpenBorrowAccess target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if no view has this id
    // under source; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_companyname, "field 'tvName' and method 'myOnclick'");
    target.tvName = Utils.castView(view, R.id.tv_companyname, "field 'tvName'", TextView.class);
    companyNameView = view;
    // The debouncing listener shares one enabled flag across all its instances, so a click is
    // dropped while an earlier one is still waiting for the re-enable it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.edit_companycode, "field 'etCode'", EditText.class);
    target.etDepartment = Utils.findRequiredViewAsType(source, R.id.edit_department, "field 'etDepartment'", EditText.class);
    target.etWeChat = Utils.findRequiredViewAsType(source, R.id.edit_wechat, "field 'etWeChat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ba_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_ba_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_ba_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    target.svBorrowAccess = Utils.findRequiredViewAsType(source, R.id.sv_borrowaccess, "field 'svBorrowAccess'", ScrollView.class);
    // The header-left view is bound only for its click; no target field holds it.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "method 'myOnclick'");
    headerLeftView = view;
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
    Activity_OpenBorrowAccess target = this.target;
    // A second unbind call stops here instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so code in the activity must not touch
    // them once unbound.
    target.tvName = null;
    target.etCode = null;
    target.etDepartment = null;
    target.etWeChat = null;
    target.btnCommit = null;
    target.tvWarmPrompt = null;
    target.svBorrowAccess = null;

    // Removing the listener drops the anonymous class's reference to the target; nulling the field
    // drops this binding's reference to the view.
    companyNameView.setOnClickListener(null);
    companyNameView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
  }
}
