/*
 * Binds the finance-form activity's views into its fields and routes debounced clicks from seven
 * views to the activity's single myOnclick(View). Six of them are selector text views and one is
 * the commit button. The binding stores each clickable view so that unbind() can null the
 * activity's fields and detach every listener. Lookups need the layout to be present when the
 * binding is constructed, and unbind() may be called only once.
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

public class Activity_BaseFinanceMSG_ViewBinding implements Unbinder {
  private Activity_BaseFinanceMSG target;

  /**
   * Each of these references stores a view that received a listener, and unbind() uses it to
   * remove that listener.
   */
  private View tvInComeView;
  private View tvHouseView;
  private View tvHouseLoanView;
  private View tvCarView;
  private View tvCarLoanView;
  private View tvSecurityView;
  private View btnCommitView;

  @UiThread
  public Activity_BaseFinanceMSG_ViewBinding(Activity_BaseFinanceMSG target) {
    // This form uses the activity's window decor view as the search root, so the content view has
    // to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BaseFinanceMSG_ViewBinding(final Activity_BaseFinanceMSG target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView. The description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.tv_bfm_income, "field 'tvInCome' and method 'myOnclick'");
    target.tvInCome = Utils.castView(view, R.id.tv_bfm_income, "field 'tvInCome'", TextView.class);
    tvInComeView = view;
    // Every listener forwards to the same myOnclick, so that method must branch on the clicked
    // View to tell income from house, car or security.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_bfm_house, "field 'tvHouse' and method 'myOnclick'");
    target.tvHouse = Utils.castView(view, R.id.tv_bfm_house, "field 'tvHouse'", TextView.class);
    tvHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    // The house-area input and its hint label only get their fields assigned, with no click
    // handling.
    target.etHouseArea = Utils.findRequiredViewAsType(source, R.id.et_bfm_housearea, "field 'etHouseArea'", EditText.class);
    target.tvHouseAreaRight = Utils.findRequiredViewAsType(source, R.id.tv_bfm_housearea_right, "field 'tvHouseAreaRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bfm_houseloan, "field 'tvHouseLoan' and method 'myOnclick'");
    target.tvHouseLoan = Utils.castView(view, R.id.tv_bfm_houseloan, "field 'tvHouseLoan'", TextView.class);
    tvHouseLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_bfm_car, "field 'tvCar' and method 'myOnclick'");
    target.tvCar = Utils.castView(view, R.id.tv_bfm_car, "field 'tvCar'", TextView.class);
    tvCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_bfm_carloan, "field 'tvCarLoan' and method 'myOnclick'");
    target.tvCarLoan = Utils.castView(view, R.id.tv_bfm_carloan, "field 'tvCarLoan'", TextView.class);
    tvCarLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_bfm_security, "field 'tvSecurity' and method 'myOnclick'");
    target.tvSecurity = Utils.castView(view, R.id.tv_bfm_security, "field 'tvSecurity'", TextView.class);
    tvSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    // The highest-loan input and its label are plain lookups, placed between the security selector
    // and the commit button.
    target.etHighestLoan = Utils.findRequiredViewAsType(source, R.id.et_bfm_highestloan, "field 'etHighestLoan'", EditText.class);
    target.tvHighestLoanRight = Utils.findRequiredViewAsType(source, R.id.tv_bfm_highestloan_right, "field 'tvHighestLoanRight'", TextView.class);
    // The commit button goes to the same myOnclick as the selectors, and it is stored so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_bfm_commit, "field 'btnCommit' and method 'myOnclick'");
    target.btnCommit = Utils.castView(view, R.id.btn_bfm_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_bfm_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    target.svBaseFinanceMSG = Utils.findRequiredViewAsType(source, R.id.sv_basefinancemsg, "field 'svBaseFinanceMSG'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BaseFinanceMSG target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field, so calling unbind() again throws instead of
    // repeating the work.
    this.target = null;

    // All thirteen fields assigned in the constructor are reset here, so the activity keeps no
    // views after unbinding.
    target.tvInCome = null;
    target.tvHouse = null;
    target.etHouseArea = null;
    target.tvHouseAreaRight = null;
    target.tvHouseLoan = null;
    target.tvCar = null;
    target.tvCarLoan = null;
    target.tvSecurity = null;
    target.etHighestLoan = null;
    target.tvHighestLoanRight = null;
    target.btnCommit = null;
    target.tvWarmPrompt = null;
    target.svBaseFinanceMSG = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners
    // capture the target activity.
    tvInComeView.setOnClickListener(null);
    tvInComeView = null;
    tvHouseView.setOnClickListener(null);
    tvHouseView = null;
    tvHouseLoanView.setOnClickListener(null);
    tvHouseLoanView = null;
    tvCarView.setOnClickListener(null);
    tvCarView = null;
    tvCarLoanView.setOnClickListener(null);
    tvCarLoanView = null;
    tvSecurityView.setOnClickListener(null);
    tvSecurityView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
