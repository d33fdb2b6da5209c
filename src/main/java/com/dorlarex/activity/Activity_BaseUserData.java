/*
 * Shows and edits a user's personal-information record in two sections, a required one and an
 * optional one, switched by a radio-group tab. loadPersonInfo fetches the record with a JSON POST
 * and fills read-only views. Each section's button flips that section from display mode to edit
 * mode; in edit mode the same button validates (required section only) and calls submitPersonInfo,
 * which sends only the section named by currentTab. Picker dialogs for list items, year-month and
 * province/city/county store the confirmed choice in index fields and change flags that submit
 * reads. Leaving while a section is in edit mode first asks for confirmation.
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
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetPersonInfo_Base;
import com.dorlarex.util.AddressUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.LoopView;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本资料:个人信息界面
 */
public class Activity_BaseUserData extends JJSBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Its child 0 is the required-section tab and child 1 the optional one; onCheckedChanged and
     * the click handlers address the buttons by these positions.
     */
    @BindView(R.id.rg_bud_tab)
    RadioGroup rgTab;           // tab切换
    @BindView(R.id.sv_baseuserdata)
    ScrollView svBaseUserData;

    @BindView(R.id.tv_bud_username)
    TextView tvUsername;        // 姓名
    @BindView(R.id.tv_bud_IDCard)
    TextView tvIDCard;          // 身份证
    @BindView(R.id.tv_bud_phone)
    TextView tvPhone;//phone

    @BindView(R.id.ll_bud_required)
    LinearLayout llRequired;    // 必填项目
    @BindView(R.id.tv_bud_education)
    TextView tvEducation;       // 最高学历
    /**
     * Filled from string resources in initViews. Index i of the names array and index i of the ids
     * array must describe the same item, because loading maps a server id to a label and
     * submitting maps a picker index back to an id.
     */
    private String[] educationNames;// 最高学历名称list
    private String[] educationIds;// 最高学历id list
    @BindView(R.id.tv_bud_marriage)
    TextView tvMarriage;        // 婚姻状况
    /**
     * Parallel arrays like the education pair: the same index gives a label and its server id.
     */
    private String[] marriageStatusNames, marriageStatusIds;
    @BindView(R.id.tv_bud_children)
    TextView tvChildren;        // 子女状况
    /**
     * Parallel arrays like the education pair: the same index gives a label and its server id.
     */
    private String[] childrenStatusNames, childrenStatusIds;
    @BindView(R.id.tv_bud_address)
    TextView tvAddress;         // 居住地址
    @BindView(R.id.tv_bud_province)
    TextView tvProvince;    // 省
    @BindView(R.id.et_bud_street)
    EditText etStreet;      //街道
    @BindView(R.id.tv_bud_livetime)
    TextView tvLivetime;        // 来到居住地时间
    @BindView(R.id.btn_bud_commit_required)
    Button btnRequired;         // 提交 或 修改
    @BindView(R.id.tv_bud_warmprompt)
    TextView tvWarmPrompt;

    @BindView(R.id.ll_bud_choice)
    LinearLayout llChoice;      // 选填
    @BindView(R.id.et_bud_school)
    EditText etSchool;          // 毕业院校
    @BindView(R.id.tv_bud_school_right)
    TextView tvSchoolRight;
    @BindView(R.id.et_bud_edustartdate)
    EditText etEdustartdate;    // 入学时间
    @BindView(R.id.tv_bud_edustartdate_right)
    TextView tvEduStartDateRight;
    @BindView(R.id.et_bud_qq)
    EditText etQQ;              // 常用QQ
    @BindView(R.id.tv_bud_qq_right)
    TextView tvQQRight;
    @BindView(R.id.et_bud_areacode)
    EditText etAreaCode;        // 区号
    @BindView(R.id.et_bud_telephone)
    EditText etTelephone;       // 座机号
    @BindView(R.id.tv_bud_telephone_right)
    TextView tvTelRight;//座机号码
    @BindView(R.id.et_bud_seasamepoints)
    EditText etSeasamePoints;   // 芝麻信用分
    @BindView(R.id.tv_bud_seasamepoints_right)
    TextView tvSeasamePointsRight;
    @BindView(R.id.et_bud_alipay)
    EditText etAlipay;          // 支付宝账号
    @BindView(R.id.tv_bud_alipay_right)
    TextView tvAlipayRight;
    @BindView(R.id.tv_bud_wechat_right)
    TextView tvWechatRight;     // 微信ID
    @BindView(R.id.btn_bud_commit_choice)
    Button btnChoice;           // 提交 或 修改

    /**
     * True means the section is in display mode and its button shows the modify label; false means
     * edit mode. Back, navigation and the tab clicks check these before leaving.
     */
    private boolean requiredViewMode = true, choiceViewMode = true;
    /**
     * Index into educationNames and educationIds; it changes only when a picker is confirmed and
     * is reused as the wheel's start position the next time the picker opens.
     */
    private int educationIndex = 0;            // 最高学历下标
    private boolean educationChanged = false;// 是否选择了学历
    private int marriageIndex = 0;            // 婚姻状况下标
    private boolean marriageChanged = false;// 是否选择了婚姻状况
    private int childrenIndex = 0;            // 子女状况下标
    private boolean childrenChanged = false;// 是否选择了子女状况
    /**
     * "0" while the required tab is checked, "1" for the optional tab; submitPersonInfo reads it
     * to decide which group of fields to send.
     */
    private String currentTab = "0";

    /**
     * Filled by initDateLists with 200 entries, "1900年" through "2099年"; yearIndex is a position
     * in this list.
     */
    private List<String> yearNames = new ArrayList<>();    // 年名称list
    private List<String> monthNames = new ArrayList<>();    // 月名称list
    /**
     * Start at 0 but are set to the current year and month by initDateLists. The year-month picker
     * writes them on every wheel scroll.
     */
    private int yearIndex = 0;      // 年下标
    private int monthIndex = 0;    // 月下标

    private boolean provinceChanged = false;//是否修改过 省市区
    /**
     * 数据
     */
    private Entity_GetPersonInfo_Base personInfo;

    /**
     * Each of the three callbacks does nothing, so attaching this watcher leaves the text and its
     * events unchanged.
     */
    TextWatcher emptyTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    // 省市区
    private List<String> provinceNames = new ArrayList<>();
    /**
     * Item lists handed to the area picker's wheels; rebuilt each time the province row is tapped.
     */
    private List<String> cityNames = new ArrayList<>();
    private List<String> countyNames = new ArrayList<>();
    /**
     * Positions of the last confirmed area selection; the picker reopens on them. All start at 0,
     * the first province and its first city and county.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int countyIndex = 0;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    /**
     * Area codes sent on submit. They are set by the picker's confirm or, when the picker was not
     * confirmed, copied from the loaded record during submit.
     */
    private String selectedProvinceCode = "";
    private String selectedCityCode = "";
    private String selectedCountyCode = "";

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initViews uses them, and initViews loads
        // the id and name arrays that the response of loadPersonInfo searches.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_baseuserdata, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款资料：个人信息", "");
        ButterKnife.bind(this);
        initViews();
        initDateLists();
        loadPersonInfo();
    }

    /**
     * Builds the year-month picker lists and points the start indices at today. Example: a current
     * year of 1900 + n gives yearIndex n; Calendar.MONTH counts from 0, so March (2) plus 1
     * matches i = 3 and gives monthIndex 2, the entry "03月".
     */
    private void initDateLists() {
        Calendar calendar = Calendar.getInstance();

        // 入住时间
        for (int i = 1900; i < 2100; i++) {
            yearNames.add(i + "年");
            if (calendar.get(Calendar.YEAR) == i) {
                yearIndex = i - 1900;
            }
        }
        for (int i = 1; i < 13; i++) {
            // Months below 10 get a leading zero so every entry has two digits, which the
            // live-time text and the submitted cityDate then carry.
            if (i < 10) {
                monthNames.add("0" + i + "月");
            } else {
                monthNames.add(i + "月");
            }
            if ((calendar.get(Calendar.MONTH) + 1) == i) {
                monthIndex = i - 1;
            }
        }
    }

    /**
     * 界面加载成功
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view for this screen on every resume, not only on first creation.
        EventTracker.trackPage("Activity_BaseUserData", "基本资料：个人信息", "");
    }

    /**
     * 初始化界面元素
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void initViews() {
        // 学历
        educationNames = getResources().getStringArray(R.array.education_names);
        educationIds = getResources().getStringArray(R.array.education_ids);
        // 婚姻状况
        marriageStatusNames = getResources().getStringArray(R.array.marriage_status);
        marriageStatusIds = getResources().getStringArray(R.array.marriage_ids);
        // 子女状况
        childrenStatusNames = getResources().getStringArray(R.array.children_status);
        childrenStatusIds = getResources().getStringArray(R.array.children_ids);

        // The header rows come from the in-memory logged-in user, not from the loaded record; with
        // no user they stay as laid out.
        if (app.userInfo != null) {
            tvUsername.setText(app.userInfo.getRealname());
            // Masks the ID number by replacing the span between the first four and the last four
            // characters with ten asterisks; e.g. an 18-character number keeps 4 + 4 characters
            // around 10 stars. The number must be non-null and at least 8 characters long for the
            // substring call.
            tvIDCard.setText((app.userInfo.getIdcardnumber()).replace(
                    app.userInfo.getIdcardnumber().substring(4, app.userInfo.getIdcardnumber().length() - 4), "**********"));
            tvPhone.setText(app.userInfo.getPhonenumber());
        }

        // Both sections start in display mode; edit mode is only reachable through the section
        // buttons once the record has loaded.
        showRequiredViewMode();
        showChoiceViewMode();
        rgTab.setOnCheckedChangeListener(this);
        // Tapping anywhere in the scroll area hides the soft keyboard; returning false lets the
        // scroll view still process the touch and scroll.
        svBaseUserData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });
    }

    /**
     * 必填项目 展示模式
     */
    private void showRequiredViewMode() {
        // Picker rows are disabled in display mode, so their click handler does not fire until
        // edit mode enables them.
        tvEducation.setEnabled(false);
        tvEducation.setTextColor(getResources().getColor(R.color.black_text_listright));
        // Texts are cleared here and refilled by the next load response. An empty text is also the
        // signal enterRequiredEditMode uses to show the placeholder.
        tvEducation.setText("");

        tvMarriage.setEnabled(false);
        tvMarriage.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvMarriage.setText("");

        tvChildren.setEnabled(false);
        tvChildren.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvChildren.setText("");

        // In display mode the full address is one text row; the area row and street field are
        // shown only while editing.
        tvProvince.setVisibility(View.GONE);

        tvAddress.setVisibility(View.VISIBLE);
        tvAddress.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvAddress.setText("");

        etStreet.setVisibility(View.GONE);

        tvLivetime.setEnabled(false);
        tvLivetime.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvLivetime.setText("");

        btnRequired.setText("修改");
        tvWarmPrompt.setVisibility(View.GONE);

        // Display mode shows the loaded record again, so choices from an edit that was left or
        // submitted no longer count: the next submit sends the loaded values unless re-chosen.
        educationChanged = false;
        marriageChanged = false;
        childrenChanged = false;
        provinceChanged = false;
        // The flags above and this mode flag together make a later button press enter edit mode
        // again rather than submit.
        requiredViewMode = true;
    }

    /**
     * 必填项目 编辑模式
     */
    private void enterRequiredEditMode() {
        // Each picker row keeps a loaded label as is; an empty row gets the placeholder "请选择",
        // which validateRequiredFields treats as not chosen.
        tvEducation.setEnabled(true);
        if (tvEducation.getText().toString() != null && !"".equals(tvEducation.getText().toString())) {
            tvEducation.setText(tvEducation.getText().toString());
        } else {
            tvEducation.setText("请选择");
        }
        tvEducation.setTextColor(getResources().getColor(R.color.gray_text_listright));

        tvMarriage.setEnabled(true);
        if (tvMarriage.getText().toString() != null && !"".equals(tvMarriage.getText().toString())) {
            tvMarriage.setText(tvMarriage.getText().toString());
        } else {
            tvMarriage.setText("请选择");
        }
        tvMarriage.setTextColor(getResources().getColor(R.color.gray_text_listright));

        tvChildren.setEnabled(true);
        if (tvChildren.getText().toString() != null && !"".equals(tvChildren.getText().toString())) {
            tvChildren.setText(tvChildren.getText().toString());
        } else {
            tvChildren.setText("请选择");
        }
        tvChildren.setTextColor(getResources().getColor(R.color.gray_text_listright));

        tvProvince.setVisibility(View.VISIBLE);
        // The area row is rewritten only when at least one loaded code is non-null; it joins the
        // three names without separators. An empty province code replaces the text with the area
        // placeholder that validation checks for.
        if (personInfo.getNowprovice() != null || personInfo.getNowcity() != null
                || personInfo.getNowcountry() != null) {
            tvProvince.setText(AddressUtils.getProvinceName(personInfo.getNowprovice())
                    + AddressUtils.getCityName(personInfo.getNowcity())
                    + AddressUtils.getCountyName(personInfo.getNowcountry()));

            if (AppUtils.isEmpty(personInfo.getNowprovice())) {
                tvProvince.setText("请选择省市区县");
            }
        }
        tvProvince.setTextColor(getResources().getColor(R.color.gray_text_listright));

        tvAddress.setVisibility(View.GONE);

        etStreet.setVisibility(View.VISIBLE);
        // Requires personInfo to be loaded; the button handler checks for null before calling this
        // method.
        etStreet.setText(personInfo.getNowaddress());

        tvLivetime.setEnabled(true);
        if (tvLivetime.getText().toString() != null && !"".equals(tvLivetime.getText().toString())) {
            tvLivetime.setText(tvLivetime.getText().toString());
        } else {
            tvLivetime.setText("请选择");
        }
        tvLivetime.setTextColor(getResources().getColor(R.color.gray_text_listright));

        btnRequired.setText("提交");
        tvWarmPrompt.setVisibility(View.VISIBLE);
        requiredViewMode = false;
    }

    /**
     * 选填项目 展示模式
     */
    private void showChoiceViewMode() {
        // Each optional field pairs an edit box with a display text; display mode shows only the
        // text.
        etSchool.setVisibility(View.GONE);
        tvSchoolRight.setVisibility(View.VISIBLE);
        tvSchoolRight.setTextColor(getResources().getColor(R.color.black_text_listright));

        etEdustartdate.setVisibility(View.GONE);
        tvEduStartDateRight.setVisibility(View.VISIBLE);
        tvEduStartDateRight.setTextColor(getResources().getColor(R.color.black_text_listright));

        etQQ.setVisibility(View.GONE);
        tvQQRight.setVisibility(View.VISIBLE);
        tvQQRight.setTextColor(getResources().getColor(R.color.black_text_listright));

        etAreaCode.setVisibility(View.GONE);
        tvTelRight.setVisibility(View.VISIBLE);
        tvTelRight.setTextColor(getResources().getColor(R.color.black_text_listright));

        // The area-code box and number box share one display text, so both edit boxes are hidden
        // together.
        etTelephone.setVisibility(View.GONE);

        etSeasamePoints.setVisibility(View.GONE);
        tvSeasamePointsRight.setVisibility(View.VISIBLE);
        tvSeasamePointsRight.setTextColor(getResources().getColor(R.color.black_text_listright));

        etAlipay.setVisibility(View.GONE);
        tvAlipayRight.setVisibility(View.VISIBLE);
        tvAlipayRight.setTextColor(getResources().getColor(R.color.black_text_listright));
        tvAlipayRight.setTextColor(getResources().getColor(R.color.black_text_listright));

        btnChoice.setText("修改");
        // The warm-prompt text is shared by both sections, so leaving either edit mode hides it
        // even if the other section is still editing.
        tvWarmPrompt.setVisibility(View.GONE);
        choiceViewMode = true;
    }

    /**
     * 选填项目 编辑模式
     */
    private void enterChoiceEditMode() {
        etSchool.setVisibility(View.VISIBLE);
        tvSchoolRight.setVisibility(View.GONE);
        // Edit boxes start from the text now displayed, so the user edits the loaded value.
        etSchool.setText(tvSchoolRight.getText().toString());

        etEdustartdate.setVisibility(View.VISIBLE);
        tvEduStartDateRight.setVisibility(View.GONE);
        etEdustartdate.setText(tvEduStartDateRight.getText().toString());

        etQQ.setVisibility(View.VISIBLE);
        tvQQRight.setVisibility(View.GONE);
        etQQ.setText(tvQQRight.getText().toString());

        etAreaCode.setVisibility(View.VISIBLE);
        etTelephone.setVisibility(View.VISIBLE);
        // The phone boxes are filled from the record, not from the display text, because that text
        // joins prefix and number with "-".
        etAreaCode.setText(personInfo.getTelephonePrefix());
        etTelephone.setText(personInfo.getTelephone());
        tvTelRight.setVisibility(View.GONE);

        etSeasamePoints.setVisibility(View.VISIBLE);
        tvSeasamePointsRight.setVisibility(View.GONE);
        etSeasamePoints.setText(tvSeasamePointsRight.getText().toString());

        etAlipay.setVisibility(View.VISIBLE);
        tvAlipayRight.setVisibility(View.GONE);
        etAlipay.setText(tvAlipayRight.getText().toString());

        btnChoice.setText("提交");
        tvWarmPrompt.setVisibility(View.VISIBLE);
        // WeChat ID has no edit box here; submit sends its display text unchanged.
        choiceViewMode = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads which button is checked by position instead of using the id passed in, so any
        // check change recomputes the visible section and currentTab.
        if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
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
     * 控件的onclick
     *
     * @param view view
     */
    @OnClick({R.id.rb_bud_required, R.id.rb_bud_choice, R.id.tv_bud_education, R.id.tv_bud_marriage,
            R.id.tv_bud_children, R.id.tv_bud_province, R.id.tv_bud_livetime,
            R.id.btn_bud_commit_required, R.id.btn_bud_commit_choice})
    public void myOnclick(View view) {
        switch (view.getId()) {
            // 必填项目、选填项目 tab 切换
            case R.id.rb_bud_required:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "必填项目Tab切换button", "");
                // If the optional section is still in edit mode, its tab is re-checked, which
                // through onCheckedChanged shows that section again and sets currentTab to "1",
                // and the confirm dialog opens.
                RadioButton rbChoice = (RadioButton) rgTab.getChildAt(1);
                if (!choiceViewMode) {
                    rbChoice.setChecked(true);
                }
                if (rbChoice.isChecked() && !choiceViewMode) {
                    DialogUtils.showConfirmDialog(context, "", "当前页信息尚未提交，离开不能保存！", "离开", "继续填写", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Trace for this case: currentTab is "1" after the re-check,
                                    // so the else branch runs, checking the required tab and
                                    // returning the optional section to display mode; the reload
                                    // refills the cleared texts.
                                    loadPersonInfo();
                                    if ("0".equals(currentTab)) {
                                        ((RadioButton) rgTab.getChildAt(1)).setChecked(true);
                                        showRequiredViewMode();
                                    } else {
                                        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
                                        showChoiceViewMode();
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                // The "continue" button does nothing, leaving the user on the
                                // section being edited.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
                break;
            case R.id.rb_bud_choice:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "必填项目Tab切换button", "");
                // Mirror of the case above: if the required section is in edit mode, its tab is
                // re-checked, setting currentTab to "0", and the confirm dialog opens.
                RadioButton rbRequired = (RadioButton) rgTab.getChildAt(0);
                if (!requiredViewMode) {
                    rbRequired.setChecked(true);
                }
                if (rbRequired.isChecked() && !requiredViewMode) {
                    DialogUtils.showConfirmDialog(context, "", "当前页信息尚未提交，离开不能保存！", "离开", "继续填写", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Trace: currentTab is "0" here, so the optional tab is
                                    // checked and the required section goes back to display mode.
                                    loadPersonInfo();
                                    if ("0".equals(currentTab)) {
                                        ((RadioButton) rgTab.getChildAt(1)).setChecked(true);
                                        showRequiredViewMode();
                                    } else {
                                        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
                                        showChoiceViewMode();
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
            // 必填项目
            // 最高学历
            case R.id.tv_bud_education:
                // The flag is set on confirm, together with the index and the label. After that,
                // submit sends educationIds[educationIndex]. The index starts at 0.
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "请选择最高学历button", "");
                // A one-element array lets the anonymous wheel listener change a local value that
                // the confirm listener later reads.
                final int[] educationWheelIndex = {educationIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(educationNames),
                        educationIndex, new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int possiton) {
                                educationWheelIndex[0] = possiton;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The wheel's position is taken only on confirm, so closing the
                                // picker with back keeps the chosen index and the text together.
                                educationIndex = educationWheelIndex[0];
                                educationChanged = true;
                                tvEducation.setText(educationNames[educationIndex]);
                                tvEducation.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        }
                );
                break;
            // 婚姻状况
            case R.id.tv_bud_marriage:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "请选择婚姻状况button", "");
                // Same pattern as education: scrolling only updates the holder, and confirm copies
                // it into marriageIndex, sets the flag and the label.
                final int[] marriageWheelIndex = {marriageIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(marriageStatusNames),
                        marriageIndex, new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int possiton) {
                                marriageWheelIndex[0] = possiton;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                marriageIndex = marriageWheelIndex[0];
                                marriageChanged = true;
                                tvMarriage.setText(marriageStatusNames[marriageIndex]);
                                tvMarriage.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        }
                );
                break;
            // 子女状况
            case R.id.tv_bud_children:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "请选择子女状况button", "");
                // Same pattern as education: confirm copies the holder into childrenIndex, marks
                // the choice and shows the label.
                final int[] childrenWheelIndex = {childrenIndex};
                DialogUtils.showBankDialog(context, Arrays.asList(childrenStatusNames),
                        childrenIndex, new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int possiton) {
                                childrenWheelIndex[0] = possiton;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                childrenIndex = childrenWheelIndex[0];
                                childrenChanged = true;
                                tvChildren.setText(childrenStatusNames[childrenIndex]);
                                tvChildren.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        }
                );
                break;
            // 居住地址：省
            case R.id.tv_bud_province:
                // The area picker's confirm sets provinceChanged together with the selected*Code
                // fields; from then on, submit sends those instead of the loaded codes.
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "请选择省button", "");
                // City and county lists are built from the last confirmed province and city
                // indices, so the wheels reopen on the previous selection; with nothing confirmed
                // yet they show the first province and its first city and county.
                provinceNames = Arrays.asList(AddressUtils.getProvinces());
                cityNames = Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceNames
                        .get(provinceIndex))));
                countyNames = Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityNames.get(cityIndex))));
                showAreaPicker();
                break;
            // 居住地址：来到居住地时间
            case R.id.tv_bud_livetime:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "请选择何时来到居住地button", "");
                // Unlike the list pickers, these wheel listeners write yearIndex and monthIndex
                // directly, so a scroll that is never confirmed still moves where the picker opens
                // next time.
                DialogUtils.showDateDialog(context, yearNames, monthNames, yearIndex, monthIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int possiton) {
                                yearIndex = possiton;
                            }
                        }, new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int possiton) {
                                monthIndex = possiton;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Strips the unit characters and joins with "-". Example: entries
                                // "N年" and "03月" give "N-03"; submit later turns this back into
                                // "N年03月".
                                tvLivetime.setText(yearNames.get(yearIndex).replace("年",
                                        "") + "-" + monthNames.get(monthIndex).replace("月", ""));
                                tvLivetime.setTextColor(Color.parseColor("#c6c6c9"));
                            }
                        }
                );

                break;
            // 提交 or 修改
            case R.id.btn_bud_commit_required:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息",
                        "必填项目修改提交button", "");
                // A failed or pending load leaves personInfo null; edit mode and submit both read
                // it, so the button only reports a network problem.
                if (personInfo == null) {
                    AppUtils.showShortToast(context, "网络连接失败，请检查您的网络");
                    return;
                }
                if (requiredViewMode) {
                    enterRequiredEditMode();
                } else {
                    // Only the required section is validated; validation shows its own toast and
                    // blocks the submit when a field is missing.
                    if(validateRequiredFields(1)) submitPersonInfo();
                }
                break;
            case R.id.btn_bud_commit_choice:
                EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息",
                        "选填项目修改提交button", "");
                if (personInfo == null) {
                    AppUtils.showShortToast(context, "网络连接失败，请检查您的网络");
                    return;
                }
                if (choiceViewMode) {
                    enterChoiceEditMode();
                } else {
                    // The optional section submits without validation.
                    submitPersonInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void loadPersonInfo() {
        // With no network a toast is shown and nothing is requested, so personInfo keeps its
        // previous value, null on first load.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        final JSONObject jsonParam = new JSONObject(params);
        // 日志中不输出会话标识
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("applog", "获取个人信息上传数据：" + new JSONObject(logParams).toString());

        // Cancels every pending request tagged with this activity before adding this one, which is
        // tagged the same way below, so at most one load or submit from this screen is in flight.
        RequestManager.getInstance(this).cancelAll(this);
        final JsonObjectRequest request = new JsonObjectRequest(
                "https://www.loanapp.example:9129/message/getPersonInfo",
                jsonParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("applog", "获取个人信息返回数据：" + response.toString());
                        try {
                            // personInfo is replaced by every parsed response, including error
                            // responses, so later code reads whatever the server last returned.
                            personInfo = new Gson().fromJson(response.toString(), Entity_GetPersonInfo_Base.class);
                            if (personInfo != null && personInfo.getStatusCode() == 0) {
                                // 获取学历
                                for (int i = 0; i < educationIds.length; i++) {
                                    if (educationIds[i].equals(personInfo.getEducation())) {
                                        tvEducation.setText(educationNames[i]);
                                    }
                                }
                                // 获取婚姻状态
                                for (int i = 0; i < marriageStatusIds.length; i++) {
                                    if (marriageStatusIds[i].equals(personInfo.getMaritalstatus())) {
                                        tvMarriage.setText(marriageStatusNames[i]);
                                    }
                                }
                                // 获取子女状况
                                for (int i = 0; i < childrenStatusIds.length; i++) {
                                    if (childrenStatusIds[i].equals(personInfo.getHasChild())) {
                                        tvChildren.setText(childrenStatusNames[i]);
                                    }
                                }
                                // 居住地址
                                if (personInfo.getNowprovice() != null
                                        || personInfo.getNowcity() != null || personInfo.getNowcountry() != null) {
                                    // Joins province, city, county names and the street with
                                    // spaces for the single display row; it is written only if at
                                    // least one code is non-null.
                                    tvAddress.setText(AddressUtils.getProvinceName(personInfo.getNowprovice()) + " "
                                            + AddressUtils.getCityName(personInfo.getNowcity()) + " "
                                            + AddressUtils.getCountyName(personInfo.getNowcountry()) + " "
                                            + personInfo.getNowaddress());
                                }

                                // 来到居住的时间
                                tvLivetime.setText(personInfo.getCityDate());
                                // 获取选填信息
                                tvSchoolRight.setText(personInfo.getEduSchool());// 毕业院校
                                tvEduStartDateRight.setText(personInfo.getEduStartYear());//入学时间
                                tvQQRight.setText(personInfo.getQqno());//常用QQ
                                // An empty area code shows just "-"; otherwise prefix and number
                                // are joined with "-".
                                if (AppUtils.isEmpty(personInfo.getTelephonePrefix())) {
                                    tvTelRight.setText("-");
                                } else {
                                    tvTelRight.setText(personInfo.getTelephonePrefix()
                                            + "-" + personInfo.getTelephone());
                                }
                                tvSeasamePointsRight.setText(personInfo.getSesamePoints());
                                tvAlipayRight.setText(personInfo.getZfbPayNum());
                                tvWechatRight.setText(personInfo.getWeixinId());
                            } else {
                                // Status -100 or a message asking the user to log in triggers an
                                // automatic login; on success the load is retried, otherwise the
                                // user is logged out. String.valueOf turns a null message into
                                // "null" so contains does not throw.
                                if (personInfo.getStatusCode() == -100 || String.valueOf(personInfo.getStatusMessage()).contains("请登录")) {
                                    //重新登录
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            loadPersonInfo();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });
                                } else if (personInfo.getStatusCode() == -1 || personInfo.getStatusMessage().contains("您已在别处登录")) {//多设备登录
                                    AppUtils.showShortToast(context, personInfo.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    AppUtils.showShortToast(context, personInfo.getStatusMessage());
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Reached after both the success and the catch path, so the loading
                        // indicator closes in every response case.
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                });
        // The tag lets the cancelAll call at the start of the next load or submit find and cancel
        // this request.
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 提交个人信息
     */
    private void submitPersonInfo() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);
        // The record id is sent only when the loaded record has one.
        if (personInfo.getId() != null) params.put("id", personInfo.getId());
        // Only the fields of the section in currentTab are sent; the other section's fields are
        // left out of the request.
        if ("0".equals(currentTab)) {// 必填项目提交
            // 最高学历
            if (educationChanged) {
                params.put("education", educationIds[educationIndex]);
            } else {
                params.put("education", personInfo.getEducation());
            }
            // 婚姻状况
            if (marriageChanged) {
                params.put("maritalstatus", marriageStatusIds[marriageIndex]);
            } else {
                params.put("maritalstatus", personInfo.getMaritalstatus());
            }
            // 子女状况
            if (childrenChanged) {
                params.put("hasChild", childrenStatusIds[childrenIndex]);
            } else {
                params.put("hasChild", personInfo.getHasChild());
            }
            // 现居地址
            params.put("nowaddress", etStreet.getText().toString());
            // If the area picker was never confirmed, the loaded codes are resent unchanged so the
            // saved address is not lost.
            if(!provinceChanged) {
                selectedProvinceCode = personInfo.getNowprovice();
                selectedCityCode = personInfo.getNowcity();
                selectedCountyCode = personInfo.getNowcountry();
            }
            params.put("nowprovice", selectedProvinceCode);
            params.put("nowcity", selectedCityCode);
            params.put("nowcountry", selectedCountyCode);
            // 来到居住时间
            params.put("cityDate", tvLivetime.getText().toString().replace("-", "年") + "月");
        } else {// 选填项目提交
            // 毕业院校
            params.put("eduSchool", etSchool.getText().toString());
            params.put("eduStartYear", etEdustartdate.getText().toString());
            params.put("qqno", etQQ.getText().toString());
            params.put("telephonePrefix", etAreaCode.getText().toString());
            params.put("telephone", etTelephone.getText().toString());
            params.put("sesamePoints", etSeasamePoints.getText().toString());
            params.put("zfbPayNum", etAlipay.getText().toString());
            // WeChat ID has no edit box, so the displayed loaded value is sent back unchanged.
            params.put("weixinId", tvWechatRight.getText().toString());
        }

        final JSONObject jsonParam = new JSONObject(params);
        // 日志中不输出会话标识
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("sessionId");
        AppUtils.logInfo("applog", "提交个人信息上传数据：" + new JSONObject(logParams).toString());
        RequestManager.getInstance(this).cancelAll(this);
        final JsonObjectRequest request = new JsonObjectRequest(
                "https://www.loanapp.example:9129/message/submitPersonInfo",
                jsonParam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("applog", "提交个人信息返回数据：" + response.toString());
                        try {
                            Entity_Common common = new Gson().fromJson(response.toString(),
                                    Entity_Common.class);
                            if (common != null && common.getStatusCode() == 0) {
                                AppUtils.showShortToast(context, "个人信息修改成功！");
                                DialogUtils.dismissLoading();
                                // The reload is asynchronous, so its response arrives after the
                                // view-mode call below has cleared the texts and then refills them
                                // with the saved values.
                                loadPersonInfo();
                                if ("0".equals(currentTab)) {
                                    showRequiredViewMode();
                                } else {
                                    showChoiceViewMode();
                                }
                            } else {
                                // A non-zero status only shows the server message and keeps the
                                // section in edit mode so the input is not lost.
                                AppUtils.showShortToast(context, common.getStatusMessage());
                            }
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                    }
                });
        // Same tag as the load request, so starting another load or submit cancels this one if it
        // is still pending.
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * 验证必填项目是否已填写
     * @param flag          1 表示提交时的校验
     */
    private Boolean validateRequiredFields(int flag) {
        // Checks stop at the first missing field, in screen order, so only one toast is shown per
        // attempt.
        Boolean result = true;//所有非空校验是否通过
        String education = tvEducation.getText().toString().trim();
        String maritalstatus = tvMarriage.getText().toString().trim();
        String hasChild = tvChildren.getText().toString().trim();
        String nowprovice = tvProvince.getText().toString().trim();
        String nowaddress = etStreet.getText().toString().trim();
        String cityDate = tvLivetime.getText().toString().trim();
        // Only flag 1 has checks; any other flag returns true.
        switch (flag){
            case 1:
                // "请选择" is the placeholder enterRequiredEditMode puts in an empty picker row, so
                // matching it means that row was never chosen.
                if ("请选择".equals(education)){
                    AppUtils.showShortToast(context, "请选择最高学历");
                    result = false;
                }else if ("请选择".equals(maritalstatus)){
                    AppUtils.showShortToast(context, "请选择婚姻状况");
                    result = false;
                }else if ("请选择".equals(hasChild)){
                    AppUtils.showShortToast(context, "请选择子女状况");
                    result = false;
                }else if ("请选择省市区县".equals(nowprovice)){
                    AppUtils.showShortToast(context, "请选择省市区县");
                    result = false;
                }else if(AppUtils.isEmpty(nowaddress)){
                    AppUtils.showShortToast(context, "街道门牌号不能为空");
                    result = false;
                }else if("请选择".equals(cityDate)){
                    AppUtils.showShortToast(context, "请选择来到居住地时间");
                    result = false;
                }
                break;
        }
        return result;
    }
    /**
     * 选填项目校验，目前均视为通过
     */
    private Boolean validateChoiceFields(int flag) {
        // The trimmed strings are not stored, so every input returns true.
        etSchool.getText().toString().trim();
        etEdustartdate.getText().toString().trim();
        etQQ.getText().toString().trim();
        etAreaCode.getText().toString().trim();
        etTelephone.getText().toString().trim();
        etSeasamePoints.getText().toString().trim();
        etAlipay.getText().toString().trim();
        return true;
    }

    /**
     * 省市区 选择器
     */
    private void showAreaPicker() {
        // 省市区选择布局
        View areaPickerView = ((JJSBaseActivity) context).getLayoutInflater().inflate(
                R.layout.layout_dialog_area, null);
        final Dialog dialog = new Dialog(context, R.style.ShareWindowStyle);
        dialog.setContentView(areaPickerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LoopView provinceWheel = (LoopView) areaPickerView.findViewById(R.id.lv_area_province);
        final LoopView cityWheel = (LoopView) areaPickerView.findViewById(R.id.lv_area_city);
        final LoopView countyWheel = (LoopView) areaPickerView.findViewById(R.id.lv_area_county);
        TextView btnConfirm = (TextView) areaPickerView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads indices and names from the wheels at confirm time, so scrolling without
                // confirming changes nothing on the screen.
                provinceIndex = provinceWheel.getSelectedItem();
                cityIndex = cityWheel.getSelectedItem();
                countyIndex = countyWheel.getSelectedItem();
                selectedProvince = provinceWheel.getItems().get(provinceWheel.getSelectedItem());
                selectedCity = cityWheel.getItems().get(cityWheel.getSelectedItem());
                selectedCounty = countyWheel.getItems().get(countyWheel.getSelectedItem());
                tvProvince.setText(selectedProvince + selectedCity + selectedCounty);
                tvProvince.setTextColor(Color.parseColor("#c6c6c9"));
                selectedProvinceCode = AddressUtils.getProvinceCode(selectedProvince);
                selectedCityCode = AddressUtils.getCityCode(selectedCity);
                // The county code is looked up with the province name as well as the county name.
                selectedCountyCode = AddressUtils.getCountyCode(selectedCounty,selectedProvince);
                // Marks the codes as user-chosen so submit sends them instead of the loaded codes.
                provinceChanged = true;
                dialog.dismiss();
            }
        });

        // A province change reloads the city list, resets it to the first city and reloads the
        // counties of that first city, keeping all three wheels consistent. The city listener is
        // replaced each time with the same behaviour.
        provinceWheel.setListener(new OnWheelSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                cityWheel.setListener(new OnWheelSelectListener() {
                    @Override
                    public void onItemSelected(int selectedIndex) {
                        countyWheel.setListener(new OnWheelSelectListener() {
                            @Override
                            public void onItemSelected(int selectedIndex) {
                            }
                        });
                        countyWheel.setItems(Arrays.asList(AddressUtils.getCounties(
                                AddressUtils.getCityCode(cityWheel.getItems().get(selectedIndex)))));
                        countyWheel.setInitPosition(0);
                    }
                });
                cityWheel.setItems(Arrays.asList(AddressUtils.getCities(AddressUtils.getProvinceCode(provinceWheel.getItems().get(selectedIndex)))));
                cityWheel.setInitPosition(0);
                countyWheel.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityWheel.getItems().get(0)))));
                countyWheel.setInitPosition(0);
            }
        });
        // Each wheel is opened on the last confirmed position; positions must be within the list
        // sizes built when the province row was tapped.
        provinceWheel.setItems(provinceNames);
        provinceWheel.setInitPosition(provinceIndex);
        provinceWheel.setTextSize(18);

        // A city change reloads only the county wheel and resets it to its first county.
        cityWheel.setListener(new OnWheelSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                countyWheel.setListener(new OnWheelSelectListener() {
                    @Override
                    public void onItemSelected(int selectedIndex) {
                    }
                });
                countyWheel.setItems(Arrays.asList(AddressUtils.getCounties(AddressUtils.getCityCode(cityWheel.getItems().get(selectedIndex)))));
                countyWheel.setInitPosition(0);
            }
        });
        cityWheel.setItems(cityNames);
        cityWheel.setInitPosition(cityIndex);
        cityWheel.setTextSize(18);

        // The county wheel needs no listener action because nothing depends on it until confirm.
        countyWheel.setListener(new OnWheelSelectListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
            }
        });
        countyWheel.setItems(countyNames);
        countyWheel.setInitPosition(countyIndex);
        countyWheel.setTextSize(18);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets y to the display height with full width and wrap-content height to place the dialog
        // at the bottom of the screen, together with the slide animation style.
        wl.y = ((JJSBaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touches outside do not close the picker, so it closes only through confirm or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onNavClick(int id) {
        // When either section is in edit mode, navigation is replaced by a confirm dialog; "leave"
        // reloads and puts the editing sections back into display mode but stays on this screen.
        if (!requiredViewMode || !choiceViewMode) {
            DialogUtils.showConfirmDialog(context, "", "当前页信息尚未提交，离开不能保存！", "离开", "继续填写", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadPersonInfo();
                            if (!requiredViewMode) showRequiredViewMode();
                            if (!choiceViewMode) showChoiceViewMode();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            super.onNavClick(id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back is consumed while a section is editing, returning true, so the activity does not
        // close; the dialog decides what happens next.
        if (KeyEvent.KEYCODE_BACK == keyCode && (!requiredViewMode || !choiceViewMode)) {
            DialogUtils.showConfirmDialog(context, "", "当前页信息尚未提交，离开不能保存！", "离开", "继续填写", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resets only the sections still in edit mode; the reload response
                            // refills their cleared texts afterwards.
                            loadPersonInfo();
                            if (!requiredViewMode) showRequiredViewMode();
                            if (!choiceViewMode) showChoiceViewMode();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            ret = true;
        } else {
            // With both sections in display mode, back behaves as usual through the superclass.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
