/*
 * Looks up the views of the borrower-message layout and stores them in the fields of an
 * Activity_BorrowerMsg, then undoes that on unbind. The constructor finds each view by resource id
 * and casts it to the field's type. Four clickable views also get a debounced listener that
 * forwards to the activity's myOnclick, and this binder keeps its own references to them. unbind
 * nulls every activity field and detaches those four listeners, and may run only once per binder.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;
import com.dorlarex.views.ListViewForScrollView;

/**
 * Holds the bound activity until unbind, plus the four click sources whose listeners it must later
 * detach.
 */
public class Activity_BorrowerMsg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is the marker that bindings were already
   * cleared.
   */
  private Activity_BorrowerMsg target;

  /**
   * The four click sources are kept here as plain Views, apart from the activity's fields, so
   * unbind can still reach them after those fields have been nulled.
   */
  private View calculatorView;
  private View middleView;
  private View rightView;
  private View xydjView;

  /**
   * Binds against the window's decor view, so lookups cover the whole window; the activity's
   * content must already be set, or the first required lookup throws.
   */
  @UiThread
  public Activity_BorrowerMsg_ViewBinding(Activity_BorrowerMsg target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it; source is the root
   * that every lookup searches.
   */
  @UiThread
  public Activity_BorrowerMsg_ViewBinding(final Activity_BorrowerMsg target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the lookup happens once per
    // view.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class; the quoted text only names the field in that error.
    target.tv_bm_borrowDes = Utils.findRequiredViewAsType(source, R.id.tv_bm_borrowDes, "field 'tv_bm_borrowDes'", TextView.class);
    target.tv_bm_username = Utils.findRequiredViewAsType(source, R.id.tv_bm_username, "field 'tv_bm_username'", TextView.class);
    target.tv_bm_age = Utils.findRequiredViewAsType(source, R.id.tv_bm_age, "field 'tv_bm_age'", TextView.class);
    target.tv_bm_ismarried = Utils.findRequiredViewAsType(source, R.id.tv_bm_ismarried, "field 'tv_bm_ismarried'", TextView.class);
    target.tv_bm_degree = Utils.findRequiredViewAsType(source, R.id.tv_bm_degree, "field 'tv_bm_degree'", TextView.class);
    target.tv_bm_address = Utils.findRequiredViewAsType(source, R.id.tv_bm_address, "field 'tv_bm_address'", TextView.class);
    target.tv_bm_companytype = Utils.findRequiredViewAsType(source, R.id.tv_bm_companytype, "field 'tv_bm_companytype'", TextView.class);
    target.tv_bm_companysize = Utils.findRequiredViewAsType(source, R.id.tv_bm_companysize, "field 'tv_bm_companysize'", TextView.class);
    target.tv_bm_job = Utils.findRequiredViewAsType(source, R.id.tv_bm_job, "field 'tv_bm_job'", TextView.class);
    target.tv_bm_jobtime = Utils.findRequiredViewAsType(source, R.id.tv_bm_jobtime, "field 'tv_bm_jobtime'", TextView.class);
    target.tv_bm_house_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_house_have, "field 'tv_bm_house_have'", TextView.class);
    target.tv_bm_house_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_house_havenot, "field 'tv_bm_house_havenot'", TextView.class);
    target.tv_bm_houseloan_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_houseloan_have, "field 'tv_bm_houseloan_have'", TextView.class);
    target.tv_bm_houseloan_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_houseloan_havenot, "field 'tv_bm_houseloan_havenot'", TextView.class);
    target.tv_bm_car_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_car_have, "field 'tv_bm_car_have'", TextView.class);
    target.tv_bm_car_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_car_havenot, "field 'tv_bm_car_havenot'", TextView.class);
    target.tv_bm_carloan_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_carloan_have, "field 'tv_bm_carloan_have'", TextView.class);
    target.tv_bm_carloan_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_carloan_havenot, "field 'tv_bm_carloan_havenot'", TextView.class);
    target.tv_bm_security_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_security_have, "field 'tv_bm_security_have'", TextView.class);
    target.tv_bm_security_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_security_havenot, "field 'tv_bm_security_havenot'", TextView.class);
    target.tv_bm_overdue_sum = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_sum, "field 'tv_bm_overdue_sum'", TextView.class);
    target.tv_bm_overdue_count = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_count, "field 'tv_bm_overdue_count'", TextView.class);
    target.tv_bm_overduebadle_count = Utils.findRequiredViewAsType(source, R.id.tv_bm_overduebadle_count, "field 'tv_bm_overduebadle_count'", TextView.class);
    // Cast to the project's ListViewForScrollView, so the layout must declare that class for this
    // id, not a plain ListView.
    target.lv_borrower = Utils.findRequiredViewAsType(source, R.id.lv_borrower, "field 'lv_borrower'", ListViewForScrollView.class);
    target.tv_bm_xinyongdengji = Utils.findRequiredViewAsType(source, R.id.tv_bm_xinyongdengji, "field 'tv_bm_xinyongdengji'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field and then given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_footer_calculator, "field 'rl_footer_calculator' and method 'myOnclick'");
    target.rl_footer_calculator = Utils.castView(view, R.id.rl_footer_calculator, "field 'rl_footer_calculator'", RelativeLayout.class);
    // Saved before the listener is attached so unbind can remove the listener even after the
    // activity's field is cleared.
    calculatorView = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread after the previous one, so a quick double tap calls myOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler receives all four click sources, so myOnclick must tell them apart by
        // the passed view, for example by its id.
        target.myOnclick(v);
      }
    });
    // Second click source, bound in the same find, cast, store and listen sequence as the
    // calculator footer.
    view = Utils.findRequiredView(source, R.id.tv_footer_middle, "field 'tv_footer_middle' and method 'myOnclick'");
    target.tv_footer_middle = Utils.castView(view, R.id.tv_footer_middle, "field 'tv_footer_middle'", TextView.class);
    middleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Third click source, wired the same way; all of them forward to the one handler.
    view = Utils.findRequiredView(source, R.id.tv_footer_right, "field 'tv_footer_right' and method 'myOnclick'");
    target.tv_footer_right = Utils.castView(view, R.id.tv_footer_right, "field 'tv_footer_right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // No type argument, so the field is filled with a plain View and nothing is cast.
    target.xinyongdengji_xuxian = Utils.findRequiredView(source, R.id.xinyongdengji_xuxian, "field 'xinyongdengji_xuxian'");
    target.ll_xinyongdengji_buju = Utils.findRequiredViewAsType(source, R.id.ll_xinyongdengji_buju, "field 'll_xinyongdengji_buju'", LinearLayout.class);
    // Field names and ids differ from here on, e.g. id ll_borrowmsg_name fills llName; the quoted
    // string must name the field, not the id, to keep errors accurate.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_name, "field 'llName'", LinearLayout.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_age, "field 'llAge'", LinearLayout.class);
    target.llMarry = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_marry, "field 'llMarry'", LinearLayout.class);
    target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_education, "field 'llEducation'", LinearLayout.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_home, "field 'llHome'", LinearLayout.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_company, "field 'llCompany'", LinearLayout.class);
    target.llCompanyScale = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_companyscale, "field 'llCompanyScale'", LinearLayout.class);
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_job, "field 'llJob'", LinearLayout.class);
    target.llCompanyTime = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_companytime, "field 'llCompanyTime'", LinearLayout.class);
    target.llAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_borrowmsg_authentication, "field 'llAuthentication'", LinearLayout.class);
    target.tv_bm_card = Utils.findRequiredViewAsType(source, R.id.tv_bm_card, "field 'tv_bm_card'", TextView.class);
    target.tv_bm_huangye = Utils.findRequiredViewAsType(source, R.id.tv_bm_huangye, "field 'tv_bm_huangye'", TextView.class);
    // Fourth and last click source; like the others it must exist in the layout or construction
    // fails.
    view = Utils.findRequiredView(source, R.id.ll_xydj, "field 'll_xydj' and method 'myOnclick'");
    target.ll_xydj = Utils.castView(view, R.id.ll_xydj, "field 'll_xydj'", LinearLayout.class);
    xydjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // These lookups follow the same required-and-typed rule; any missing one aborts construction
    // with the field named in the error.
    target.tv_11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv_11'", TextView.class);
    target.tv_12 = Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'tv_12'", TextView.class);
    target.tv_13 = Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'tv_13'", TextView.class);
    target.tv_21 = Utils.findRequiredViewAsType(source, R.id.tv_21, "field 'tv_21'", TextView.class);
    target.tv_22 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv_22'", TextView.class);
    target.tv_23 = Utils.findRequiredViewAsType(source, R.id.tv_23, "field 'tv_23'", TextView.class);
    target.tv_31 = Utils.findRequiredViewAsType(source, R.id.tv_31, "field 'tv_31'", TextView.class);
    target.tv_32 = Utils.findRequiredViewAsType(source, R.id.tv_32, "field 'tv_32'", TextView.class);
    target.tv_33 = Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'tv_33'", TextView.class);
    target.tv_41 = Utils.findRequiredViewAsType(source, R.id.tv_41, "field 'tv_41'", TextView.class);
    target.tv_42 = Utils.findRequiredViewAsType(source, R.id.tv_42, "field 'tv_42'", TextView.class);
    target.tv_43 = Utils.findRequiredViewAsType(source, R.id.tv_43, "field 'tv_43'", TextView.class);
    target.tv_51 = Utils.findRequiredViewAsType(source, R.id.tv_51, "field 'tv_51'", TextView.class);
    target.tv_52 = Utils.findRequiredViewAsType(source, R.id.tv_52, "field 'tv_52'", TextView.class);
    target.tv_53 = Utils.findRequiredViewAsType(source, R.id.tv_53, "field 'tv_53'", TextView.class);
    target.tv_61 = Utils.findRequiredViewAsType(source, R.id.tv_61, "field 'tv_61'", TextView.class);
    target.tv_62 = Utils.findRequiredViewAsType(source, R.id.tv_62, "field 'tv_62'", TextView.class);
    target.tv_63 = Utils.findRequiredViewAsType(source, R.id.tv_63, "field 'tv_63'", TextView.class);
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version, or the activity's fields
   * and the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because the field is cleared before the activity's fields are
    // nulled.
    Activity_BorrowerMsg target = this.target;
    // A second call, or a call after another unbind, fails here rather than touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any repeated unbind take the exception path above.
    this.target = null;

    // Nulling each field drops the activity's references to the views; code that reads these
    // fields after unbind gets null, so UI work must stop before this point.
    target.tv_bm_borrowDes = null;
    target.tv_bm_username = null;
    target.tv_bm_age = null;
    target.tv_bm_ismarried = null;
    target.tv_bm_degree = null;
    target.tv_bm_address = null;
    target.tv_bm_companytype = null;
    target.tv_bm_companysize = null;
    target.tv_bm_job = null;
    target.tv_bm_jobtime = null;
    target.tv_bm_house_have = null;
    target.tv_bm_house_havenot = null;
    target.tv_bm_houseloan_have = null;
    target.tv_bm_houseloan_havenot = null;
    target.tv_bm_car_have = null;
    target.tv_bm_car_havenot = null;
    target.tv_bm_carloan_have = null;
    target.tv_bm_carloan_havenot = null;
    target.tv_bm_security_have = null;
    target.tv_bm_security_havenot = null;
    target.tv_bm_overdue_sum = null;
    target.tv_bm_overdue_count = null;
    target.tv_bm_overduebadle_count = null;
    target.lv_borrower = null;
    target.tv_bm_xinyongdengji = null;
    target.rl_footer_calculator = null;
    target.tv_footer_middle = null;
    target.tv_footer_right = null;
    target.xinyongdengji_xuxian = null;
    target.ll_xinyongdengji_buju = null;
    target.llName = null;
    target.llAge = null;
    target.llMarry = null;
    target.llEducation = null;
    target.llHome = null;
    target.llCompany = null;
    target.llCompanyScale = null;
    target.llJob = null;
    target.llCompanyTime = null;
    target.llAuthentication = null;
    target.tv_bm_card = null;
    target.tv_bm_huangye = null;
    target.ll_xydj = null;
    target.tv_11 = null;
    target.tv_12 = null;
    target.tv_13 = null;
    target.tv_21 = null;
    target.tv_22 = null;
    target.tv_23 = null;
    target.tv_31 = null;
    target.tv_32 = null;
    target.tv_33 = null;
    target.tv_41 = null;
    target.tv_42 = null;
    target.tv_43 = null;
    target.tv_51 = null;
    target.tv_52 = null;
    target.tv_53 = null;
    target.tv_61 = null;
    target.tv_62 = null;
    target.tv_63 = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which
    // captures the activity; these four fields are non-null here because a constructor that
    // returned had set them all.
    calculatorView.setOnClickListener(null);
    calculatorView = null;
    middleView.setOnClickListener(null);
    middleView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    xydjView.setOnClickListener(null);
    // After this the binder holds no views and no activity, and further unbind calls throw.
    xydjView = null;
  }
}
