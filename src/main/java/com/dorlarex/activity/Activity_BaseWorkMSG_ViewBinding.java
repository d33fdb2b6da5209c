/*
 * Connects Activity_BaseWorkMSG's annotated fields to views found under a root view, and routes
 * clicks on the join-date field and the commit button to myOnclick. The constructor does all
 * lookups and listener wiring at once. unbind reverses it and may be called only once.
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

public class Activity_BaseWorkMSG_ViewBinding implements Unbinder {
  private Activity_BaseWorkMSG target;

  private View viewLiveCompanyTime;

  private View viewCommit;

  @UiThread
  public Activity_BaseWorkMSG_ViewBinding(Activity_BaseWorkMSG target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BaseWorkMSG_ViewBinding(final Activity_BaseWorkMSG target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is absent from the
    // layout.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_bwm_companyname, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bwm_livecompanytime, "field 'tvLiveCompanyTime' and method 'myOnclick'");
    target.tvLiveCompanyTime = Utils.castView(view, R.id.tv_bwm_livecompanytime, "field 'tvLiveCompanyTime'", TextView.class);
    // The view is kept so unbind can detach its click listener later.
    viewLiveCompanyTime = view;
    // Clicks pass through ButterKnife's debouncing wrapper before reaching myOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.etWorkDuty = Utils.findRequiredViewAsType(source, R.id.et_bwm_workduty, "field 'etWorkDuty'", EditText.class);
    target.tvWorkDutyRight = Utils.findRequiredViewAsType(source, R.id.tv_bwm_workduty_right, "field 'tvWorkDutyRight'", TextView.class);
    target.tvDepartmentRight = Utils.findRequiredViewAsType(source, R.id.tv_bwm_department_right, "field 'tvDepartmentRight'", TextView.class);
    target.tvEmailRight = Utils.findRequiredViewAsType(source, R.id.tv_bwm_email_right, "field 'tvEmailRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bwm_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_bwm_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.svBaseWorkMSG = Utils.findRequiredViewAsType(source, R.id.sv_baseworkmsg, "field 'svBaseWorkMSG'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BaseWorkMSG target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      // Clearing the fields stops the activity from holding on to its views.
      target.tvCompanyName = null;
      target.tvLiveCompanyTime = null;
      target.etWorkDuty = null;
      target.tvWorkDutyRight = null;
      target.tvDepartmentRight = null;
      target.tvEmailRight = null;
      target.btnCommit = null;
      target.svBaseWorkMSG = null;

      // Removing the listeners stops the views from holding the activity through their callbacks.
      viewLiveCompanyTime.setOnClickListener(null);
      viewLiveCompanyTime = null;
      viewCommit.setOnClickListener(null);
      viewCommit = null;
    } }
}
