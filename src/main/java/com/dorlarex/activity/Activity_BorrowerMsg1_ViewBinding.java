/*
 * Looks up views by resource id in a view tree and stores them into the fields of an
 * Activity_BorrowerMsg1. It also sends clicks on four of those views to the activity's myOnclic
 * method, and unbind later reverses all of this. The constructor must run on the UI thread after
 * the activity's content view exists, because every lookup is required. The binder keeps its own
 * references to the four clickable views so unbind can detach their listeners after the activity's
 * fields are cleared. unbind may be called once; a second call throws.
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
 * Holds the bound activity in target and the four clickable views in its own fields; the only
 * state shared with the activity is the fields this class assigns and later sets to null.
 */
public class Activity_BorrowerMsg1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value is how unbind detects that it
   * has already run.
   */
  private Activity_BorrowerMsg1 target;

  /**
   * The four fields below keep the views that carry click listeners, so unbind can still reach
   * them after it has set the matching activity fields to null.
   */
  private View calculatorView;
  private View footerMiddleView;
  private View footerRightView;
  private View xydjView;

  @UiThread
  public Activity_BorrowerMsg1_ViewBinding(Activity_BorrowerMsg1 activity_bm) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found; if this runs before the content view is set, the required lookups fail.
    this(activity_bm, activity_bm.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BorrowerMsg1_ViewBinding(final Activity_BorrowerMsg1 target, View source) {
    this.target = target;

    // Reused for each of the four clickable views, each holding a single view between its lookup,
    // its cast and its listener setup.
    View view;
    // Each findRequiredViewAsType call throws instead of returning null when the id is missing or
    // the view has another type, and the quoted description goes into that error; so any layout
    // that lacks one of these ids makes binding fail at once.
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
    target.tv_bm_houseloan_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_houseloan_have, "field 'tv_bm_houseloan_have'",
        TextView.class);
    target.tv_bm_houseloan_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_houseloan_havenot, "field 'tv_bm_houseloan_havenot'",
        TextView.class);
    target.tv_bm_car_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_car_have, "field 'tv_bm_car_have'", TextView.class);
    target.tv_bm_car_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_car_havenot, "field 'tv_bm_car_havenot'", TextView.class);
    target.tv_bm_carloan_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_carloan_have, "field 'tv_bm_carloan_have'", TextView.class);
    target.tv_bm_carloan_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_carloan_havenot, "field 'tv_bm_carloan_havenot'",
        TextView.class);
    target.tv_bm_security_have = Utils.findRequiredViewAsType(source, R.id.tv_bm_security_have, "field 'tv_bm_security_have'", TextView.class);
    target.tv_bm_security_havenot = Utils.findRequiredViewAsType(source, R.id.tv_bm_security_havenot, "field 'tv_bm_security_havenot'",
        TextView.class);
    target.tv_bm_overdue_sum = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_sum, "field 'tv_bm_overdue_sum'", TextView.class);
    target.tv_bm_overdue_count = Utils.findRequiredViewAsType(source, R.id.tv_bm_overdue_count, "field 'tv_bm_overdue_count'", TextView.class);
    target.tv_bm_overduebadle_count = Utils.findRequiredViewAsType(source, R.id.tv_bm_overduebadle_count, "field 'tv_bm_overduebadle_count'",
        TextView.class);
    target.lv_borrower = Utils.findRequiredViewAsType(source, R.id.lv_borrower, "field 'lv_borrower'", ListViewForScrollView.class);
    target.tv_bm_xinyongdengji = Utils.findRequiredViewAsType(source, R.id.tv_bm_xinyongdengji, "field 'tv_bm_xinyongdengji'", TextView.class);
    // Clickable views take two steps: a plain lookup, then castView to the field's type. The same
    // View object thereby goes to the activity field and to calculatorView, and the description
    // names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rl_footer_calculator, "field 'rl_footer_calculator' and method 'myOnclic'");
    target.rl_footer_calculator = Utils.castView(view, R.id.rl_footer_calculator, "field 'rl_footer_calculator'", RelativeLayout.class);
    calculatorView = view;
    // ButterKnife's debouncing listener drops a click that arrives before it has re-enabled clicks
    // after the previous one, so quick repeated taps reach myOnclic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same myOnclic with the clicked view, so the activity has to
        // tell them apart, for example by the view's id.
        target.myOnclic(p0);
      }
    });
    // Same two-step pattern as the calculator view; the view is kept in footerMiddleView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_footer_middle, "field 'tv_footer_middle' and method 'myOnclic'");
    target.tv_footer_middle = Utils.castView(view, R.id.tv_footer_middle, "field 'tv_footer_middle'", TextView.class);
    footerMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclic(p0);
      }
    });
    // Same pattern again, kept in footerRightView.
    view = Utils.findRequiredView(source, R.id.tv_footer_right, "field 'tv_footer_right' and method 'myOnclic'");
    target.tv_footer_right = Utils.castView(view, R.id.tv_footer_right, "field 'tv_footer_right'", TextView.class);
    footerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclic(p0);
      }
    });
    // Bound as a plain View with no cast, so the layout may use any view type for this id.
    target.xinyongdengji_xuxian = Utils.findRequiredView(source, R.id.xinyongdengji_xuxian, "field 'xinyongdengji_xuxian'");
    target.ll_xinyongdengji_buju = Utils.findRequiredViewAsType(source, R.id.ll_xinyongdengji_buju, "field 'll_xinyongdengji_buju'",
        LinearLayout.class);
    // From here the field names differ from the ids (llName gets ll_borrowmsg_name), and the
    // descriptions quote the field name, not the id, so an error message points at the activity
    // field.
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
    // Fourth and last clickable view; like the others its listener forwards to myOnclic, and it is
    // kept in xydjView.
    view = Utils.findRequiredView(source, R.id.ll_xydj, "field 'll_xydj' and method 'myOnclic'");
    target.ll_xydj = Utils.castView(view, R.id.ll_xydj, "field 'll_xydj'", LinearLayout.class);
    xydjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclic(p0);
      }
    });
    // Eighteen TextViews, tv_11 to tv_63 (tens digit 1–6, units digit 1–3), bound with no
    // listeners; each is still required, so all eighteen ids must exist in the layout.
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

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and sets the field to null before clearing, so a second call finds
    // null and throws instead of clearing again.
    Activity_BorrowerMsg1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any activity code that runs later,
    // such as a pending callback, and uses them without a check will throw NullPointerException.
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

    // Each listener holds the activity through the target variable it captured, so removing the
    // listeners keeps a view that outlives this screen from keeping the activity reachable. The
    // binder's own view references are then set to null as well.
    calculatorView.setOnClickListener(null);
    calculatorView = null;
    footerMiddleView.setOnClickListener(null);
    footerMiddleView = null;
    footerRightView.setOnClickListener(null);
    footerRightView = null;
    xydjView.setOnClickListener(null);
    xydjView = null;
  }
}
