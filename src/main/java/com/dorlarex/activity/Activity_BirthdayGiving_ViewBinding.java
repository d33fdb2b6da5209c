/*
 * Binds the birthday-giving screen's views into fields of the target activity and routes clicks on
 * its three buttons to the target's myOnclik, then undoes all of that in unbind. The constructor
 * looks up every view under the source view and assigns twelve fields. It keeps each button view
 * locally so its listener can be removed later. unbind may run only once after construction; a
 * second call throws.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BirthdayGiving_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared and makes a repeat unbind
   * fail.
   */
  private Activity_BirthdayGiving target;

  /**
   * Button views are kept only here, since the target has no field for them, so that unbind can
   * detach their listeners.
   */
  private View viewJiujinbi;

  private View viewTiyanjin;

  private View viewXianhua;

  @UiThread
  public Activity_BirthdayGiving_ViewBinding(Activity_BirthdayGiving target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BirthdayGiving_ViewBinding(final Activity_BirthdayGiving target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.tv_huiyuan = Utils.findRequiredViewAsType(source, R.id.tv_huiyuan, "field 'tv_huiyuan'", TextView.class);
    target.tv_libao_leixin = Utils.findRequiredViewAsType(source, R.id.tv_libao_leixin, "field 'tv_libao_leixin'", TextView.class);
    target.tv_libao_time = Utils.findRequiredViewAsType(source, R.id.tv_libao_time, "field 'tv_libao_time'", TextView.class);
    target.rl_hua = Utils.findRequiredViewAsType(source, R.id.rl_hua, "field 'rl_hua'", RelativeLayout.class);
    target.rl_ti = Utils.findRequiredViewAsType(source, R.id.rl_ti, "field 'rl_ti'", RelativeLayout.class);
    target.rl_bi = Utils.findRequiredViewAsType(source, R.id.rl_bi, "field 'rl_bi'", RelativeLayout.class);
    target.tv_bi1 = Utils.findRequiredViewAsType(source, R.id.tv_bi1, "field 'tv_bi1'", TextView.class);
    target.tv_bi2 = Utils.findRequiredViewAsType(source, R.id.tv_bi2, "field 'tv_bi2'", TextView.class);
    target.tv_ti1 = Utils.findRequiredViewAsType(source, R.id.tv_ti1, "field 'tv_ti1'", TextView.class);
    target.tv_ti2 = Utils.findRequiredViewAsType(source, R.id.tv_ti2, "field 'tv_ti2'", TextView.class);
    target.tv_hua1 = Utils.findRequiredViewAsType(source, R.id.tv_hua1, "field 'tv_hua1'", TextView.class);
    target.tv_hua2 = Utils.findRequiredViewAsType(source, R.id.tv_hua2, "field 'tv_hua2'", TextView.class);
    // All three buttons call the same target method, so myOnclik must tell them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.bt_jiujinbi, "method 'myOnclik'");
    viewJiujinbi = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches myOnclik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tiyanjin, "method 'myOnclik'");
    viewTiyanjin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_xianhua, "method 'myOnclik'");
    viewXianhua = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_BirthdayGiving target = this.target;
    // Copying target into a local before the null check makes a second unbind throw at once
    // instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_huiyuan = null;
    target.tv_libao_leixin = null;
    target.tv_libao_time = null;
    target.rl_hua = null;
    target.rl_ti = null;
    target.rl_bi = null;
    target.tv_bi1 = null;
    target.tv_bi2 = null;
    target.tv_ti1 = null;
    target.tv_ti2 = null;
    target.tv_hua1 = null;
    target.tv_hua2 = null;

    // Removing the listeners breaks the path from these views back to the target through the
    // anonymous classes.
    viewJiujinbi.setOnClickListener(null);
    viewJiujinbi = null;
    viewTiyanjin.setOnClickListener(null);
    viewTiyanjin = null;
    viewXianhua.setOnClickListener(null);
    viewXianhua = null;
  }
}
