/*
 * Connects Activity_BusinessDetails to its layout. The constructor fills the activity's view
 * fields by resource id and wires three views to the activity's myOnclick through debounced
 * listeners. It keeps those three views itself, and unbind later uses them to detach the listeners
 * after clearing the activity's fields. A binding can be unbound once, and both steps run on the
 * UI thread.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BusinessDetails_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses the null value to reject a second call.
   */
  private Activity_BusinessDetails target;

  private View viewFootRight1;

  private View viewSafetyAssurance;

  /**
   * The only handle on the view with id tv_foot_midle1 here, because this binding never assigns an
   * activity field for it.
   */
  private View viewFootMidle1;

  @UiThread
  public Activity_BusinessDetails_ViewBinding(Activity_BusinessDetails target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BusinessDetails_ViewBinding(final Activity_BusinessDetails target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes each required lookup throw
    // IllegalStateException with the quoted description, so layout mismatches surface during
    // binding.
    target.tv_qiyebeijing = Utils.findRequiredViewAsType(source, R.id.tv_qiyebeijing, "field 'tv_qiyebeijing'", TextView.class);
    target.tv_jingyingfanwei = Utils.findRequiredViewAsType(source, R.id.tv_jingyingfanwei, "field 'tv_jingyingfanwei'", TextView.class);
    target.tv_jingyingzhuangkuang = Utils.findRequiredViewAsType(source, R.id.tv_jingyingzhuangkuang, "field 'tv_jingyingzhuangkuang'", TextView.class);
    target.llScope = Utils.findRequiredViewAsType(source, R.id.ll_businessdetail_scope, "field 'llScope'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_businessdetail_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_businessdetail_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_businessdetail_title3, "field 'tvTitle3'", TextView.class);
    target.tv_bm_borrowDes = Utils.findRequiredViewAsType(source, R.id.tv_bm_borrowDes, "field 'tv_bm_borrowDes'", TextView.class);
    target.tv_basic_information1 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information1, "field 'tv_basic_information1'", TextView.class);
    target.tv_basic_information2 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information2, "field 'tv_basic_information2'", TextView.class);
    target.tv_basic_information3 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information3, "field 'tv_basic_information3'", TextView.class);
    target.tv_basic_information4 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information4, "field 'tv_basic_information4'", TextView.class);
    target.tv_basic_information5 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information5, "field 'tv_basic_information5'", TextView.class);
    target.tv_basic_information6 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information6, "field 'tv_basic_information6'", TextView.class);
    target.tv_basic_information7 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information7, "field 'tv_basic_information7'", TextView.class);
    target.tv_basic_information8 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information8, "field 'tv_basic_information8'", TextView.class);
    target.tv_basic_information9 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information9, "field 'tv_basic_information9'", TextView.class);
    target.tv_basic_information10 = Utils.findRequiredViewAsType(source, R.id.tv_basic_information10, "field 'tv_basic_information10'", TextView.class);
    target.tv_bm_overdue_sum = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_sum, "field 'tv_bm_overdue_sum'", TextView.class);
    target.tv_bm_overdue_count = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_count, "field 'tv_bm_overdue_count'", TextView.class);
    // Found once as a plain View so the same instance can be cast into the activity field and kept
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_foot_right1, "field 'tv_foot_right1' and method 'myOnclick'");
    target.tv_foot_right1 = Utils.castView(view, R.id.tv_foot_right1, "field 'tv_foot_right1'", TextView.class);
    viewFootRight1 = view;
    // Rapid repeat taps are dropped by the debouncing wrapper. The tapped view is forwarded, so
    // myOnclick receives which of the three views triggered it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclick(clicked);
      }
    });
    // Click target only; the activity has no field bound to this view.
    view = Utils.findRequiredView(source, R.id.rl_safety_assurance, "method 'myOnclick'");
    viewSafetyAssurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclick(clicked);
      }
    });
    // Unlike the footer view above, this one is wired for clicks without filling an activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_foot_midle1, "method 'myOnclick'");
    viewFootMidle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BusinessDetails target = this.target;
    // Guards against double unbinding: target is nulled on the first call, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor set. The tv_foot_midle1 view has no entry because
    // none was assigned.
    target.tv_qiyebeijing = null;
    target.tv_jingyingfanwei = null;
    target.tv_jingyingzhuangkuang = null;
    target.llScope = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tv_bm_borrowDes = null;
    target.tv_basic_information1 = null;
    target.tv_basic_information2 = null;
    target.tv_basic_information3 = null;
    target.tv_basic_information4 = null;
    target.tv_basic_information5 = null;
    target.tv_basic_information6 = null;
    target.tv_basic_information7 = null;
    target.tv_basic_information8 = null;
    target.tv_basic_information9 = null;
    target.tv_basic_information10 = null;
    target.tv_bm_overdue_sum = null;
    target.tv_bm_overdue_count = null;
    target.tv_foot_right1 = null;

    // Removing listeners breaks each anonymous listener's captured reference to target.
    viewFootRight1.setOnClickListener(null);
    viewFootRight1 = null;
    viewSafetyAssurance.setOnClickListener(null);
    viewSafetyAssurance = null;
    viewFootMidle1.setOnClickListener(null);
    viewFootMidle1 = null;
  }
}
