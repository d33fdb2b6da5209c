/*
 * Binds the contacts-form activity's views into its fields and gives ten views a debounced
 * listener. These are six link and province text views, two commit buttons and two radio buttons,
 * and every one of them calls the activity's single myOnclick(View). The activity therefore has to
 * tell these views apart by the View it receives, such as its id. Each view reference is also kept
 * here so that unbind() can later clear the activity's fields and remove all ten listeners. The
 * layout must be inflated before construction, and unbind() is allowed only once.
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

public class Activity_BaseContactsMSG_ViewBinding implements Unbinder {
  private Activity_BaseContactsMSG target;

  /**
   * Each of these fields stores a view that got a click listener, so unbind() can detach it
   * without having to look it up again.
   */
  private View tvFirstLinkView;
  private View tvFirstProvinceView;
  private View tvSecondLinkView;
  private View tvSecondProvinceView;
  private View tvOtherLinkView;
  private View tvOtherProvinceView;
  private View btnRequiredView;
  private View btnChoiceView;
  /**
   * The two radio-button entries have no matching field in the activity, so these references are
   * the only handle that unbind() has for them.
   */
  private View rbRequiredView;
  private View rbChoiceView;

  @UiThread
  public Activity_BaseContactsMSG_ViewBinding(Activity_BaseContactsMSG target) {
    // The single-argument form searches the window's decor view, so the activity's content view
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_BaseContactsMSG_ViewBinding(final Activity_BaseContactsMSG target, View source) {
    this.target = target;

    View view;
    // The lookups run in layout-independent order, and any missing id or wrong view type throws at
    // once, leaving the activity only partly bound.
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_bcm_tab, "field 'rgTab'", RadioGroup.class);
    target.llRequired = Utils.findRequiredViewAsType(source, R.id.ll_bcm_required, "field 'llRequired'", LinearLayout.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.ll_bcm_choice, "field 'llChoice'", LinearLayout.class);
    target.etFirstContact = Utils.findRequiredViewAsType(source, R.id.et_bcm_firstcontact, "field 'etFirstContact'", EditText.class);
    target.tvFirstContactRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_firstcontact_right, "field 'tvFirstContactRight'", TextView.class);
    // The first contact group follows: a name input, a hint label, then a clickable link view
    // whose clicks go to myOnclick.
    view = Utils.findRequiredView(source, R.id.tv_bcm_firstlink, "field 'tvFirstLink' and method 'myOnclick'");
    target.tvFirstLink = Utils.castView(view, R.id.tv_bcm_firstlink, "field 'tvFirstLink'", TextView.class);
    tvFirstLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.etFirstPhone = Utils.findRequiredViewAsType(source, R.id.et_bcm_firstphone, "field 'etFirstPhone'", EditText.class);
    target.tvFirstPhoneRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_firstphone_right, "field 'tvFirstPhoneRight'", TextView.class);
    // The province view of the first group shares myOnclick with every other clickable view, so
    // the handler sees only the clicked View.
    view = Utils.findRequiredView(source, R.id.tv_bcm_firstprovince, "field 'tvFirstProvince' and method 'myOnclick'");
    target.tvFirstProvince = Utils.castView(view, R.id.tv_bcm_firstprovince, "field 'tvFirstProvince'", TextView.class);
    tvFirstProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.etFirstStreet = Utils.findRequiredViewAsType(source, R.id.et_bcm_firststreet, "field 'etFirstStreet'", EditText.class);
    target.tvFirstAddr = Utils.findRequiredViewAsType(source, R.id.tv_bcm_firstAddr, "field 'tvFirstAddr'", TextView.class);
    // The second group repeats the first group's pattern, then adds an area-code and telephone
    // input pair with its own hint label.
    target.etSecondContact = Utils.findRequiredViewAsType(source, R.id.et_bcm_secondcontact, "field 'etSecondContact'", EditText.class);
    target.tvSecondContactRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_secondcontact_right, "field 'tvSecondContactRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bcm_secondlink, "field 'tvSecondLink' and method 'myOnclick'");
    target.tvSecondLink = Utils.castView(view, R.id.tv_bcm_secondlink, "field 'tvSecondLink'", TextView.class);
    tvSecondLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.etSecondPhone = Utils.findRequiredViewAsType(source, R.id.et_bcm_secondphone, "field 'etSecondPhone'", EditText.class);
    target.tvSecondPhoneRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_secondphone_right, "field 'tvSecondPhoneRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bcm_secondprovince, "field 'tvSecondProvince' and method 'myOnclick'");
    target.tvSecondProvince = Utils.castView(view, R.id.tv_bcm_secondprovince, "field 'tvSecondProvince'", TextView.class);
    tvSecondProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.etSecondStreet = Utils.findRequiredViewAsType(source, R.id.et_bcm_secondstreet, "field 'etSecondStreet'", EditText.class);
    target.tvSecondAddr = Utils.findRequiredViewAsType(source, R.id.tv_bcm_secondAddr, "field 'tvSecondAddr'", TextView.class);
    target.etSecondAreaCode = Utils.findRequiredViewAsType(source, R.id.et_bcm_secondareacode, "field 'etSecondAreaCode'", EditText.class);
    target.etSecondTel = Utils.findRequiredViewAsType(source, R.id.et_bcm_secondTel, "field 'etSecondTel'", EditText.class);
    target.tvSecondTelRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_secondTel_right, "field 'tvSecondTelRight'", TextView.class);
    // The "other" contact group has the same link, phone, province, street, address and telephone
    // layout as the second group.
    target.etOtherContact = Utils.findRequiredViewAsType(source, R.id.et_bcm_othercontact, "field 'etOtherContact'", EditText.class);
    target.tvOtherContactRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_othercontact_right, "field 'tvOtherContactRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bcm_otherlink, "field 'tvOtherLink' and method 'myOnclick'");
    target.tvOtherLink = Utils.castView(view, R.id.tv_bcm_otherlink, "field 'tvOtherLink'", TextView.class);
    tvOtherLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_bcm_otherphone, "field 'etOtherPhone'", EditText.class);
    target.tvOtherPhoneRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_otherphone_right, "field 'tvOtherPhoneRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bcm_otherprovince, "field 'tvOtherProvince' and method 'myOnclick'");
    target.tvOtherProvince = Utils.castView(view, R.id.tv_bcm_otherprovince, "field 'tvOtherProvince'", TextView.class);
    tvOtherProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.etOtherStreet = Utils.findRequiredViewAsType(source, R.id.et_bcm_otherstreet, "field 'etOtherStreet'", EditText.class);
    target.tvOtherAddr = Utils.findRequiredViewAsType(source, R.id.tv_bcm_otherAddr, "field 'tvOtherAddr'", TextView.class);
    target.etOtherAreaCode = Utils.findRequiredViewAsType(source, R.id.et_bcm_otherareacode, "field 'etOtherAreaCode'", EditText.class);
    target.etOtherTel = Utils.findRequiredViewAsType(source, R.id.et_bcm_otherTel, "field 'etOtherTel'", EditText.class);
    target.tvOtherTelRight = Utils.findRequiredViewAsType(source, R.id.tv_bcm_otherTel_right, "field 'tvOtherTelRight'", TextView.class);
    // The two commit buttons are stored both in the activity and here, because unbind() must clear
    // the field and the listener separately.
    view = Utils.findRequiredView(source, R.id.btn_bcm_commit_required, "field 'btnRequired' and method 'myOnclick'");
    target.btnRequired = Utils.castView(view, R.id.btn_bcm_commit_required, "field 'btnRequired'", Button.class);
    btnRequiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_bcm_commit_choice, "field 'btnChoice' and method 'myOnclick'");
    target.btnChoice = Utils.castView(view, R.id.btn_bcm_commit_choice, "field 'btnChoice'", Button.class);
    btnChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    target.tvWarmPrompt = Utils.findRequiredViewAsType(source, R.id.tv_bcm_warmprompt, "field 'tvWarmPrompt'", TextView.class);
    target.svBaseContactsMSG = Utils.findRequiredViewAsType(source, R.id.sv_basecontactsmsg, "field 'svBaseContactsMSG'", ScrollView.class);
    // The radio buttons are found only for their clicks, and their description names just the
    // method because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rb_bcm_required, "method 'myOnclick'");
    rbRequiredView = view;
    // Clicks on the tab radio buttons go through myOnclick as well, so switching tabs is handled
    // by the same method as the commit buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.myOnclick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_bcm_choice, "method 'myOnclick'");
    rbChoiceView = view;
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
    Activity_BaseContactsMSG target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind() hits the exception instead of clearing
    // the fields twice.
    this.target = null;

    // Only fields that the constructor assigned are nulled here, so a field added to the binding
    // must also be nulled in this list.
    target.rgTab = null;
    target.llRequired = null;
    target.llChoice = null;
    target.etFirstContact = null;
    target.tvFirstContactRight = null;
    target.tvFirstLink = null;
    target.etFirstPhone = null;
    target.tvFirstPhoneRight = null;
    target.tvFirstProvince = null;
    target.etFirstStreet = null;
    target.tvFirstAddr = null;
    target.etSecondContact = null;
    target.tvSecondContactRight = null;
    target.tvSecondLink = null;
    target.etSecondPhone = null;
    target.tvSecondPhoneRight = null;
    target.tvSecondProvince = null;
    target.etSecondStreet = null;
    target.tvSecondAddr = null;
    target.etSecondAreaCode = null;
    target.etSecondTel = null;
    target.tvSecondTelRight = null;
    target.etOtherContact = null;
    target.tvOtherContactRight = null;
    target.tvOtherLink = null;
    target.etOtherPhone = null;
    target.tvOtherPhoneRight = null;
    target.tvOtherProvince = null;
    target.etOtherStreet = null;
    target.tvOtherAddr = null;
    target.etOtherAreaCode = null;
    target.etOtherTel = null;
    target.tvOtherTelRight = null;
    target.btnRequired = null;
    target.btnChoice = null;
    target.tvWarmPrompt = null;
    target.svBaseContactsMSG = null;

    // Removing each listener breaks the link from these views to the anonymous classes, which
    // capture the final target parameter.
    tvFirstLinkView.setOnClickListener(null);
    tvFirstLinkView = null;
    tvFirstProvinceView.setOnClickListener(null);
    tvFirstProvinceView = null;
    tvSecondLinkView.setOnClickListener(null);
    tvSecondLinkView = null;
    tvSecondProvinceView.setOnClickListener(null);
    tvSecondProvinceView = null;
    tvOtherLinkView.setOnClickListener(null);
    tvOtherLinkView = null;
    tvOtherProvinceView.setOnClickListener(null);
    tvOtherProvinceView = null;
    btnRequiredView.setOnClickListener(null);
    btnRequiredView = null;
    btnChoiceView.setOnClickListener(null);
    btnChoiceView = null;
    // The radio-button listeners are removed through the stored references, since the activity has
    // no field pointing at these views.
    rbRequiredView.setOnClickListener(null);
    rbRequiredView = null;
    rbChoiceView.setOnClickListener(null);
    rbChoiceView = null;
  }
}
