/*
 * Looks up the views of an Activity_BaseUploadPic screen under one root view, stores them in the
 * activity's fields, and attaches debounced click listeners that forward to the activity's OnClick
 * method. The constructor does all of this, and unbind undoes it. The twelve view fields keep each
 * clickable view so that unbind can detach its listener. The target field links the two steps. It
 * is set while bound and cleared by unbind, so the object can be unbound only once.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.GridViewForScrollView;

public class Activity_BaseUploadPic_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity and acts as the "still bound" flag. unbind sets it to null, and a
   * null here makes a second unbind throw.
   */
  private Activity_BaseUploadPic target;

  /**
   * Each viewXxx field keeps a view that received a click listener, so that unbind can remove the
   * listener later. For the two radio buttons, the activity has no matching field, so these fields
   * are the only references.
   */
  private View viewBtnRequired;

  private View viewBtnChoice;

  private View viewTvCredit;

  private View viewTvIncome;

  private View viewTvHouse;

  private View viewTvResidence;

  private View viewTvCar;

  private View viewTvMarriage;

  private View viewTvEducation;

  private View viewTvOther;

  private View viewRbChoice;

  private View viewRbRequired;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or every required lookup below fails.
   */
  @UiThread
  public Activity_BaseUploadPic_ViewBinding(Activity_BaseUploadPic target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup throws IllegalStateException if the id is missing under source or the view
   * has the wrong class. The message uses the quoted description, so a mismatch between the layout
   * and the activity's fields shows up right away at bind time rather than as a later null.
   */
  @UiThread
  public Activity_BaseUploadPic_ViewBinding(final Activity_BaseUploadPic target, View source) {
    this.target = target;

    // This variable is reused for every view that needs both a field and a listener, and each
    // block overwrites it.
    View view;
    // The first views are only stored in fields, with no listener, so a one-step typed lookup is
    // enough for them.
    target.radioGroupTab = Utils.findRequiredViewAsType(source, R.id.rg_bup_tab, "field 'radioGroupTab'", RadioGroup.class);
    target.ll_required = Utils.findRequiredViewAsType(source, R.id.ll_bup_required, "field 'll_required'", LinearLayout.class);
    target.ll_choice = Utils.findRequiredViewAsType(source, R.id.ll_bup_choice, "field 'll_choice'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_bup_tips, "field 'tv_tips'", TextView.class);
    target.gv_identity = Utils.findRequiredViewAsType(source, R.id.gv_bup_identity, "field 'gv_identity'", GridViewForScrollView.class);
    target.gv_credit = Utils.findRequiredViewAsType(source, R.id.gv_bup_credit, "field 'gv_credit'", GridViewForScrollView.class);
    target.gv_income = Utils.findRequiredViewAsType(source, R.id.gv_bup_income, "field 'gv_income'", GridViewForScrollView.class);
    target.gv_house = Utils.findRequiredViewAsType(source, R.id.gv_bup_house, "field 'gv_house'", GridViewForScrollView.class);
    target.gv_residence = Utils.findRequiredViewAsType(source, R.id.gv_bup_residence, "field 'gv_residence'", GridViewForScrollView.class);
    target.gv_car = Utils.findRequiredViewAsType(source, R.id.gv_bup_car, "field 'gv_car'", GridViewForScrollView.class);
    target.gv_marriage = Utils.findRequiredViewAsType(source, R.id.gv_bup_marriage, "field 'gv_marriage'", GridViewForScrollView.class);
    target.gv_education = Utils.findRequiredViewAsType(source, R.id.gv_bup_education, "field 'gv_education'", GridViewForScrollView.class);
    target.gv_other = Utils.findRequiredViewAsType(source, R.id.gv_bup_other, "field 'gv_other'", GridViewForScrollView.class);
    // A view that needs a field and a listener is found untyped first. It is then cast separately,
    // so the same reference can also be saved for unbind. The description mentions both uses so a
    // failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.btn_bup_commit_required, "field 'btn_required' and method 'OnClick'");
    target.btn_required = Utils.castView(view, R.id.btn_bup_commit_required, "field 'btn_required'", Button.class);
    viewBtnRequired = view;
    // The library's debouncing listener ignores a click that arrives before clicks are re-enabled
    // on the main thread. A fast double tap on a commit button therefore reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same OnClick, so OnClick gets the clicked view
        // and must branch on it to know which control was tapped.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bup_commit_choice, "field 'btn_choice' and method 'OnClick'");
    target.btn_choice = Utils.castView(view, R.id.btn_bup_commit_choice, "field 'btn_choice'", Button.class);
    viewBtnChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_credit, "field 'tv_credit' and method 'OnClick'");
    target.tv_credit = Utils.castView(view, R.id.tv_bup_credit, "field 'tv_credit'", TextView.class);
    viewTvCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_income, "field 'tv_income' and method 'OnClick'");
    target.tv_income = Utils.castView(view, R.id.tv_bup_income, "field 'tv_income'", TextView.class);
    viewTvIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_house, "field 'tv_house' and method 'OnClick'");
    target.tv_house = Utils.castView(view, R.id.tv_bup_house, "field 'tv_house'", TextView.class);
    viewTvHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_residence, "field 'tv_residence' and method 'OnClick'");
    target.tv_residence = Utils.castView(view, R.id.tv_bup_residence, "field 'tv_residence'", TextView.class);
    viewTvResidence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_car, "field 'tv_car' and method 'OnClick'");
    target.tv_car = Utils.castView(view, R.id.tv_bup_car, "field 'tv_car'", TextView.class);
    viewTvCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_marriage, "field 'tv_marriage' and method 'OnClick'");
    target.tv_marriage = Utils.castView(view, R.id.tv_bup_marriage, "field 'tv_marriage'", TextView.class);
    viewTvMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_education, "field 'tv_education' and method 'OnClick'");
    target.tv_education = Utils.castView(view, R.id.tv_bup_education, "field 'tv_education'", TextView.class);
    viewTvEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bup_other, "field 'tv_other' and method 'OnClick'");
    target.tv_other = Utils.castView(view, R.id.tv_bup_other, "field 'tv_other'", TextView.class);
    viewTvOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The radio buttons get only a listener, so findRequiredView checks that they exist but no
    // cast or activity field is involved. The description accordingly names just the method.
    view = Utils.findRequiredView(source, R.id.rb_bup_choice, "method 'OnClick'");
    viewRbChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bup_required, "method 'OnClick'");
    viewRbRequired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BaseUploadPic target = this.target;
    // A second call, or a call after binding was cleared, fails here. Without this check it would
    // fail with a NullPointerException on the detached listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work starts, so the instance counts as unbound even if a
    // later step throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. Any activity code
    // that reads these fields after unbind will see null.
    target.radioGroupTab = null;
    target.ll_required = null;
    target.ll_choice = null;
    target.tv_tips = null;
    target.gv_identity = null;
    target.gv_credit = null;
    target.gv_income = null;
    target.gv_house = null;
    target.gv_residence = null;
    target.gv_car = null;
    target.gv_marriage = null;
    target.gv_education = null;
    target.gv_other = null;
    target.btn_required = null;
    target.btn_choice = null;
    target.tv_credit = null;
    target.tv_income = null;
    target.tv_house = null;
    target.tv_residence = null;
    target.tv_car = null;
    target.tv_marriage = null;
    target.tv_education = null;
    target.tv_other = null;

    // Each listener is an anonymous class that captures target. Removing them stops the views from
    // keeping the activity reachable through their listeners.
    viewBtnRequired.setOnClickListener(null);
    viewBtnRequired = null;
    viewBtnChoice.setOnClickListener(null);
    viewBtnChoice = null;
    viewTvCredit.setOnClickListener(null);
    viewTvCredit = null;
    viewTvIncome.setOnClickListener(null);
    viewTvIncome = null;
    viewTvHouse.setOnClickListener(null);
    viewTvHouse = null;
    viewTvResidence.setOnClickListener(null);
    viewTvResidence = null;
    viewTvCar.setOnClickListener(null);
    viewTvCar = null;
    viewTvMarriage.setOnClickListener(null);
    viewTvMarriage = null;
    viewTvEducation.setOnClickListener(null);
    viewTvEducation = null;
    viewTvOther.setOnClickListener(null);
    viewTvOther = null;
    viewRbChoice.setOnClickListener(null);
    viewRbChoice = null;
    viewRbRequired.setOnClickListener(null);
    viewRbRequired = null;
  }
}
