/*
 * Shows one debt-transfer listing together with its borrower's profile, and decides whether the
 * buy and recharge actions may proceed. onCreate reads the ids and title from the launching
 * Intent, sets the title bar and calls loadDebtDetail. On a zero status code, that response sets
 * the footer buttons through bindDebtActions and then requests the borrower profile with
 * loadBorrowerInfo, whose response is drawn by bindBorrowerInfo. The parsed debtDetail, together
 * with the session and user fields on the shared JJSApplication, drives myOnclic. myOnclic checks
 * login, account, password, authorization and risk-assessment state before it opens the purchase
 * screen.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.adapter.BorrowerProveAdapter;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_BorrowerBorrowerInfoOfStaff;
import com.dorlarex.entity.Entity_SearchDebtDetail;
import com.dorlarex.util.AddressUtils;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_BorrowerMsg1 extends JJSBaseActivity {

    /**
     * List of the borrower's proof images; bindBorrowerInfo gives it a BorrowerProveAdapter over
     * getImagesList.
     */
    @BindView(R.id.lv_borrower)
    ListViewForScrollView lv_borrower;

    @BindView(R.id.tv_bm_xinyongdengji)
    TextView tv_bm_xinyongdengji;
    @BindView(R.id.tv_bm_borrowDes)
    TextView tv_bm_borrowDes;
    @BindView(R.id.tv_bm_age)
    TextView tv_bm_age;
    @BindView(R.id.tv_bm_username)
    TextView tv_bm_username;
    @BindView(R.id.tv_bm_ismarried)
    TextView tv_bm_ismarried;
    @BindView(R.id.tv_bm_degree)
    TextView tv_bm_degree;
    @BindView(R.id.tv_bm_card)
    TextView tv_bm_card;
    @BindView(R.id.tv_bm_huangye)
    TextView tv_bm_huangye;

    @BindView(R.id.tv_bm_address)
    TextView tv_bm_address;
    @BindView(R.id.tv_bm_companytype)
    TextView tv_bm_companytype;
    @BindView(R.id.tv_bm_companysize)
    TextView tv_bm_companysize;
    @BindView(R.id.tv_bm_job)
    TextView tv_bm_job;
    @BindView(R.id.tv_bm_jobtime)
    TextView tv_bm_jobtime;
    @BindView(R.id.tv_bm_house_have)
    TextView tv_bm_house_have;
    @BindView(R.id.tv_bm_house_havenot)
    TextView tv_bm_house_havenot;
    @BindView(R.id.tv_bm_houseloan_have)
    TextView tv_bm_houseloan_have;
    @BindView(R.id.tv_bm_houseloan_havenot)
    TextView tv_bm_houseloan_havenot;
    @BindView(R.id.tv_bm_car_have)
    TextView tv_bm_car_have;
    @BindView(R.id.tv_bm_car_havenot)
    TextView tv_bm_car_havenot;
    @BindView(R.id.tv_bm_carloan_have)
    TextView tv_bm_carloan_have;
    @BindView(R.id.tv_bm_carloan_havenot)
    TextView tv_bm_carloan_havenot;
    @BindView(R.id.tv_bm_security_have)
    TextView tv_bm_security_have;
    @BindView(R.id.tv_bm_security_havenot)
    TextView tv_bm_security_havenot;
    @BindView(R.id.tv_bm_overdue_sum)
    TextView tv_bm_overdue_sum;
    @BindView(R.id.tv_bm_overdue_count)
    TextView tv_bm_overdue_count;
    @BindView(R.id.tv_bm_overduebadle_count)
    TextView tv_bm_overduebadle_count;

    @BindView(R.id.ll_borrowmsg_authentication)
    LinearLayout llAuthentication;
    @BindView(R.id.ll_borrowmsg_name)
    LinearLayout llName;
    @BindView(R.id.ll_borrowmsg_age)
    LinearLayout llAge;
    @BindView(R.id.ll_borrowmsg_marry)
    LinearLayout llMarry;
    @BindView(R.id.ll_borrowmsg_education)
    LinearLayout llEducation;
    @BindView(R.id.ll_borrowmsg_home)
    LinearLayout llHome;
    @BindView(R.id.ll_borrowmsg_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_borrowmsg_companyscale)
    LinearLayout llCompanyScale;
    @BindView(R.id.ll_borrowmsg_job)
    LinearLayout llJob;
    @BindView(R.id.ll_borrowmsg_companytime)
    LinearLayout llCompanyTime;

    /**
     * Credit-report grid named tv_RC. The row R is the metric: 1 account count, 2 uncancelled
     * accounts, 3 overdue accounts, 4 accounts overdue 90 days, 5 guarantees, 6 uncancelled
     * amount. The column C is the credit type: 1 for type "1", 2 for type "2", 3 for any other
     * type.
     */
    @BindView(R.id.tv_11)
    TextView tv_11;
    @BindView(R.id.tv_12)
    TextView tv_12;
    @BindView(R.id.tv_13)
    TextView tv_13;
    @BindView(R.id.tv_21)
    TextView tv_21;
    @BindView(R.id.tv_22)
    TextView tv_22;
    @BindView(R.id.tv_23)
    TextView tv_23;
    @BindView(R.id.tv_31)
    TextView tv_31;
    @BindView(R.id.tv_32)
    TextView tv_32;
    @BindView(R.id.tv_33)
    TextView tv_33;
    @BindView(R.id.tv_41)
    TextView tv_41;
    @BindView(R.id.tv_42)
    TextView tv_42;
    @BindView(R.id.tv_43)
    TextView tv_43;
    @BindView(R.id.tv_51)
    TextView tv_51;
    @BindView(R.id.tv_52)
    TextView tv_52;
    @BindView(R.id.tv_53)
    TextView tv_53;
    @BindView(R.id.tv_61)
    TextView tv_61;
    @BindView(R.id.tv_62)
    TextView tv_62;
    @BindView(R.id.tv_63)
    TextView tv_63;

    /**
     * Footer recharge entry, enabled by every branch of bindDebtActions that sets the footer.
     */
    @BindView(R.id.tv_footer_middle)
    TextView tv_footer_middle;
    /**
     * Footer buy button; bindDebtActions sets its label and enabled state from ownership and debt
     * status.
     */
    @BindView(R.id.tv_footer_right)
    TextView tv_footer_right;

    @BindView(R.id.ll_xinyongdengji_buju)
    LinearLayout ll_xinyongdengji_buju;
    //信用等级布局线
    @BindView(R.id.xinyongdengji_xuxian)
    View xinyongdengji_xuxian;

    private String repayMethod;
    private String loanPurpose;
    private String loanRate;
    private String repayDate;
    private String guaranteeMode;
    private String debtStatus;
    @BindView(R.id.ll_xydj)
    LinearLayout ll_xydj;       //信用等级

    @BindView(R.id.rl_footer_calculator)
    RelativeLayout rl_footer_calculator;      //计算器布局

    private String assetType;
    private String assetNo;
    private String repayType;
    /**
     * Shared application object holding sessionId, deviceId and userInfo, which the requests and
     * click checks read.
     */
    private JJSApplication application;
    private String contractNo;
    private String ownerName;
    private String userName;
    private String userPhone;
    private String borrowerRemark;
    private String debtRemark;
    private String loanRemark;
    private BorrowerProveAdapter imageAdapter;
    private Entity_BorrowerBorrowerInfoOfStaff borrowerInfo;//借款人信息
    private String creditLevel;
    private String platformName;
    /**
     * Request ids kept as strings because they go straight into the JSON bodies.
     */
    private String debtId;
    private String loanId;
    private String status;
    private String title;
    private double progress;
    /**
     * Stays null until a searchDebtDetail response parses; the calculator, recharge and buy
     * handlers check it before use.
     */
    private Entity_SearchDebtDetail debtDetail;
    private String loanInvestorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up ids in the activity's content, so setLayout has to install the
        // layout first.
        setLayout(R.layout.activity_borrowermsg, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);

        application = JJSApplication.getInstance();
        // getIntExtra falls back to 0 and the concatenation turns the int into text, so an extra
        // of 305 gives "305" and a missing extra gives "0", which is still sent to the server.
        debtId = getIntent().getIntExtra("debtId", 0) + "";
        loanId = getIntent().getIntExtra("loanid", 0) + "";
        progress = getIntent().getDoubleExtra("progress", 0.0);
        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        loanInvestorId = getIntent().getStringExtra("loanInvestorId");
        // Titles of six or more characters are cut to five plus an ellipsis before the loan id.
        // "ABCDEFG" with loanId "42" shows "ABCDE… 42", while "ABCDE" shows "ABCDE 42".
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");

        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }
        // The listing is loaded once from onCreate; onResume only records the page view and does
        // not reload.
        loadDebtDetail();
    }

    private void loadDebtDetail() {
        // When offline, only a toast is shown. debtDetail stays null, so the calculator does
        // nothing and the buy and recharge checks skip their actions.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showShortToast(this, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this);
            Map<String, String> map = new HashMap<>();
            map.put("sessionId", application.sessionId);
            map.put("deviceId", application.deviceId);
            map.put("debtid", "" + debtId);
            // The map becomes the JSON body; because a body is given, Volley's JsonObjectRequest
            // sends it as a POST.
            JSONObject jsonObject = new JSONObject(map);
            AppUtils.logInfo("devlog", "债权转让详情上传参数：debtid=" + debtId);
            JsonObjectRequest request = new JsonObjectRequest("https://api.lending.example:9129/message/searchDebtDetail", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("devlog", "债权转让详情返回数据：" + response.toString());
                            try {
                                // Gson maps the whole response, including statusCode and
                                // statusMessage, onto the entity; a malformed body throws and
                                // lands in the catch below.
                                debtDetail = new Gson().fromJson(response.toString(), Entity_SearchDebtDetail.class);
                                // Status code 0 means success. Any other code shows the server's
                                // statusMessage and leaves the footer as laid out.
                                if (debtDetail != null && debtDetail.getStatusCode() == 0) {
                                    debtStatus = debtDetail.getStatus();
                                    // The footer is set from the debt before the borrower profile
                                    // is requested, so the buy state is shown even if the second
                                    // request fails.
                                    bindDebtActions();
                                    loadBorrowerInfo();
                                } else {
                                    AppUtils.showShortToast(context, debtDetail.getStatusMessage());
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            // Runs after the try in both outcomes, so the spinner shown at the
                            // start is closed whether parsing succeeded or threw.
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request error the loading dialog is closed and a message is shown.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * Sets the footer from debtDetail, checking in priority order: the user's own debt, then the
     * user's own loan, then the listing status. Only the first match applies, so an owned listing
     * is disabled whatever its status.
     */
    private void bindDebtActions() {
        if (debtDetail.getIsmydest() != null && "1".equals(debtDetail.getIsmydest())) {
            tv_footer_right.setText("自己的债权");
            tv_footer_right.setEnabled(false);
            tv_footer_middle.setEnabled(true);
        } else if (application.userInfo != null && debtDetail.getBorrowid().equals(application.userInfo.getUserid())) {
            tv_footer_right.setText("自己的标");
            tv_footer_right.setEnabled(false);
            tv_footer_middle.setEnabled(true);
        } else if (debtDetail.getStatus() != null) {
            // Switching on a null String throws, which is why the branch first checks for null;
            // the cases compare with equals.
            switch (debtDetail.getStatus()) {
                // Only status "1" enables buying. Statuses "2", "3", "5" and "6" disable it with
                // their own labels, and the recharge entry stays enabled in every case.
                case "1":
                    tv_footer_right.setText("立即购买");
                    tv_footer_right.setEnabled(true);
                    tv_footer_middle.setEnabled(true);
                    break;
                case "2":
                    tv_footer_right.setText("已结束");
                    tv_footer_right.setEnabled(false);
                    tv_footer_middle.setEnabled(true);
                    break;
                case "3":
                    tv_footer_right.setText("已售完");
                    tv_footer_right.setEnabled(false);
                    tv_footer_middle.setEnabled(true);
                    break;
                case "5":
                    tv_footer_right.setText("已结束");
                    tv_footer_right.setEnabled(false);
                    tv_footer_middle.setEnabled(true);
                    break;
                case "6":
                    tv_footer_right.setText("已投满");
                    tv_footer_right.setEnabled(false);
                    tv_footer_middle.setEnabled(true);
                    break;
                // Any other status, such as "4", leaves the buy button with the text and state
                // from the layout.
                default:
                    break;
            }
            // Only the status branch calls loadBorrowerInfo here, and onResponse calls it again
            // right after. The cancelAll inside loadBorrowerInfo drops requests tagged with this
            // activity, such as the one issued here, so one borrower request remains pending.
            loadBorrowerInfo();
        }
    }


    /**
     * Copies borrowerInfo into the views. Each optional field hides its whole row when empty
     * instead of showing a blank value; a few fields (description, id card, business) are set
     * directly.
     */
    private void bindBorrowerInfo() {
        tv_bm_xinyongdengji.setText(AppUtils.isEmpty(borrowerInfo.getCreditdegree()) ? "" : borrowerInfo.getCreditdegree());

        // The proof-image section is shown only when the image list has at least one entry.
        if (borrowerInfo.getImagesList().size() == 0) {
            llAuthentication.setVisibility(View.GONE);
        } else {
            llAuthentication.setVisibility(View.VISIBLE);
        }

        tv_bm_borrowDes.setText(borrowerInfo.getBorrowerProperty());
        if (AppUtils.isEmpty(borrowerInfo.getName())) {
            llName.setVisibility(View.GONE);
        } else {
            llName.setVisibility(View.VISIBLE);
            tv_bm_username.setText(borrowerInfo.getName());
        }
        if (AppUtils.isEmpty(borrowerInfo.getAge())) {
            llAge.setVisibility(View.GONE);
        } else {
            llAge.setVisibility(View.VISIBLE);
            // The age gets a years-of-age suffix, so "30" is shown as "30周岁".
            tv_bm_age.setText(borrowerInfo.getAge() + "周岁");
        }
        if (AppUtils.isEmpty(borrowerInfo.getMaritalstatus())) {
            llMarry.setVisibility(View.GONE);
        } else {
            llMarry.setVisibility(View.VISIBLE);
            tv_bm_ismarried.setText(borrowerInfo.getMaritalstatus());
        }
        if (AppUtils.isEmpty(borrowerInfo.getEducation())) {
            llEducation.setVisibility(View.GONE);
        } else {
            llEducation.setVisibility(View.VISIBLE);
            tv_bm_degree.setText(borrowerInfo.getEducation());
        }
        tv_bm_card.setText(borrowerInfo.getIdcardno());
        tv_bm_huangye.setText(borrowerInfo.getCompanyBusiness());
        // A null credit list leaves the grid as laid out; otherwise each entry fills the column
        // chosen by its credit type.
        if (borrowerInfo.getCreditlist() != null) {
            int size = borrowerInfo.getCreditlist().size();
            for (int i = 0; i < size; i++) {
                // An entry of type "1" fills column 1 and one of type "2" fills column 2; any
                // other value, such as "3" or "", fills column 3. A later entry of the same type
                // overwrites an earlier one, since columns are chosen by type and not by position.
                if (borrowerInfo.getCreditlist().get(i).getCreditType().equals("1")) {
                    tv_11.setText(borrowerInfo.getCreditlist().get(i).getAccountNum());
                    tv_21.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAccountNum());
                    tv_31.setText(borrowerInfo.getCreditlist().get(i).getOverdueAccountNum());
                    tv_41.setText(borrowerInfo.getCreditlist().get(i).getOverdueDays90AccountNum());
                    tv_51.setText(borrowerInfo.getCreditlist().get(i).getGuaranteeNum());
                    tv_61.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAmount());
                } else if (borrowerInfo.getCreditlist().get(i).getCreditType().equals("2")) {
                    tv_12.setText(borrowerInfo.getCreditlist().get(i).getAccountNum());
                    tv_22.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAccountNum());
                    tv_32.setText(borrowerInfo.getCreditlist().get(i).getOverdueAccountNum());
                    tv_42.setText(borrowerInfo.getCreditlist().get(i).getOverdueDays90AccountNum());
                    tv_52.setText(borrowerInfo.getCreditlist().get(i).getGuaranteeNum());
                    tv_62.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAmount());
                } else {
                    tv_13.setText(borrowerInfo.getCreditlist().get(i).getAccountNum());
                    tv_23.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAccountNum());
                    tv_33.setText(borrowerInfo.getCreditlist().get(i).getOverdueAccountNum());
                    tv_43.setText(borrowerInfo.getCreditlist().get(i).getOverdueDays90AccountNum());
                    tv_53.setText(borrowerInfo.getCreditlist().get(i).getGuaranteeNum());
                    tv_63.setText(borrowerInfo.getCreditlist().get(i).getNoCancelAmount());
                }
            }
        }
        // Each empty address part is replaced by a placeholder before being converted by
        // AddressUtils into a display name.
        String prov = AppUtils.isEmpty(borrowerInfo.getProvice()) ? "暂未提供" : borrowerInfo.getProvice();
        prov = AddressUtils.getProvinceName(prov);
        String city = AppUtils.isEmpty(borrowerInfo.getCity()) ? "暂未提供" : borrowerInfo.getCity();
        city = AddressUtils.getCityName(city);
        String country = AppUtils.isEmpty(borrowerInfo.getCountry()) ? "暂未提供" : borrowerInfo.getCountry();
        country = AddressUtils.getCountyName(country);
        // The address row hides only when the three converted names joined together are empty;
        // otherwise they are shown joined with no separator.
        if (AppUtils.isEmpty(prov + city + country)) {
            llHome.setVisibility(View.GONE);
        } else {
            llHome.setVisibility(View.VISIBLE);
            tv_bm_address.setText(prov + city + country);
        }
        if (AppUtils.isEmpty(borrowerInfo.getProperty())) {
            llCompany.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
            tv_bm_companytype.setText(borrowerInfo.getProperty());
        }
        if (AppUtils.isEmpty(borrowerInfo.getCorpsize())) {
            llCompanyScale.setVisibility(View.GONE);
        } else {
            llCompanyScale.setVisibility(View.VISIBLE);
            tv_bm_companysize.setText(borrowerInfo.getCorpsize());
        }
        if (AppUtils.isEmpty(borrowerInfo.getFunction())) {
            llJob.setVisibility(View.GONE);
        } else {
            llJob.setVisibility(View.VISIBLE);
            tv_bm_job.setText(borrowerInfo.getFunction());
        }
        if (AppUtils.isEmpty(borrowerInfo.getWorkdate())) {
            llCompanyTime.setVisibility(View.GONE);
        } else {
            llCompanyTime.setVisibility(View.VISIBLE);
            tv_bm_jobtime.setText(borrowerInfo.getWorkdate());
        }

        // A filled icon and an empty icon; each yes/no pair below shows one of them on its "have"
        // view and the other on its "havenot" view.
        Drawable have = getResources().getDrawable(R.mipmap.have_borrower);
        Drawable havenot = getResources().getDrawable(R.mipmap.havenot_borrower);
        // setCompoundDrawables uses the drawable's existing bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so without these bounds the icons would have
        // zero size and not be drawn.
        have.setBounds(0, 0, have.getMinimumWidth(), have.getMinimumHeight());
        havenot.setBounds(0, 0, havenot.getMinimumWidth(), havenot.getMinimumHeight());
        // Only the exact string "1" counts as yes. Null, "0" or any other value puts the filled
        // icon on the "havenot" view, and the same rule holds for the four pairs below.
        if ("1".equals(borrowerInfo.getHousestatus())) {
            tv_bm_house_have.setCompoundDrawables(have, null, null, null);
            tv_bm_house_havenot.setCompoundDrawables(havenot, null, null, null);
        } else {
            tv_bm_house_have.setCompoundDrawables(havenot, null, null, null);
            tv_bm_house_havenot.setCompoundDrawables(have, null, null, null);
        }

        if ("1".equals(borrowerInfo.getMonthlyhouseloan())) {
            tv_bm_houseloan_have.setCompoundDrawables(have, null, null, null);
            tv_bm_houseloan_havenot.setCompoundDrawables(havenot, null, null, null);
        } else {
            tv_bm_houseloan_have.setCompoundDrawables(havenot, null, null, null);
            tv_bm_houseloan_havenot.setCompoundDrawables(have, null, null, null);
        }

        if ("1".equals(borrowerInfo.getCarstatus())) {
            tv_bm_car_have.setCompoundDrawables(have, null, null, null);
            tv_bm_car_havenot.setCompoundDrawables(havenot, null, null, null);
        } else {
            tv_bm_car_have.setCompoundDrawables(havenot, null, null, null);
            tv_bm_car_havenot.setCompoundDrawables(have, null, null, null);
        }

        // The car-loan pair is driven by getCarvalue.
        if ("1".equals(borrowerInfo.getCarvalue())) {
            tv_bm_carloan_have.setCompoundDrawables(have, null, null, null);
            tv_bm_carloan_havenot.setCompoundDrawables(havenot, null, null, null);
        } else {
            tv_bm_carloan_have.setCompoundDrawables(havenot, null, null, null);
            tv_bm_carloan_havenot.setCompoundDrawables(have, null, null, null);
        }


        if ("1".equals(borrowerInfo.getSecurity())) {
            tv_bm_security_have.setCompoundDrawables(have, null, null, null);
            tv_bm_security_havenot.setCompoundDrawables(havenot, null, null, null);
        } else {
            tv_bm_security_have.setCompoundDrawables(havenot, null, null, null);
            tv_bm_security_havenot.setCompoundDrawables(have, null, null, null);
        }
        // The overdue amount goes through AppUtils.formatMoney, while the overdue count is shown
        // as received.
        tv_bm_overdue_sum.setText(AppUtils.formatMoney(borrowerInfo.getOverdueamount()));
        tv_bm_overdue_count.setText(borrowerInfo.getTotaloverdue());

        // A new adapter is built on every bind over the current image list and replaces any
        // earlier one.
        imageAdapter = new BorrowerProveAdapter(borrowerInfo.getImagesList(), Activity_BorrowerMsg1.this);
        lv_borrower.setAdapter(imageAdapter);
    }

    //获取借款人信息
    private void loadBorrowerInfo() {
        // Offline, this shows a toast and returns without a request, leaving the profile views as
        // laid out.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            //请求参数
            Map<String, String> map = new HashMap<>();
            // The body carries only deviceId and loanId, with no sessionId, unlike the debt-detail
            // request.
            map.put("deviceId", application.deviceId);
            map.put("loanId", loanId);
            JSONObject jsonObject = new JSONObject(map);
            AppUtils.logInfo("xxxxx", "获取借款人信息上传参数：" + jsonObject.toString());
            //取消本页面尚未完成的请求
            RequestManager.getInstance(Activity_BorrowerMsg1.this)
                    .cancelAll(Activity_BorrowerMsg1.this);
            // Its response is parsed into borrowerInfo and drawn only on a zero status code.
            JsonObjectRequest request = new JsonObjectRequest("https://api.lending.example:9129/message/getBorrowerInfoOfStaff", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("xxxxx", "获取借款人信息返回数据：" + response.toString());
                    try {
                        // The spinner is closed before parsing, so it is gone even when the status
                        // code is non-zero.
                        DialogUtils.dismissLoading();
                        //通过Gson解析json 存进对象
                        borrowerInfo = new Gson().fromJson(response.toString(),
                                Entity_BorrowerBorrowerInfoOfStaff.class);
                        if (borrowerInfo != null && borrowerInfo.getStatusCode() == 0) {
                            bindBorrowerInfo();
                        } else {
                            // A non-zero status shows the server's statusMessage, and the profile
                            // views keep their layout defaults.
                            AppUtils.showShortToast(context, borrowerInfo.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A request error only closes the spinner; unlike loadDebtDetail, no message
                    // is shown.
                    DialogUtils.dismissLoading();
                }
            });
            // Tagging with the activity lets a later cancelAll(this) in this method drop a
            // still-pending borrower request.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }

    /**
     * One handler serves the credit-grade help, the calculator, recharge and buy. Each case first
     * records a tracking event, then acts.
     */
    @OnClick({R.id.ll_xydj, R.id.rl_footer_calculator, R.id.tv_footer_middle, R.id.tv_footer_right})
    public void myOnclic(View view) {
        switch (view.getId()) {
            case R.id.ll_xydj:
                EventTracker.trackEvent(getClass().getSimpleName(), "借款人详情", "信用等级解释说明符button", "");
                // Shows a fixed explanation of the credit-grade bands. The single button's
                // listener is empty, so pressing it does nothing beyond what the dialog itself
                // does.
                DialogUtils.showAlertDialog(Activity_BorrowerMsg1.this, "",
                        "\u8bda\u4fe1\uff1aA\u7ea7\u3001B\u7ea7" + "\n信用优质，客户的社会信誉极好，收入水平很高，资金负债结构合理，偿债能力与意愿强，授信风险小。" +
                                "\n\u5b88\u4fe1\uff1aC\u7ea7\u3001D\u7ea7" + "\n信用良好，客户的社会信誉较好，收入水平较高，偿债意愿强，良好的资金周转可保障债务偿还。" +
                                "\n\u4fe1\u7528\u8b66\u793a\uff1aE\u7ea7\u3001F\u7ea7" + "\n信用一般，客户的社会信誉一般，收入水平中等，有偿债意愿，具备一定偿债能力但易受影响，有一定风险。" +
                                "\n\u91cd\u5927\u98ce\u9669\uff1aG\u7ea7" + "\n信用极差，客户的社会信誉差，在收入、信贷或纳税等方面存在负面信息，偿债意愿差，授信风险极大。",
                        "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, null);
                break;
            case R.id.rl_footer_calculator:
                EventTracker.trackEvent("Activity_BorrowerMsg1", "", "计算button", "");
                // Before the listing has parsed there are no terms to pass, so the tap is ignored.
                if (debtDetail == null) {
                    break;
                }
                // Passes the listing's title, rate, term and repayment type to the calculator. The
                // debtid key carries getLoanInvestorId.
                Intent intent2 = new Intent(Activity_BorrowerMsg1.this, Activity_Credit.class);
                intent2.putExtra("title", debtDetail.getTitle());
                intent2.putExtra("interest", debtDetail.getInterest());
                intent2.putExtra("term", debtDetail.getTerm());
                intent2.putExtra("repaytype", debtDetail.getRepaytype());
                intent2.putExtra("debtid", debtDetail.getLoanInvestorId());
                intent2.putExtra("loanid", debtDetail.getLoanid());
                startActivity(intent2);
                break;
            case R.id.tv_footer_middle:
                EventTracker.trackEvent("Activity_BorrowerMsg1", "", "充值button", "");
                // Without a session, login opens with request code 1 and the handler returns.
                if (AppUtils.isEmpty(application.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    return;
                }
                // Recharge opens only when a user is loaded, the listing has parsed and its
                // third-party pay type is not "1"; otherwise the tap does nothing.
                if (application.userInfo != null && debtDetail != null && !"1".equals(debtDetail.getThirdPayType())) {
                    Intent intent = new Intent(context, Activity_Recharge.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_footer_right:
                EventTracker.trackEvent("Activity_BorrowerMsg1", "", "购买button", "");
                // Same login gate as the recharge entry, with request code 1.
                if (AppUtils.isEmpty(application.sessionId)) {
                    startActivityForResult(new Intent(context, Activity_Login.class), 1);
                    return;
                }
                // The checks below run in order, and the first unmet one shows its prompt and
                // returns, so each tap shows at most one prompt. The purchase screen opens only
                // when all of them pass.
                if (application.userInfo != null && debtDetail != null && !"1".equals(debtDetail.getThirdPayType())) {
                    // Only an explicit "0" counts as no bank custody account. A null value passes,
                    // whereas the password and authorization checks below also treat empty as
                    // unset.
                    if ("0".equals(application.userInfo.getJxIsAccount())) {
                        DialogUtils.showConfirmDialog(context, "",
                                "\u4e3a\u4fdd\u969c\u60a8\u7684\u8d44\u91d1\u5b89\u5168\uff0c\u8bf7\u5148\u5f00\u7acb\u94f6\u884c\u5b58\u7ba1\u8d26\u6237\u3002",
                                "\u6211\u8981\u5f00\u6237", "\u53d6\u6d88",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_OpenAccount_JX.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        return;
                    }
                    if (AppUtils.isEmpty(application.userInfo.getJxIsPassword())
                            || "0".equals(application.userInfo.getJxIsPassword())) {
                        DialogUtils.showConfirmDialog(context, "",
                                "\u4e3a\u4fdd\u969c\u60a8\u7684\u8d44\u91d1\u5b89\u5168\uff0c\u8bf7\u5148\u8bbe\u7f6e\u94f6\u884c\u5b58\u7ba1\u8d26\u6237\u4ea4\u6613\u5bc6\u7801\u3002",
                                "\u6211\u8981\u8bbe\u7f6e", "\u53d6\u6d88",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens password setup with type 44 and request code 44.
                                        startActivityForResult(new Intent(context, Activity_Agreement.class)
                                                .putExtra("type", 44).putExtra("title", "设置交易密码"), 44);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        return;
                    }
                    // Empty or "0" means auto-bid authorization is missing; the confirm button
                    // opens Activity_InvestAuth.
                    if (AppUtils.isEmpty(application.userInfo.getIsJxAutoBidAuth())
                            || "0".equals(application.userInfo.getIsJxAutoBidAuth())) {
                        DialogUtils.showConfirmDialog(context, "",
                                "\u6295\u8d44\u524d\uff0c\u8bf7\u5148\u5b8c\u6210\u6295\u6807\u514d\u5bc6\u6388\u6743\u3002\u5b8c\u6210\u6388\u6743\u540e\uff0c\u5b89\u5168\u5feb\u6377\u4e00\u952e\u6295\u6807\uff0c\u4ece\u6b64\u4e0d\u518d\u6295\u8d44\u6392\u961f\uff01",
                                "\u6211\u8981\u6388\u6743", "\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_InvestAuth.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        return;
                    }
                    // isFxcp 2 and 1 each show their own prompt, and both open Activity_Agreement
                    // with type 64 for the risk test. Any other value lets the purchase go ahead.
                    if (debtDetail.getIsFxcp() == 2) {
                        DialogUtils
                                .showConfirmDialog(
                                        context,
                                        "",
                                        "\u6839\u636eP2P\u884c\u4e1a\u76d1\u7ba1\u8981\u6c42\uff0c\u6295\u8d44\u524d\u9700\u5b8c\u6210\u98ce\u9669\u6d4b\u8bc4\uff0c\u8bc4\u4f30\u5e76\u4e86\u89e3\u81ea\u5df1\u7684\u98ce\u9669\u627f\u53d7\u80fd\u529b\u3002",
                                        "\u6211\u8981\u6d4b\u8bc4", "\u53d6\u6d88",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_Agreement.class)
                                                        .putExtra("title", "风险测评").putExtra("type", 64));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        return;

                    } else if (debtDetail.getIsFxcp() == 1) {
                        DialogUtils.showConfirmDialog(context, "",
                                ""
                                        + "\u60a8\u7684\u98ce\u9669\u6d4b\u8bc4\u5df2\u8d85\u8fc7\u534a\u5e74\uff0c\u6839\u636eP2P\u884c\u4e1a\u76d1\u7ba1\u8981\u6c42\uff0c\u8bf7\u60a8\u91cd\u65b0\u6d4b\u8bc4\u3002",
                                "\u6211\u8981\u6d4b\u8bc4", "\u53d6\u6d88",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(context, Activity_Agreement.class)
                                                .putExtra("title", "风险测评").putExtra("type", 64));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        return;
                    }
                    // Carries the amounts and ids the purchase screen reads. The loanid key gets
                    // getDebtid and the debtid key gets getLoanid, so keep this pairing in step
                    // with the reading side when changing either.
                    Intent intent = new Intent(Activity_BorrowerMsg1.this, Activity_Buy_Credit.class);
                    intent.putExtra("title", debtDetail.getTitle());
                    intent.putExtra("subjectamount", debtDetail.getSubjectamount());
                    intent.putExtra("loanid", debtDetail.getDebtid());
                    intent.putExtra("beginamount", debtDetail.getBeginamount());
                    intent.putExtra("increaseamount", debtDetail.getIncreaseamount());
                    intent.putExtra("debtid", debtDetail.getLoanid());
                    intent.putExtra("loanInvestorId", debtDetail.getLoanInvestorId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, including returns from login, recharge or purchase.
        EventTracker.trackPage("Activity_BorrowerMsg1", "借款人信息(债权转让)", "");

    }
}
