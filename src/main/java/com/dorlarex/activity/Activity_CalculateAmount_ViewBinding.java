/*
 * Connects an Activity_CalculateAmount screen to its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields, and it routes clicks on the
 * company-name text and the commit button to the activity's myOnclick. The two clickable views are
 * also kept here so that unbind can detach their listeners. unbind may run only once: a second
 * call finds target null and throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_CalculateAmount_ViewBinding implements Unbinder {
  private Activity_CalculateAmount target;

  private View companyNameView;

  private View commitView;

  @UiThread
  public Activity_CalculateAmount_ViewBinding(Activity_CalculateAmount target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_CalculateAmount_ViewBinding(final Activity_CalculateAmount target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ca_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler; the description string is what the
    // failure message reports if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_ca_companyname, "field 'tvCompanyName' and method 'myOnclick'");
    target.tvCompanyName = Utils.castView(view, R.id.tv_ca_companyname, "field 'tvCompanyName'", TextView.class);
    companyNameView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap reaches myOnclick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.etSesamePoint = Utils.findRequiredViewAsType(source, R.id.edit_ca_sesamepoint, "field 'etSesamePoint'", EditText.class);
    target.rlSalary = Utils.findRequiredViewAsType(source, R.id.rl_cas_salary, "field 'rlSalary'", RelativeLayout.class);
    target.etSalary = Utils.findRequiredViewAsType(source, R.id.edit_cas_salary, "field 'etSalary'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ca_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_ca_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvLoanable = Utils.findRequiredViewAsType(source, R.id.tv_ca_loanable, "field 'tvLoanable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_CalculateAmount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call hit the check above
    // instead of clearing twice.
    this.target = null;

    target.tvTitle = null;
    target.tvCompanyName = null;
    target.etSesamePoint = null;
    target.rlSalary = null;
    target.etSalary = null;
    target.btnCommit = null;
    target.tvLoanable = null;

    companyNameView.setOnClickListener(null);
    companyNameView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
