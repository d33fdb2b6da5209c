/*
 * Finds the views of an Activity_BaseUserData form under a root view and assigns them to the
 * activity's fields. Five selector text views, two commit buttons and two tab radio buttons also
 * get debounced listeners that call the activity's myOnclick. Text inputs, hint labels and the
 * scroll view are bound as fields only, with no listener. The constructor binds everything, and
 * unbind clears the fields, detaches the nine listeners and marks the binding as finished through
 * target.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_BaseUserData_ViewBinding implements Unbinder {
  /**
   * The activity being bound, or null once unbind has run. unbind uses that null state to reject a
   * repeated call.
   */
  private Activity_BaseUserData target;

  /**
   * These fields keep only the views that have a click listener, because unbind must reach them to
   * remove it. The views of the two radio buttons are held nowhere else.
   */
  private View viewTvEducation;

  private View viewTvMarriage;

  private View viewTvChildren;

  private View viewTvProvince;

  private View viewTvLivetime;

  private View viewBtnRequired;

  private View viewBtnChoice;

  private View viewRbRequired;

  private View viewRbChoice;

  /**
   * Binds against the window's decor view, so it has to run after the activity's layout has been
   * installed, or the required lookups throw.
   */
  @UiThread
  public Activity_BaseUserData_ViewBinding(Activity_BaseUserData target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, with the quoted field or method name, when
   * the id is missing or the view is of another class. The layout, the ids and these field types
   * must therefore change together.
   */
  @UiThread
  public Activity_BaseUserData_ViewBinding(final Activity_BaseUserData target, View source) {
    this.target = target;

    // This variable holds the current clickable view between its lookup, its cast, its saving for
    // unbind and its listener setup, and the next clickable view replaces it.
    View view;
    // The first views are display and container views without listeners, so they use the typed
    // lookup directly.
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_bud_tab, "field 'rgTab'", RadioGroup.class);
    target.llRequired = Utils.findRequiredViewAsType(source, R.id.ll_bud_required, "field 'llRequired'", LinearLayout.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.ll_bud_choice, "field 'llChoice'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_bud_username, "field 'tvUsername'", TextView.class);
    target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tv_bud_IDCard, "field 'tvIDCard'", TextView.class);
    // The lookup and the cast are separate steps because this view is needed twice, as an activity
    // field and as the listener holder saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bud_education, "field 'tvEducation' and method 'myOnclick'");
    target.tvEducation = Utils.castView(view, R.id.tv_bud_education, "field 'tvEducation'", TextView.class);
    viewTvEducation = view;
    // The debouncing listener drops a click arriving before the library re-enables clicks on the
    // main thread, which keeps a rapid double tap from opening a selector twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners forward to the single myOnclick, so that method must tell the
        // controls apart by the view it receives.
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bud_marriage, "field 'tvMarriage' and method 'myOnclick'");
    target.tvMarriage = Utils.castView(view, R.id.tv_bud_marriage, "field 'tvMarriage'", TextView.class);
    viewTvMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bud_children, "field 'tvChildren' and method 'myOnclick'");
    target.tvChildren = Utils.castView(view, R.id.tv_bud_children, "field 'tvChildren'", TextView.class);
    viewTvChildren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Phone and address are bound as fields only, without a listener, in between the clickable
    // selectors.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_bud_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_bud_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bud_province, "field 'tvProvince' and method 'myOnclick'");
    target.tvProvince = Utils.castView(view, R.id.tv_bud_province, "field 'tvProvince'", TextView.class);
    viewTvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    // Editable inputs are bound as EditText, so the activity field types must match. The
    // neighbouring right-hand TextViews are bound on their own, each with its own id.
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_bud_street, "field 'etStreet'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bud_livetime, "field 'tvLivetime' and method 'myOnclick'");
    target.tvLivetime = Utils.castView(view, R.id.tv_bud_livetime, "field 'tvLivetime'", TextView.class);
    viewTvLivetime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_bud_school, "field 'etSchool'", EditText.class);
    target.tvSchoolRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_school_right, "field 'tvSchoolRight'", TextView.class);
    target.etEdustartdate = Utils.findRequiredViewAsType(source, R.id.et_bud_edustartdate, "field 'etEdustartdate'", EditText.class);
    target.tvEduStartDateRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_edustartdate_right, "field 'tvEduStartDateRight'", TextView.class);
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_bud_qq, "field 'etQQ'", EditText.class);
    target.tvQQRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_qq_right, "field 'tvQQRight'", TextView.class);
    target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_bud_areacode, "field 'etAreaCode'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_bud_telephone, "field 'etTelephone'", EditText.class);
    target.tvTelRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_telephone_right, "field 'tvTelRight'", TextView.class);
    target.etSeasamePoints = Utils.findRequiredViewAsType(source, R.id.et_bud_seasamepoints, "field 'etSeasamePoints'", EditText.class);
    target.tvSeasamePointsRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_seasamepoints_right, "field 'tvSeasamePointsRight'", TextView.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_bud_alipay, "field 'etAlipay'", EditText.class);
    target.tvAlipayRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_alipay_right, "field 'tvAlipayRight'", TextView.class);
    target.tvWechatRight = Utils.findRequiredViewAsType(source, R.id.tv_bud_wechat_right, "field 'tvWechatRight'", TextView.class);
    // The commit buttons follow the same pattern as the selectors: cast into a field, saved for
    // unbind and given a debounced listener. Both forward to myOnclick like the rest.
    view = Utils.findRequiredView(source, R.id.btn_bud_commit_required, "field 'btnRequired' and method 'myOnclick'");
    target.btnRequired = Utils.castView(view, R.id.btn_bud_commit_required, "field 'btnRequired'", Button.class);
    viewBtnRequired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bud_commit_choice, "field 'btnChoice' and method 'myOnclick'");
    target.btnChoice = Utils.castView(view, R.id.btn_bud_commit_choice, "field 'btnChoice'", Button.class);
    viewBtnChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_bud_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    // The form's ScrollView is bound so the activity can reach it through svBaseUserData.
    target.svBaseUserData = Utils.findRequiredViewAsType(source, R.id.sv_baseuserdata, "field 'svBaseUserData'", ScrollView.class);
    // The tab radio buttons have no activity field, so only their presence is required and the
    // description names just the method. Their views are saved in viewRbRequired and viewRbChoice
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rb_bud_required, "method 'myOnclick'");
    viewRbRequired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bud_choice, "method 'myOnclick'");
    viewRbChoice = view;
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
    Activity_BaseUserData target = this.target;
    // A repeated unbind stops here with a clear message instead of failing on the already-nulled
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so even a partly failed unbind leaves the object marked as unbound.
    this.target = null;

    // All 31 fields that the constructor set on the activity are nulled, so any of them read later
    // in the activity will be null.
    target.rgTab = null;
    target.llRequired = null;
    target.llChoice = null;
    target.tvUsername = null;
    target.tvIDCard = null;
    target.tvEducation = null;
    target.tvMarriage = null;
    target.tvChildren = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvProvince = null;
    target.etStreet = null;
    target.tvLivetime = null;
    target.etSchool = null;
    target.tvSchoolRight = null;
    target.etEdustartdate = null;
    target.tvEduStartDateRight = null;
    target.etQQ = null;
    target.tvQQRight = null;
    target.etAreaCode = null;
    target.etTelephone = null;
    target.tvTelRight = null;
    target.etSeasamePoints = null;
    target.tvSeasamePointsRight = null;
    target.etAlipay = null;
    target.tvAlipayRight = null;
    target.tvWechatRight = null;
    target.btnRequired = null;
    target.btnChoice = null;
    target.tvWarmPrompt = null;
    target.svBaseUserData = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer keep the activity reachable. The saved view references are then nulled as well.
    viewTvEducation.setOnClickListener(null);
    viewTvEducation = null;
    viewTvMarriage.setOnClickListener(null);
    viewTvMarriage = null;
    viewTvChildren.setOnClickListener(null);
    viewTvChildren = null;
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewTvLivetime.setOnClickListener(null);
    viewTvLivetime = null;
    viewBtnRequired.setOnClickListener(null);
    viewBtnRequired = null;
    viewBtnChoice.setOnClickListener(null);
    viewBtnChoice = null;
    viewRbRequired.setOnClickListener(null);
    viewRbRequired = null;
    viewRbChoice.setOnClickListener(null);
    viewRbChoice = null;
  }
}
