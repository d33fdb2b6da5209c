/*
 * Shows and edits a loan applicant's three contacts: a required first contact on one tab, and an
 * optional second and "other" contact on the second tab. loadContactInfo fetches the list from the
 * server, sorts the entries by type "1", "2" and "3" into firstContact, secondContact and
 * otherContact, and fills read-only text views. Each tab's button switches between display mode
 * (reset*View) and edit mode (enable*Edit). A second press validates the fields and calls
 * submitContactInfo, which sends only the current tab's contacts and then reloads. The relation
 * wheels and the area picker store picked indices and codes in fields, and the submit step reads
 * them back.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AddressUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_ContactList_Submit;
import com.dorlarex.entity.Entity_Contact_Base;
import com.dorlarex.entity.Entity_Contact_Submit;
import com.dorlarex.entity.Entity_GetContactInfo_Base;
import com.dorlarex.views.wheelview.LoopView;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息：联系人信息
 */
public class Activity_BaseContactsMSG extends JJSBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tab selector with two children: child 0 is the required tab and child 1 is the optional tab.
     * onCheckedChanged and the tab click cases find them by position, not by id.
     */
    @BindView(R.id.rg_bcm_tab)
    RadioGroup rgTab;
    /**
     * Panels for the required and optional tabs. onCheckedChanged shows exactly one of them.
     */
    @BindView(R.id.ll_bcm_required)
    LinearLayout llRequired;
    @BindView(R.id.ll_bcm_choice)
    LinearLayout llChoice;
    /**
     * Its touch listener hides the soft keyboard whenever the form is scrolled or touched.
     */
    @BindView(R.id.sv_basecontactsmsg)
    ScrollView svBaseContactsMSG;

    // 必填
    // 第一联系人
    @BindView(R.id.et_bcm_firstcontact)
    EditText etFirstContact;
    /**
     * Read-only name shown in display mode. enableRequiredEdit copies this text into
     * etFirstContact, so it is the starting value for editing.
     */
    @BindView(R.id.tv_bcm_firstcontact_right)
    TextView tvFirstContactRight;
    @BindView(R.id.et_bcm_firstphone)
    EditText etFirstPhone;
    @BindView(R.id.tv_bcm_firstphone_right)
    TextView tvFirstPhoneRight;
    @BindView(R.id.et_bcm_firststreet)
    EditText etFirstStreet;
    /**
     * Joined "province city county street" text in display mode. It is set only when the loaded
     * contact has a non-empty province code.
     */
    @BindView(R.id.tv_bcm_firstAddr)
    TextView tvFirstAddr;
    /**
     * Shared by both tabs. Resetting either tab hides it, even if the other tab is still being
     * edited.
     */
    @BindView(R.id.tv_bcm_warmprompt)
    TextView tvWarmPrompt;

    /**
     * Holds the relation name, not its id. The placeholder "请选择" in this view is what
     * validateContact treats as "no relation chosen".
     */
    @BindView(R.id.tv_bcm_firstlink)
    TextView tvFirstLink;
    /**
     * Area picker trigger, visible only in edit mode. Its placeholder text "请选择省市区县" is what
     * validateContact(3) rejects.
     */
    @BindView(R.id.tv_bcm_firstprovince)
    TextView tvFirstProvince;
    /**
     * Its label switches between 修改 and 提交, but the click handler decides what to do from
     * requiredDisplay, not from the label.
     */
    @BindView(R.id.btn_bcm_commit_required)
    Button btnRequired;

    // 选填
    // 第二联系人
    @BindView(R.id.et_bcm_secondcontact)
    EditText etSecondContact;
    @BindView(R.id.tv_bcm_secondcontact_right)
    TextView tvSecondContactRight;
    @BindView(R.id.et_bcm_secondphone)
    EditText etSecondPhone;
    @BindView(R.id.tv_bcm_secondphone_right)
    TextView tvSecondPhoneRight;
    @BindView(R.id.et_bcm_secondstreet)
    EditText etSecondStreet;
    /**
     * Display text for the second contact's full address; its editors are tvSecondProvince and
     * etSecondStreet.
     */
    @BindView(R.id.tv_bcm_secondAddr)
    TextView tvSecondAddr;
    /**
     * Area code and landline editors. In display mode their values appear joined as
     * "prefix-telephone" in tvSecondTelRight.
     */
    @BindView(R.id.et_bcm_secondareacode)
    EditText etSecondAreaCode;
    @BindView(R.id.et_bcm_secondTel)
    EditText etSecondTel;
    /**
     * Shows "-" when the loaded prefix is empty, and "prefix-telephone" otherwise.
     */
    @BindView(R.id.tv_bcm_secondTel_right)
    TextView tvSecondTelRight;
    // 其他联系人
    @BindView(R.id.et_bcm_othercontact)
    EditText etOtherContact;
    /**
     * Read-only name of the "other" contact (type "3"). enableChoiceEdit copies it into
     * etOtherContact.
     */
    @BindView(R.id.tv_bcm_othercontact_right)
    TextView tvOtherContactRight;
    @BindView(R.id.et_bcm_otherphone)
    EditText etOtherPhone;
    @BindView(R.id.tv_bcm_otherphone_right)
    TextView tvOtherPhoneRight;
    @BindView(R.id.et_bcm_otherstreet)
    EditText etOtherStreet;
    /**
     * Display text for the other contact's full address, filled only when its province code is
     * non-empty.
     */
    @BindView(R.id.tv_bcm_otherAddr)
    TextView tvOtherAddr;
    @BindView(R.id.et_bcm_otherareacode)
    EditText etOtherAreaCode;
    @BindView(R.id.et_bcm_otherTel)
    EditText etOtherTel;
    /**
     * Shows "-" or "prefix-telephone" for the other contact, like tvSecondTelRight.
     */
    @BindView(R.id.tv_bcm_otherTel_right)
    TextView tvOtherTelRight;

    /**
     * Relation labels for the second and other contacts. They are enabled, and so clickable, only
     * in edit mode.
     */
    @BindView(R.id.tv_bcm_secondlink)
    TextView tvSecondLink;
    @BindView(R.id.tv_bcm_secondprovince)
    TextView tvSecondProvince;
    @BindView(R.id.tv_bcm_otherlink)
    TextView tvOtherLink;
    @BindView(R.id.tv_bcm_otherprovince)
    TextView tvOtherProvince;
    /**
     * Optional tab's button; choiceDisplay decides whether it enters edit mode or submits.
     */
    @BindView(R.id.btn_bcm_commit_choice)
    Button btnChoice;

    /**
     * Null until the first response parses. Both submit buttons refuse to act while it is null,
     * and submitContactInfo reads contact ids from its list by position.
     */
    private Entity_GetContactInfo_Base contactInfo;
    /**
     * True means the required tab is in read-only display mode, false means it is being edited.
     * onNavClick and onKeyDown ask before leaving while either flag is false.
     */
    private boolean requiredDisplay = true;
    private boolean choiceDisplay = true;
    /**
     * Set only by onCheckedChanged. submitContactInfo uses it to pick which contacts to send, and
     * the reset after a submit uses it to pick which tab to reset.
     */
    private String currentTab = "0"; // 0：必填项目，1：选填项目

    /**
     * Start as empty entities so the getters work before any load. A successful load replaces each
     * one with the server entry of type "1", "2" or "3"; a type missing from the response keeps
     * its previous entity.
     */
    private Entity_Contact_Base firstContact = new Entity_Contact_Base();
    private Entity_Contact_Base secondContact = new Entity_Contact_Base();
    private Entity_Contact_Base otherContact = new Entity_Contact_Base();

    /**
     * Parallel resource arrays: names[i] is the label for ids[i]. The load loops and the wheel
     * confirm handlers index both arrays with the same i, so each pair must have equal length.
     */
    private String[] firstLinkNames;
    private String[] firstLinkIds;
    private String[] secondLinkNames;
    private String[] secondLinkIds;
    private String[] otherLinkNames;
    private String[] otherLinkIds;
    /**
     * Wheel position last confirmed for the first contact's relation; it is also where the wheel
     * opens next time. submitContactInfo uses it only once firstLinkPicked is true.
     */
    private int firstLinkIndex = 0;
    private boolean firstLinkPicked = false;
    private int secondLinkIndex = 0;
    private boolean secondLinkPicked = false;
    private int otherLinkIndex = 0;
    private boolean otherLinkPicked = false;
    private boolean firstAreaPicked = false; // 标记第一联系人地区是否进行过选择，是的话，提交时用选中的地区，不是的话用数据库中的地区
    private boolean secondAreaPicked = false;
    private boolean otherAreaPicked = false;

    /**
     * Gson text of the most recent submit body. It is rebuilt on every submit attempt, even one
     * stopped by the network check.
     */
    private String contactJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initListeners, because that method touches the bound
        // views. The fetch starts last, once the relation arrays exist.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_basecontactsmsg, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款资料：联系人信息", "");
        ButterKnife.bind(this);
        initListeners();
        loadContactInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view each time the screen comes to the foreground.
        EventTracker.trackPage("Activity_BaseContactsMSG", "基本资料：联系人信息","");
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Loaded before loadContactInfo is called, because its response handler maps the stored
        // relation ids back to names through these arrays.
        firstLinkNames = getResources().getStringArray(R.array.relation1_status);
        firstLinkIds = getResources().getStringArray(R.array.relation1_ids);
        secondLinkNames = getResources().getStringArray(R.array.relation2_status);
        secondLinkIds = getResources().getStringArray(R.array.relation2_ids);
        otherLinkNames = getResources().getStringArray(R.array.relation3_status);
        otherLinkIds = getResources().getStringArray(R.array.relation3_ids);

        // Both tabs start in display mode with blank texts, and the load response fills them in.
        resetRequiredView();
        resetChoiceView();

        rgTab.setOnCheckedChangeListener(this);
        // Returning false lets the scroll view go on handling the same touch after the keyboard is
        // hidden.
        svBaseContactsMSG.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 隐藏软键盘
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
        // Losing focus runs validateContact with a growing part number. Leaving the name runs part
        // 1 (name only), leaving the phone runs part 2 (name, relation, phone), and leaving the
        // street runs part 3 (everything).
        etFirstContact.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    validateContact(1);
                }
            }
        });
        etFirstPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    validateContact(2);
                }
            }
        });
        etFirstStreet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    validateContact(3);
                }
            }
        });
    }

    /**
     * Returns the required tab to display mode and blanks its texts. When this follows a submit,
     * the reload started just before it fills the texts again when its response arrives.
     */
    private void resetRequiredView() {
        etFirstContact.setVisibility(View.GONE);
        tvFirstContactRight.setVisibility(View.VISIBLE);
        tvFirstContactRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvFirstContactRight.setText("");
        // A disabled label does not deliver clicks, so the relation wheel cannot open while the
        // tab is only displayed.
        tvFirstLink.setEnabled(false);
        tvFirstLink.setText("");
        tvFirstLink.setTextColor(getResources().getColor(R.color.black_text_listright));
        etFirstPhone.setVisibility(View.GONE);
        tvFirstPhoneRight.setVisibility(View.VISIBLE);
        tvFirstPhoneRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvFirstPhoneRight.setText("");
        // The area picker trigger is hidden in display mode, so showAreaPicker(1) can only be
        // reached while editing.
        tvFirstProvince.setVisibility(View.GONE);
        etFirstStreet.setVisibility(View.GONE);
        tvFirstAddr.setVisibility(View.VISIBLE);
        tvFirstAddr.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvFirstAddr.setText("");
        btnRequired.setText("修改");
        tvWarmPrompt.setVisibility(View.GONE);
        // Marks the tab as not being edited, which turns off the leave-without-saving prompt for
        // this tab.
        requiredDisplay = true;
    }

    /**
     * Switches the required tab to edit mode. Name and phone are copied from the display views,
     * while area and street come from firstContact, because the address display holds the joined
     * text.
     */
    private void enableRequiredEdit() {
        etFirstContact.setVisibility(View.VISIBLE);
        tvFirstContactRight.setVisibility(View.GONE);
        etFirstContact.setText(tvFirstContactRight.getText().toString());

        tvFirstLink.setEnabled(true);
        // An empty relation label becomes the placeholder, which validateContact rejects until a
        // relation is picked. A loaded label is kept as it is.
        if (tvFirstLink.getText().toString() == null || "".equals(tvFirstLink.getText().toString())) {
            tvFirstLink.setText("请选择");
        } else {
            tvFirstLink.setText(tvFirstLink.getText().toString());
        }
        tvFirstLink.setTextColor(getResources().getColor(R.color.gray_text_listright));

        etFirstPhone.setVisibility(View.VISIBLE);
        tvFirstPhoneRight.setVisibility(View.GONE);
        etFirstPhone.setText(tvFirstPhoneRight.getText().toString());
        tvFirstProvince.setVisibility(View.VISIBLE);
        // Runs only if at least one area code is non-null. The names are joined with no
        // separators, unlike the display text. If the province code is empty, the placeholder
        // replaces the joined names; if all three codes are null, the view keeps its previous
        // text.
        if (firstContact.getProvice() != null || firstContact.getCity() != null || firstContact.getCountry() != null) {
            tvFirstProvince.setText(AddressUtils.getProvinceName(firstContact.getProvice()) + AddressUtils.getCityName(firstContact.getCity()) + AddressUtils.getCountyName(firstContact.getCountry()));
            if (AppUtils.isEmpty(firstContact.getProvice())) {
                tvFirstProvince.setText("请选择省市区县");
            }
        }

        etFirstStreet.setVisibility(View.VISIBLE);
        // The street comes from the entity, because tvFirstAddr holds the whole joined address
        // rather than the street alone.
        etFirstStreet.setText(firstContact.getAddress());
        tvFirstAddr.setVisibility(View.GONE);
        btnRequired.setText("提交");
        tvWarmPrompt.setVisibility(View.VISIBLE);
        // From here on the button submits, and onNavClick and onKeyDown ask before leaving.
        requiredDisplay = false;
    }

    /**
     * Display-mode reset for both optional contacts, following the same pattern as
     * resetRequiredView but with the extra area code and landline pair for each contact.
     */
    private void resetChoiceView() {
        etSecondContact.setVisibility(View.GONE);
        tvSecondContactRight.setVisibility(View.VISIBLE);
        tvSecondContactRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvSecondContactRight.setText("");
        tvSecondLink.setEnabled(false);
        tvSecondLink.setText("");
        tvSecondLink.setTextColor(getResources().getColor(R.color.black_text_listright));
        etSecondPhone.setVisibility(View.GONE);
        tvSecondPhoneRight.setVisibility(View.VISIBLE);
        tvSecondPhoneRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvSecondPhoneRight.setText("");
        tvSecondProvince.setVisibility(View.GONE);
        etSecondStreet.setVisibility(View.GONE);
        tvSecondAddr.setVisibility(View.VISIBLE);
        tvSecondAddr.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvSecondAddr.setText("");

        // In display mode the area code and landline appear as one text; both editors are hidden.
        etSecondAreaCode.setVisibility(View.GONE);
        etSecondTel.setVisibility(View.GONE);
        tvSecondTelRight.setVisibility(View.VISIBLE);
        tvSecondTelRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvSecondTelRight.setText("");

        etOtherContact.setVisibility(View.GONE);
        tvOtherContactRight.setVisibility(View.VISIBLE);
        tvOtherContactRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvOtherContactRight.setText("");
        tvOtherLink.setEnabled(false);
        tvOtherLink.setText("");
        tvOtherLink.setTextColor(getResources().getColor(R.color.black_text_listright));
        etOtherPhone.setVisibility(View.GONE);
        tvOtherPhoneRight.setVisibility(View.VISIBLE);
        tvOtherPhoneRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvOtherPhoneRight.setText("");
        tvOtherProvince.setVisibility(View.GONE);
        etOtherStreet.setVisibility(View.GONE);
        tvOtherAddr.setVisibility(View.VISIBLE);
        tvOtherAddr.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvOtherAddr.setText("");

        etOtherAreaCode.setVisibility(View.GONE);
        etOtherTel.setVisibility(View.GONE);
        tvOtherTelRight.setVisibility(View.VISIBLE);
        tvOtherTelRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvOtherTelRight.setText("");

        btnChoice.setText("修改");
        // Hides the shared prompt and marks the optional tab as not being edited.
        tvWarmPrompt.setVisibility(View.GONE);
        choiceDisplay = true;
    }

    /**
     * Puts both optional contacts into edit mode, seeding names and phones from the display views
     * and area, street, prefix and landline from the loaded entities.
     */
    private void enableChoiceEdit() {
        etSecondContact.setVisibility(View.VISIBLE);
        tvSecondContactRight.setVisibility(View.GONE);
        etSecondContact.setText(tvSecondContactRight.getText().toString());

        tvSecondLink.setEnabled(true);
        // Same placeholder rule as for the first contact, although the optional submit path checks
        // only phone formats and never this label.
        if (tvSecondLink.getText().toString() == null || "".equals(tvSecondLink.getText().toString())) {
            tvSecondLink.setText("请选择");
        } else {
            tvSecondLink.setText(tvSecondLink.getText().toString());
        }
        tvSecondLink.setTextColor(getResources().getColor(R.color.gray_text_listright));

        etSecondPhone.setVisibility(View.VISIBLE);
        tvSecondPhoneRight.setVisibility(View.GONE);
        etSecondPhone.setText(tvSecondPhoneRight.getText().toString());

        tvSecondProvince.setVisibility(View.VISIBLE);
        // Same rule as for the first contact: the codes turn into names joined without spaces, and
        // an empty province code shows the placeholder.
        if (secondContact.getProvice() != null || secondContact.getCity() != null || secondContact.getCountry() != null) {
            tvSecondProvince.setText(AddressUtils.getProvinceName(secondContact.getProvice()) + AddressUtils.getCityName(secondContact.getCity()) + AddressUtils.getCountyName(secondContact.getCountry()));
            if (AppUtils.isEmpty(secondContact.getProvice())) {
                tvSecondProvince.setText("请选择省市区县");
            }
        }
        etSecondStreet.setVisibility(View.VISIBLE);
        etSecondStreet.setText(secondContact.getAddress());
        tvSecondAddr.setVisibility(View.GONE);

        etSecondAreaCode.setVisibility(View.VISIBLE);
        // Prefix and landline come from the entity, because the display view only has the combined
        // "prefix-telephone" text.
        etSecondAreaCode.setText(secondContact.getPrefix());
        etSecondTel.setVisibility(View.VISIBLE);
        etSecondTel.setText(secondContact.getTelephone());
        tvSecondTelRight.setVisibility(View.GONE);

        // The other contact (type "3") is switched to edit mode in the same way as the second
        // contact.
        etOtherContact.setVisibility(View.VISIBLE);
        tvOtherContactRight.setVisibility(View.GONE);
        etOtherContact.setText(tvOtherContactRight.getText().toString());

        tvOtherLink.setEnabled(true);
        if (tvOtherLink.getText().toString() == null || "".equals(tvOtherLink.getText().toString())) {
            tvOtherLink.setText("请选择");
        } else {
            tvOtherLink.setText(tvOtherLink.getText().toString());
        }
        tvOtherLink.setTextColor(getResources().getColor(R.color.gray_text_listright));

        etOtherPhone.setVisibility(View.VISIBLE);
        tvOtherPhoneRight.setVisibility(View.GONE);
        etOtherPhone.setText(tvOtherPhoneRight.getText().toString());

        tvOtherProvince.setVisibility(View.VISIBLE);
        // An empty province code shows the placeholder; if all three codes are null, the previous
        // text stays.
        if (otherContact.getProvice() != null || otherContact.getCity() != null || otherContact.getCountry() != null) {
            tvOtherProvince.setText(AddressUtils.getProvinceName(otherContact.getProvice()) + AddressUtils.getCityName(otherContact.getCity()) + AddressUtils.getCountyName(otherContact.getCountry()));
            if (AppUtils.isEmpty(otherContact.getProvice())) {
                tvOtherProvince.setText("请选择省市区县");
            }
        }
        etOtherStreet.setVisibility(View.VISIBLE);
        etOtherStreet.setText(otherContact.getAddress());
        tvOtherAddr.setVisibility(View.GONE);

        etOtherAreaCode.setVisibility(View.VISIBLE);
        etOtherAreaCode.setText(otherContact.getPrefix());
        etOtherTel.setVisibility(View.VISIBLE);
        etOtherTel.setText(otherContact.getTelephone());
        tvOtherTelRight.setVisibility(View.GONE);

        // Both optional contacts now share one submit button and one choiceDisplay flag.
        btnChoice.setText("提交");
        tvWarmPrompt.setVisibility(View.VISIBLE);
        choiceDisplay = false;
    }

    // 日志中不输出 sessionId
    private String withoutSessionId(JSONObject jsonObject) {
        // Parses a copy from the text form so that removing the key leaves the object that is
        // actually sent untouched. A JSONException while copying gives "" for the log line.
        try {
            JSONObject copy = new JSONObject(jsonObject.toString());
            copy.remove("sessionId");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Fetches the applicant's contacts and fills every display view on both tabs. It is also
     * called after a successful submit, after "leave" in a confirm dialog, and after an accepted
     * re-login.
     */
    private void loadContactInfo() {
        // With no network it shows a toast and returns before the loading dialog appears, so
        // nothing needs dismissing.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        // Dismissed in the success path, in the catch, and in the error listener.
        DialogUtils.showLoading(context);

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("devlog", "获取联系人信息上传数据：" + withoutSessionId(jsonObject));
        // Both loadContactInfo and submitContactInfo tag their requests with this activity, so
        // this drops any pending load or submit before the new request is queued.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getContactInfo",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devlog", "获取联系人信息返回数据：" + response.toString());
                try {
                    // Parsed into a new object on every response, so a failed parse or an error
                    // status still replaces the contact list that the next submit reads ids from.
                    contactInfo = new Gson().fromJson(response.toString(), Entity_GetContactInfo_Base.class);
                    // Status 0 means success; any other value, including a non-zero code with a
                    // message, goes to the login/error branch below.
                    if (contactInfo != null && contactInfo.getStatusCode() == 0) {

                        // Entries are sorted by their type field, not by position. If two entries
                        // share a type, the later one wins; unknown types are ignored.
                        for (int i = 0; i < contactInfo.getContactlist().size(); i++) {
                            if ("1".equals(contactInfo.getContactlist().get(i).getType())) {
                                firstContact = contactInfo.getContactlist().get(i);
                            } else if ("2".equals(contactInfo.getContactlist().get(i).getType())) {
                                secondContact = contactInfo.getContactlist().get(i);
                            } else if ("3".equals(contactInfo.getContactlist().get(i).getType())) {
                                otherContact = contactInfo.getContactlist().get(i);
                            }
                        }

                        // Finds the relation id in the id array and shows the matching name. The
                        // label is set only if the contact's name is not the empty string, so an
                        // entry with name "" keeps a blank label.
                        for (int i = 0; i < firstLinkIds.length; i++) {
                            if (firstLinkIds[i].equals(firstContact.getRelation())) {
                                if (!"".equals(firstContact.getName())) {
                                    tvFirstLink.setText(firstLinkNames[i]);
                                }
                            }
                        }
                        for (int i = 0; i < secondLinkIds.length; i++) {
                            if (secondLinkIds[i].equals(secondContact.getRelation())) {
                                if (!"".equals(secondContact.getName())) {
                                    tvSecondLink.setText(secondLinkNames[i]);
                                }
                            }
                        }
                        for (int i = 0; i < otherLinkIds.length; i++) {
                            if (otherLinkIds[i].equals(otherContact.getRelation())) {
                                if (!"".equals(otherContact.getName())) {
                                    tvOtherLink.setText(otherLinkNames[i]);
                                }
                            }
                        }

                        tvFirstContactRight.setText(firstContact.getName());
                        tvFirstPhoneRight.setText(firstContact.getTel());
                        // The full address is shown only when a province code is present, as the
                        // names of the three codes and the street separated by single spaces.
                        if (!AppUtils.isEmpty(firstContact.getProvice())) {
                            tvFirstAddr.setText(AddressUtils.getProvinceName(firstContact.getProvice()) + " " + AddressUtils.getCityName(firstContact.getCity()) + " " + AddressUtils.getCountyName(firstContact.getCountry()) + " " + firstContact.getAddress());
                        }

                        tvSecondContactRight.setText(secondContact.getName());
                        tvSecondPhoneRight.setText(secondContact.getTel());
                        if (!AppUtils.isEmpty(secondContact.getProvice())) {
                            tvSecondAddr.setText(AddressUtils.getProvinceName(secondContact.getProvice()) + " " + AddressUtils.getCityName(secondContact.getCity()) + " " + AddressUtils.getCountyName(secondContact.getCountry()) + " " + secondContact.getAddress());
                        }
                        // An empty prefix shows "-" instead of a lone "-telephone".
                        if (AppUtils.isEmpty(secondContact.getPrefix())) {
                            tvSecondTelRight.setText("-");
                        } else {
                            tvSecondTelRight.setText(secondContact.getPrefix() + "-" + secondContact.getTelephone());
                        }

                        tvOtherContactRight.setText(otherContact.getName());
                        tvOtherPhoneRight.setText(otherContact.getTel());
                        if (!AppUtils.isEmpty(otherContact.getProvice())) {
                            tvOtherAddr.setText(AddressUtils.getProvinceName(otherContact.getProvice()) + " " + AddressUtils.getCityName(otherContact.getCity()) + " " + AddressUtils.getCountyName(otherContact.getCountry()) + " " + otherContact.getAddress());
                        }
                        if (AppUtils.isEmpty(otherContact.getPrefix())) {
                            tvOtherTelRight.setText("-");
                        } else {
                            tvOtherTelRight.setText(otherContact.getPrefix() + "-" + otherContact.getTelephone());
                        }

                    } else {
                        // Code -100, or a message containing "请登录", triggers an automatic
                        // re-login. Success reloads the contacts; failure logs out. String.valueOf
                        // turns a null message into "null" here, so contains does not throw.
                        if (contactInfo.getStatusCode() == -100 || String.valueOf(contactInfo.getStatusMessage()).contains("请登录")) {
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    // 重新获取信息
                                    loadContactInfo();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });
                        } else if (contactInfo.getStatusCode() == -1 || contactInfo.getStatusMessage().contains("您已在别处登录")) {
                            AppUtils.showShortToast(context, contactInfo.getStatusMessage());
                            app.logout(context);
                        } else {
                            AppUtils.showShortToast(context, contactInfo.getStatusMessage());
                        }
                    }
                } catch (Exception ex) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Runs on every path through the handler, including after the catch, which has
                // already dismissed once.
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures such as timeouts, no connection or HTTP error codes end here.
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        // The tag is what lets the cancelAll(this) calls in both request methods find this
        // request.
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    /**
     * Builds the submit body from the current tab only. The required tab sends one contact of type
     * "1", and the optional tab always sends two contacts of types "2" and "3", even if their
     * fields are empty.
     */
    private void submitContactInfo() {
        Entity_ContactList_Submit contactSubmit = new Entity_ContactList_Submit();
        contactSubmit.setDeviceId(app.deviceId);
        contactSubmit.setSessionId(app.sessionId);

        // 必填
        if ("0".equals(currentTab)) {
            Entity_Contact_Submit contactSubmitBean = new Entity_Contact_Submit();
            List<Entity_Contact_Submit> array = new ArrayList<>();
            // Type "1" marks the first contact, matching the type used to sort the loaded list.
            contactSubmitBean.setType("1");
            contactSubmitBean.setName(etFirstContact.getText().toString());

            // The relation id is chosen in this order: the confirmed wheel pick, then the loaded
            // relation, then the first id. Example: with no pick and an empty loaded relation,
            // firstLinkIds[0] is sent.
            if (firstLinkPicked == true) {
                contactSubmitBean.setRelation(firstLinkIds[firstLinkIndex]);
            } else {
                if (AppUtils.isEmpty(firstContact.getRelation())) {
                    contactSubmitBean.setRelation(firstLinkIds[0]);
                } else {
                    contactSubmitBean.setRelation(firstContact.getRelation());
                }
            }
            contactSubmitBean.setTel(etFirstPhone.getText().toString());
            // The id is taken from position 0 of the loaded list, whatever that entry's type is.
            // An empty list leaves the id unset.
            if (contactInfo.getContactlist().size() > 0) {
                contactSubmitBean.setId(contactInfo.getContactlist().get(0).getId());
            }
            // 修改第一联系人时，省市区县取值：获取联系人信息后，没有点选第一联系人省市区县，传数据库中原省市区县；点选了，传点选的地区易码
            if (!firstAreaPicked) {
                // Copies the loaded codes into the shared code fields, so the three setters below
                // always read from firstProvinceCode, firstCityCode and firstCountyCode, whichever
                // source they came from.
                firstProvinceCode = firstContact.getProvice();
                firstCityCode = firstContact.getCity();
                firstCountyCode = firstContact.getCountry();
            }
            contactSubmitBean.setProvice(firstProvinceCode);
            contactSubmitBean.setCity(firstCityCode);
            contactSubmitBean.setCountry(firstCountyCode);
            contactSubmitBean.setAddress(etFirstStreet.getText().toString());

            array.add(contactSubmitBean);
            contactSubmit.setContactlist(array);
        }
        // 选填
        else {
            // Two beans go into one list, in the fixed order second then other.
            Entity_Contact_Submit contactSubmitBean1 = new Entity_Contact_Submit();
            Entity_Contact_Submit contactSubmitBean2 = new Entity_Contact_Submit();
            List<Entity_Contact_Submit> array = new ArrayList<>();
            contactSubmitBean1.setType("2");
            contactSubmitBean1.setName(etSecondContact.getText().toString());

            // The same three-step relation choice as the first contact, using the second contact's
            // pick state and arrays.
            if (secondLinkPicked == true) {
                contactSubmitBean1.setRelation(secondLinkIds[secondLinkIndex]);
            } else {
                if (AppUtils.isEmpty(secondContact.getRelation())) {
                    contactSubmitBean1.setRelation(secondLinkIds[0]);
                } else {
                    contactSubmitBean1.setRelation(secondContact.getRelation());
                }
            }
            contactSubmitBean1.setTel(etSecondPhone.getText().toString());
            // Takes the id from position 1 of the loaded list, if the list has at least two
            // entries.
            if (contactInfo.getContactlist().size() > 1) {
                contactSubmitBean1.setId(contactInfo.getContactlist().get(1).getId());
            }
            // 修改第二联系人时，省市区县取值：获取联系人信息后，没有点选第二联系人省市区县，传数据库中原省市区县；点选了，传点选地区的易码
            if (!secondAreaPicked) {
                // Without a confirmed pick, the second contact's loaded codes are copied into the
                // shared code fields before sending.
                secondProvinceCode = secondContact.getProvice();
                secondCityCode = secondContact.getCity();
                secondCountyCode = secondContact.getCountry();
            }
            contactSubmitBean1.setProvice(secondProvinceCode);
            contactSubmitBean1.setCity(secondCityCode);
            contactSubmitBean1.setCountry(secondCountyCode);
            contactSubmitBean1.setAddress(etSecondStreet.getText().toString());
            // Area code and landline are sent as entered, and may be empty.
            contactSubmitBean1.setPrefix(etSecondAreaCode.getText().toString());
            contactSubmitBean1.setTelephone(etSecondTel.getText().toString());
            array.add(contactSubmitBean1);

            contactSubmitBean2.setType("3");
            contactSubmitBean2.setName(etOtherContact.getText().toString());

            // The same relation choice for the other contact: a confirmed pick, then the loaded
            // relation, then otherLinkIds[0].
            if (otherLinkPicked == true) {
                contactSubmitBean2.setRelation(otherLinkIds[otherLinkIndex]);
            } else {
                if (AppUtils.isEmpty(otherContact.getRelation())) {
                    contactSubmitBean2.setRelation(otherLinkIds[0]);
                } else {
                    contactSubmitBean2.setRelation(otherContact.getRelation());
                }
            }
            contactSubmitBean2.setTel(etOtherPhone.getText().toString());
            // Takes the id from position 2 of the loaded list, if the list has at least three
            // entries.
            if (contactInfo.getContactlist().size() > 2) {
                contactSubmitBean2.setId(contactInfo.getContactlist().get(2).getId());
            }
            // 修改其他联系人时，省市区县取值：获取联系人信息后，没有点选其他联系人省市区县，传数据库中原省市区县；点选了，传点选地区的易码
            if (!otherAreaPicked) {
                // Without a confirmed pick, the other contact's loaded codes are copied into the
                // shared code fields.
                otherProvinceCode = otherContact.getProvice();
                otherCityCode = otherContact.getCity();
                otherCountyCode = otherContact.getCountry();
            }
            contactSubmitBean2.setProvice(otherProvinceCode);
            contactSubmitBean2.setCity(otherCityCode);
            contactSubmitBean2.setCountry(otherCountyCode);
            contactSubmitBean2.setAddress(etOtherStreet.getText().toString());
            contactSubmitBean2.setPrefix(etOtherAreaCode.getText().toString());
            contactSubmitBean2.setTelephone(etOtherTel.getText().toString());
            array.add(contactSubmitBean2);

            contactSubmit.setContactlist(array);
        }

        // Serialization happens before the network check, so contactJson is updated even if no
        // request is sent.
        contactJson = new Gson().toJson(contactSubmit);

        // Offline, it shows a toast and returns; no loading dialog has been shown yet.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }

        DialogUtils.showLoading(context);

        // The Gson text is parsed back into a JSONObject because Volley's JsonObjectRequest takes
        // one. If parsing fails, sendJSON stays null.
        JSONObject sendJSON = null;
        try {
            sendJSON = new JSONObject(contactJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.logInfo("devlog", "提交联系人信息上传数据：" + withoutSessionId(sendJSON));
        // Cancels any in-flight load or submit tagged with this activity before queuing the
        // submit.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/submitContactInfo",
                sendJSON, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("devlog", "提交联系人信息返回数据：" + response.toString());
                try {
                    // This holds only the submit status; the field contactInfo keeps the last
                    // loaded contact list, which supplies the ids for the next submit.
                    Entity_Common submitResult = new Gson().fromJson(response.toString(), Entity_Common.class);
                    // On success the view is reloaded and the current tab is reset at once. The
                    // reset blanks the texts and the reload response refills them.
                    if (submitResult != null && submitResult.getStatusCode() == 0) {
                        AppUtils.showShortToast(context, "联系人信息修改成功！");
                        DialogUtils.dismissLoading();

                        // 更新页面
                        loadContactInfo();
                        if ("0".equals(currentTab)) {
                            // 必填项
                            resetRequiredView();
                        } else {
                            // 选填项
                            resetChoiceView();
                        }
                    } else {
                        // A non-zero status shows the server's message, and the tab stays in edit
                        // mode so the user can correct it.
                        AppUtils.showShortToast(context, submitResult.getStatusMessage());
                    }
                } catch (Exception ex) {
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
                // Dismisses on every path, including after the success and catch branches have
                // already dismissed.
                DialogUtils.dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                AppUtils.showShortToast(context, getString(R.string.net_exception));
            }
        });
        jsonRequest.setTag(this);
        RequestManager.getInstance(this).addRequest(jsonRequest);
    }

    @OnClick({R.id.rb_bcm_required, R.id.rb_bcm_choice, R.id.tv_bcm_firstlink, R.id.tv_bcm_firstprovince, R.id.btn_bcm_commit_required,
            R.id.tv_bcm_secondlink, R.id.tv_bcm_secondprovince, R.id.tv_bcm_otherlink, R.id.tv_bcm_otherprovince, R.id.btn_bcm_commit_choice})
    public void myOnclick(View view) {
        // A single ButterKnife handler for the tab radios, relation labels, area triggers and both
        // submit buttons, dispatched on view id.
        switch (view.getId()) {
            // Tapping the required radio while the optional tab is being edited re-checks the
            // optional radio, so the panel stays put, and then asks before leaving.
            case R.id.rb_bcm_required:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：联系人信息","必填项目Tab切换button","");
                // Example: with optional editing, the tap first checks child 0. This handler then
                // re-checks child 1, so onCheckedChanged leaves currentTab at "1". Choosing "离开"
                // then reloads, checks child 0 and resets the optional tab.
                RadioButton rbChoice = (RadioButton) rgTab.getChildAt(1);
                if (choiceDisplay != true) {
                    rbChoice.setChecked(true);
                }
                if (rbChoice.isChecked() && choiceDisplay != true) {
                    // "离开" discards the edits: it reloads, moves to the other tab and resets the
                    // tab that was being edited. "继续填写" does nothing.
                    DialogUtils.showConfirmDialog(context,
                            "",
                            "当前页信息尚未提交，离开不能保存！",
                            "离开",
                            "继续填写",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadContactInfo();
                                    if ("0".equals(currentTab)) {
                                        RadioButton rbChoice = (RadioButton) rgTab.getChildAt(1);
                                        rbChoice.setChecked(true);
                                        resetRequiredView();
                                    } else {
                                        RadioButton rbRequired = (RadioButton) rgTab.getChildAt(0);
                                        rbRequired.setChecked(true);
                                        resetChoiceView();
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
                break;

            // Mirror image of the case above: a tap on the optional radio while the required tab
            // is being edited keeps the required tab and asks first.
            case R.id.rb_bcm_choice:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：联系人信息","必填项目Tab切换button","");
                RadioButton rbRequired = (RadioButton) rgTab.getChildAt(0);
                // Re-checking child 0 sets currentTab back to "0", so in the dialog "离开" checks
                // child 1 and resets the required tab.
                if (requiredDisplay != true) {
                    rbRequired.setChecked(true);
                }
                if (rbRequired.isChecked() && requiredDisplay != true) {
                    DialogUtils.showConfirmDialog(context,
                            "",
                            "当前页信息尚未提交，离开不能保存！",
                            "离开",
                            "继续填写",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadContactInfo();
                                    if ("0".equals(currentTab)) {
                                        RadioButton rbChoice = (RadioButton) rgTab.getChildAt(1);
                                        rbChoice.setChecked(true);
                                        resetRequiredView();
                                    } else {
                                        RadioButton rbRequired = (RadioButton) rgTab.getChildAt(0);
                                        rbRequired.setChecked(true);
                                        resetChoiceView();
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
                break;

            case R.id.tv_bcm_firstlink:
                // This is flagged on confirm, together with the label and firstLinkIndex, which
                // the wheel's position reaches only then. Once flagged, submit sends
                // firstLinkIds[firstLinkIndex].
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息" ,"请选择第一联系人关系button","");
                // A one-element array, so the anonymous wheel listener can record the position the
                // wheel is turned to. Cancelling the dialog leaves firstLinkIndex and
                // firstLinkPicked unchanged.
                final int[] firstLinkWheelIndex = {firstLinkIndex};
                DialogUtils.showBankDialog(context,
                        Arrays.asList(firstLinkNames),
                        firstLinkIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int selectedIndex) {
                                firstLinkWheelIndex[0] = selectedIndex;
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                firstLinkIndex = firstLinkWheelIndex[0];
                                firstLinkPicked = true;
                                tvFirstLink.setText(firstLinkNames[firstLinkIndex]);
                                // Picked labels turn a different grey from the edit-mode default.
                                tvFirstLink.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        });
                break;
            case R.id.tv_bcm_firstprovince:
                // This is flagged when the picker is confirmed. From then on, submit
                // sends firstProvinceCode, firstCityCode and firstCountyCode instead of the loaded
                // codes.
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息","请选择第一联系人省市区县button","");
                // 首先设置初始数据，并联动区县
                provinceList = Arrays.asList(AddressUtils.getProvinces());// 省
                cityList = Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceList.get(provinceIndex))));// 市
                countyList = Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityList.get(cityIndex))));// 县城
                showAreaPicker(1);
                break;
            // Press one enters edit mode; press two runs the full part-3 check and submits only if
            // it passes.
            case R.id.btn_bcm_commit_required:
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息", "必填项目修改提交button","");
                // Null means no load response has parsed yet, so there are no ids to submit
                // against.
                if (contactInfo == null) {
                    AppUtils.showShortToast(context, "网络连接失败，请检查您的网络");
                    break;
                }
                if (requiredDisplay == true) {
                    enableRequiredEdit();
                } else {
                    if (validateContact(3)) {
                        submitContactInfo();
                    }
                }
                break;

            case R.id.tv_bcm_secondlink:
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息","请选择第二联系人关系button","");
                // The same one-element holder pattern as the first relation wheel; only the
                // confirm handler commits the index and sets secondLinkPicked.
                final int[] secondLinkWheelIndex = {secondLinkIndex};
                DialogUtils.showBankDialog(context,
                        Arrays.asList(secondLinkNames),
                        secondLinkIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int selectedIndex) {
                                secondLinkWheelIndex[0] = selectedIndex;
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                secondLinkIndex = secondLinkWheelIndex[0];
                                secondLinkPicked = true;
                                tvSecondLink.setText(secondLinkNames[secondLinkIndex]);
                                tvSecondLink.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        });
                break;
            case R.id.tv_bcm_secondprovince:
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息","请选择第二联系人省市区县button","");
                // 首先设置初始数据，并联动区县
                provinceIndex = 0;
                cityIndex = 0;
                countyIndex = 0;
                provinceList = Arrays.asList(AddressUtils.getProvinces());// 省
                cityList = Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceList.get(provinceIndex))));// 市
                countyList = Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityList.get(cityIndex))));// 县城
                showAreaPicker(2);
                break;
            case R.id.tv_bcm_otherlink:
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息","请选择其他联系人关系button","");
                // The other contact's relation wheel: the wheel position is kept in the holder and
                // is committed only on confirm.
                final int[] otherLinkWheelIndex = {otherLinkIndex};
                DialogUtils.showBankDialog(context,
                        Arrays.asList(otherLinkNames),
                        otherLinkIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int selectedIndex) {
                                otherLinkWheelIndex[0] = selectedIndex;
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                otherLinkIndex = otherLinkWheelIndex[0];
                                otherLinkPicked = true;
                                tvOtherLink.setText(otherLinkNames[otherLinkIndex]);
                                tvOtherLink.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        });
                break;
            case R.id.tv_bcm_otherprovince:
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息","请选择其他联系人省市区县button","");
                // 首先设置初始数据，并联动区县
                provinceIndex = 0;
                cityIndex = 0;
                countyIndex = 0;
                provinceList = Arrays.asList(AddressUtils.getProvinces());// 省
                cityList = Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceList.get(provinceIndex))));// 市
                countyList = Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityList.get(cityIndex))));// 县城
                showAreaPicker(3);
                break;
            case R.id.btn_bcm_commit_choice:
                EventTracker.trackEvent("Activity_BaseContactsMSG", "基本资料：联系人人信息","选填项目修改提交button","");
                if (contactInfo == null) {
                    AppUtils.showShortToast(context, "网络连接失败，请检查您的网络");
                    break;
                }
                // Press one enters edit mode. On submit only the two mobile numbers are checked,
                // and only when non-empty, so blank optional contacts still go through.
                if (choiceDisplay == true) {
                    enableChoiceEdit();
                } else {
                    if ((!AppUtils.isEmpty(etSecondPhone.getText().toString()) && !AppUtils.isPhoneNumber(etSecondPhone.getText().toString()))
                            || (!AppUtils.isEmpty(etOtherPhone.getText().toString()) && !AppUtils.isPhoneNumber(etOtherPhone.getText().toString()))) {
                        AppUtils.showShortToast(context, "请输入正确的手机号");
                    } else {
                        submitContactInfo();
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the state of child 0 instead of checkedId, so any change simply toggles between
        // the two panels and sets currentTab to match.
        if (((RadioButton) rgTab.getChildAt(0)).isChecked()) {
            llRequired.setVisibility(View.VISIBLE);
            llChoice.setVisibility(View.GONE);
            currentTab = "0";
        } else {
            llRequired.setVisibility(View.GONE);
            llChoice.setVisibility(View.VISIBLE);
            currentTab = "1";
        }
    }

    /**
     * 校验第一联系人信息，part 越大校验的项越多；校验不通过时提示并返回 false
     */
    private Boolean validateContact(int part) {
        // Each case checks fields in a fixed order and stops at the first failure with a toast.
        // Example: part 2 with name "A" and relation "请选择" returns false and shows "请选择联系人关系".
        Boolean retValue = false;
        String firstContactName = etFirstContact.getText().toString().trim();
        String firstContactLink = tvFirstLink.getText().toString().trim();
        String firstContactPhone = etFirstPhone.getText().toString().trim();
        String firstProvince = tvFirstProvince.getText().toString().trim();
        String firstStreet = etFirstStreet.getText().toString().trim();
        switch (part) {
            case 1:
                if (AppUtils.isEmpty(firstContactName)) {
                    retValue = false;
                    AppUtils.showShortToast(this, "第一联系人姓名不能为空");
                } else {
                    retValue = true;
                }
                break;
            case 2:
                if (AppUtils.isEmpty(firstContactName)) {
                    retValue = false;
                    AppUtils.showShortToast(context, "第一联系人姓名不能为空");
                } else if ("请选择".equals(firstContactLink)) {
                    retValue = false;
                    AppUtils.showShortToast(context, "请选择联系人关系");
                } else if (AppUtils.isEmpty(firstContactPhone)) {
                    retValue = false;
                    AppUtils.showShortToast(context, "手机号码不能为空");
                } else if (AppUtils.isPhoneNumber(firstContactPhone)) {
                    retValue = true;
                } else {
                    AppUtils.showShortToast(context, "请输入正确的手机号");
                }
                break;
            case 3:
                if (AppUtils.isEmpty(firstContactName)) {
                    retValue = false;
                    AppUtils.showShortToast(context, "第一联系人姓名不能为空");
                } else if ("请选择".equals(firstContactLink)) {
                    retValue = false;
                    AppUtils.showShortToast(context, "请选择联系人关系");
                } else if (AppUtils.isEmpty(firstContactPhone)) {
                    retValue = false;
                    AppUtils.showShortToast(context, "手机号码不能为空");
                } else if (AppUtils.isPhoneNumber(firstContactPhone)) {
                    // Only the literal placeholder counts as "no area"; any other text in
                    // tvFirstProvince passes.
                    if ("请选择省市区县".equals(firstProvince)) {
                        retValue = false;
                        AppUtils.showShortToast(context, "请选择省市区县");
                    } else if (AppUtils.isEmpty(firstStreet)) {
                        retValue = false;
                        AppUtils.showShortToast(this, "街道门牌号不能为空");
                    } else {
                        retValue = true;
                    }
                } else {
                    retValue = false;
                    AppUtils.showShortToast(context, "请输入正确的手机号");
                }
                break;
            // Any part other than 1, 2 or 3 skips all checks and returns true.
            default:
                retValue = true;
                break;
        }

        return retValue;
    }

    /**
     * Wheel positions shared by all three area pickers. The confirm button writes them, and the
     * next picker opens at them unless the calling case resets them to 0.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int countyIndex = 0;
    /**
     * Initial wheel items, set by the click case just before showAreaPicker. The city list must
     * belong to the chosen province and the county list to the chosen city, at the stored indices.
     */
    private List<String> provinceList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> countyList = new ArrayList<>();
    /**
     * Names read from the wheels on confirm; they are turned into codes for the contact being
     * picked.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    /**
     * Area codes per contact. The picker's confirm fills them, or submitContactInfo copies the
     * loaded codes into them when no pick was made.
     */
    private String firstProvinceCode = "";
    private String firstCityCode = "";
    private String firstCountyCode = "";
    private String secondProvinceCode = "";
    private String secondCityCode = "";
    private String secondCountyCode = "";
    private String otherProvinceCode = "";
    private String otherCityCode = "";
    private String otherCountyCode = "";

    /**
     * Opens a three-wheel province/city/county dialog. pickerType 1, 2 or 3 selects which
     * contact's label, codes and picked flag the confirm button writes.
     */
    private void showAreaPicker(final int pickerType) {
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_dialog_area, null);
        final Dialog dialog = new Dialog(context, R.style.ShareWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final LoopView provinceView = (LoopView) view.findViewById(R.id.lv_area_province);
        final LoopView cityView = (LoopView) view.findViewById(R.id.lv_area_city);
        final LoopView countyView = (LoopView) view.findViewById(R.id.lv_area_county);
        TextView tvOK = (TextView) view.findViewById(R.id.btn_confirm);

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are saved first so the next opening can start at the same place.
                provinceIndex = provinceView.getSelectedItem();
                cityIndex = cityView.getSelectedItem();
                countyIndex = countyView.getSelectedItem();

                selectedProvince = provinceView.getItems().get(provinceView.getSelectedItem());
                selectedCity = cityView.getItems().get(cityView.getSelectedItem());
                selectedCounty = countyView.getItems().get(countyView.getSelectedItem());

                // Converts the chosen names back to codes through AddressUtils. The county lookup
                // also takes the province name, while the city lookup uses the city name alone.
                switch (pickerType) {
                    case 1:
                        tvFirstProvince.setText(selectedProvince + selectedCity + selectedCounty);
                        tvFirstProvince.setTextColor(Color.parseColor("#c6c6c9"));
                        firstProvinceCode = AddressUtils.getProvinceCode(selectedProvince);
                        firstCityCode = AddressUtils.getCityCode(selectedCity);
                        firstCountyCode = AddressUtils.getCountyCode(selectedCounty, selectedProvince);
                        // From now on submitContactInfo sends these picked codes instead of the
                        // loaded ones.
                        firstAreaPicked = true;
                        break;
                    case 2:
                        tvSecondProvince.setText(selectedProvince + selectedCity + selectedCounty);
                        tvSecondProvince.setTextColor(Color.parseColor("#c6c6c9"));
                        secondProvinceCode = AddressUtils.getProvinceCode(selectedProvince);
                        secondCityCode = AddressUtils.getCityCode(selectedCity);
                        secondCountyCode = AddressUtils.getCountyCode(selectedCounty, selectedProvince);
                        secondAreaPicked = true;
                        break;
                    case 3:
                        tvOtherProvince.setText(selectedProvince + selectedCity + selectedCounty);
                        tvOtherProvince.setTextColor(Color.parseColor("#c6c6c9"));
                        otherProvinceCode = AddressUtils.getProvinceCode(selectedProvince);
                        otherCityCode = AddressUtils.getCityCode(selectedCity);
                        otherCountyCode = AddressUtils.getCountyCode(selectedCounty, selectedProvince);
                        otherAreaPicked = true;
                        break;
                }
                dialog.dismiss();
            }
        });

        // A province change rebuilds the city list for the new province and resets the city to 0,
        // then rebuilds the counties for city 0. It also installs a fresh city listener that
        // rebuilds the counties on each city change.
        provinceView.setListener(new OnWheelSelectListener() {
                                     @Override
                                     public void onItemSelected(int selectedIndex) {
                                         cityView.setListener(new OnWheelSelectListener() {
                                             @Override
                                             public void onItemSelected(int selectedIndex) {
                                                 countyView.setListener(new OnWheelSelectListener() {
                                                     @Override
                                                     public void onItemSelected(int selectedIndex) {

                                                     }
                                                 });
                                                 countyView.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityView.getItems().get(selectedIndex)))));
                                                 countyView.setInitPosition(0);
                                             }
                                         });
                                         // Example: moving to province index 3 loads that
                                         // province's cities; the county wheel then shows the
                                         // counties of the city at index 0.
                                         cityView.setItems(Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceView.getItems().get(selectedIndex)))));
                                         cityView.setInitPosition(0);
                                         countyView.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityView.getItems().get(0)))));
                                         countyView.setInitPosition(0);
                                     }
                                 }
        );
        // Loads the prepared province list and scrolls to the stored index; the city and county
        // wheels are filled the same way below.
        provinceView.setItems(provinceList);
        provinceView.setInitPosition(provinceIndex);
        provinceView.setTextSize(18.0f);

        // A city change rebuilds only the county wheel, reading the name at the new index from the
        // city wheel's current items.
        cityView.setListener(new OnWheelSelectListener() {
                                 @Override
                                 public void onItemSelected(int selectedIndex) {
                                     countyView.setListener(new OnWheelSelectListener() {
                                         @Override
                                         public void onItemSelected(int selectedIndex) {

                                         }
                                     });
                                     countyView.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityView.getItems().get(selectedIndex)))));
                                     countyView.setInitPosition(0);
                                 }
                             }
        );

        // The stored city index must fall within cityList, which the click case built for the
        // province at provinceIndex.
        cityView.setItems(cityList);
        cityView.setInitPosition(cityIndex);
        cityView.setTextSize(18.0f);

        // The county wheel needs no reaction; its position is read only on confirm.
        countyView.setListener(new OnWheelSelectListener() {
                                   @Override
                                   public void onItemSelected(int selectedIndex) {

                                   }
                               }
        );
        countyView.setItems(countyList);
        countyView.setInitPosition(countyIndex);
        countyView.setTextSize(18.0f);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        // The offset is set to the full display height; width fills the screen and height wraps
        // the wheels.
        attributes.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attributes);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onNavClick(int id) {
        // While either tab is being edited, navigation asks first. "离开" reloads and resets the
        // editing tabs but does not call super, so the page stays open in display mode.
        if (!requiredDisplay || !choiceDisplay) {
            DialogUtils.showConfirmDialog(context,
                    "",
                    "当前页信息尚未提交，离开不能保存！",
                    "离开",
                    "继续填写",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadContactInfo();
                            if (!requiredDisplay) {
                                resetRequiredView();
                            }
                            if (!choiceDisplay) {
                                resetChoiceView();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            // With both tabs in display mode, the base activity handles the navigation click.
            super.onNavClick(id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as onNavClick. Returning true consumes the key, so
        // the activity is not closed while the dialog is up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!requiredDisplay || !choiceDisplay) {
                DialogUtils.showConfirmDialog(context,
                        "",
                        "当前页信息尚未提交，离开不能保存！",
                        "离开",
                        "继续填写",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "离开" reloads and resets whichever tabs were in edit mode; it
                                // does not finish the activity.
                                loadContactInfo();
                                if (!requiredDisplay) {
                                    resetRequiredView();
                                }
                                if (!choiceDisplay) {
                                    resetChoiceView();
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                return true;
            }
        }

        // All other keys, and back when nothing is being edited, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each callback body is empty, so a field holding this watcher reacts to no text change.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clears focus from the three first-contact editors. If one of them had focus, its
     * focus-change listener fires and runs validateContact, which may show a toast.
     */
    private void clearEditFocus() {
        etFirstContact.clearFocus();
        etFirstPhone.clearFocus();
        etFirstStreet.clearFocus();
    }

}
