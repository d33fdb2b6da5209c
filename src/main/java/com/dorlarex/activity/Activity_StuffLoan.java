/*
 * Runs a staff-loan application form. On creation it starts a chain of four requests, each started
 * from the previous one's success callback: employer and score detail, loan-use list,
 * partner-company list, and finally the per-term interest limits. Picker dialogs fill in the use,
 * term, rate, repayment-way and prepayment choices, and confirming a term rebuilds the rate and
 * repayment-way lists from the loaded limits. validateForm copies the on-screen values into string
 * fields and checks them at four levels of strictness, and submitLoanApplication later reads those
 * copied fields. Most requests share one status handling: a login prompt triggers auto-login and a
 * retry, and a logged-in-elsewhere result logs the user out.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_CooperateEnterprise;
import com.dorlarex.entity.Entity_GetCooperateEnterprise;
import com.dorlarex.entity.Entity_GetCooperateEnterpriseDetail;
import com.dorlarex.entity.Entity_GetInterestLimitByType;
import com.dorlarex.entity.Entity_GetLoanUseList;
import com.dorlarex.entity.Entity_InterestRate;
import com.dorlarex.entity.Entity_LoanUseList;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on context, app and the title and layout helpers inherited from JJSBaseActivity.
 * ButterKnife fills the annotated view fields once in onCreate, so no bound view may be touched
 * before that call.
 */
public class Activity_StuffLoan extends JJSBaseActivity {

    /**
     * Per-term rate entries from the interest-limit response. When a term is confirmed, each
     * entry's month count is matched against it to build the rate and repayment-way lists. Stays
     * null until that response has been parsed.
     */
    private List<Entity_InterestRate> interestRates;
    /**
     * Header note above the form. It is replaced with the friend-gift text when the employer
     * detail reports a gift.
     */
    @BindView(R.id.tv_title_descr)
    TextView tv_title_descr;
    // 公司名称
    @BindView(R.id.tv_sl_companyname)
	TextView tvCompanyName;
    // 标题
    @BindView(R.id.edit_sl_borrowtitle)
	EditText etBorrowTitle;
    // 芝麻信用分
    @BindView(R.id.tv_sl_sesamepoint)
	TextView tvSesamePoint;
    // 借款用途
    @BindView(R.id.tv_sl_borrowuse)
	TextView tvBorrowUse;
    // 借款期限
    @BindView(R.id.tv_sl_repayment)
	TextView tvRepayment;
    // 申请金额
    @BindView(R.id.edit_sl_borrowlimit)
	EditText etBorrowlimit;
    // 期望还款利率
    @BindView(R.id.tv_sl_loanrate)
	TextView tvLoanRate;
    // 还款方式
    @BindView(R.id.tv_sl_repayway)
	TextView tvRepayway;
    // 说明
    @BindView(R.id.edit_sl_description)
	EditText etDescription;
    // 提交按钮
    @BindView(R.id.btn_sl_commit)
	Button btnCommit;
	
    // 借款用途 
    private String borrowUse;
    // 期望还款利率
    private String loanRate;
    // 还款方式
    private String repayway;
    // 借款期限
    private String repayment;
    // 提前还款
    private String prepayment;
    // 申请金额
    private String borrowlimit;
    // 说明
    private String description;
    // 芝麻信用分
    private String sesamePoint;
    // 标题
    private String borrowTitle;
    //获取芝麻信用积分输入框
    private EditText sesameEdit;
    //芝麻信用分额度
    private int sesameCreditLimit;

    /**
     * Prepayment row. The isshowIsAdvance flag of the interest-limit response shows or hides it.
     */
    @BindView(R.id.ll_prepayment)
	LinearLayout ll_prepayment;

    @BindView(R.id.tv_seeyour_information)
	TextView tv_seeyour;

    @BindView(R.id.tv_borrow_agreement)
	TextView tv_agreement;

    /**
     * Agreement box. While it is unchecked, both its own listener and formWatcher keep the commit
     * button disabled.
     */
    @BindView(R.id.cb_agree)
	CheckBox cb_agree;

    /**
     * Scroll view whose touch listener hides the soft keyboard when the user taps outside the text
     * fields.
     */
    @BindView(R.id.sv_stuffloan)
    ScrollView svStuffLoan;
    //提前还款
    @BindView(R.id.tv_prepayment_stuffloan)
	TextView tvPrepayment;


    @BindView(R.id.tv_prepayment_left)
	TextView tvPrepaymentTip;

    /**
     * Raw month counts split from the comma-separated terms string; for example "3,6,12" gives
     * ["3","6","12"]. repayTermNames holds the same entries with a month suffix, index for index,
     * and repayTermIndex selects from both, so the three must stay in step.
     */
    private String[] repayTerms;
    private List<String> repayTermNames = new ArrayList<String>();
    private int repayTermIndex = 0;
    /**
     * Rate labels for the chosen term, plus the repayment-way names and their server codes.
     * repayWayOptions and repayTypeCodes are filled in pairs, so one index (repayWayIndex) picks
     * both the shown name and the code that is sent. All three lists are rebuilt whenever a term
     * is confirmed.
     */
    private List<String> loanRateOptions = new ArrayList<String>();
    private List<String> repayWayOptions = new ArrayList<String>();
    private List<String> repayTypeCodes = new ArrayList<String>();

    // 用途下标
    private int borrowUseIndex = 0;
    // 期望还款利率下标
    private int loanRateIndex = 0;
    // 还款方式下标
    private int repayWayIndex = 0;

    /**
     * Parsed employer-detail response. showGiftDialog also reads it for the friend's name and gift
     * amount, so that dialog must only open after this is set.
     */
    private Entity_GetCooperateEnterpriseDetail cooperateDetail;
    /**
     * Interest-limit response. validateForm's stricter levels and submitLoanApplication read its
     * isshowIsAdvance flag, so both depend on this response having been parsed first.
     */
    private Entity_GetInterestLimitByType interestLimit;
    /**
     * Score typed in the edit dialog, with empty input turned into "0". submitSesamePoints sends
     * it and shows it once the server accepts it.
     */
    private String newSesamePoints ;
    /**
     * Holds the loan-use id for every name in the list, while borrowUseNames keeps only the names
     * whose valstring is "1". At submit time the selected name is looked up here to get its id.
     */
    private ArrayMap<String, String> borrowUseIds;
    private List<String> borrowUseNames;

    //提前还款下标
    private int prepaymentIndex = 0;
    /**
     * Prepayment picker labels and the server value for each: the first label maps to "1" and the
     * second to "0". They are filled in onCreate.
     */
    private List<String> prepaymentOptions = new ArrayList<>();
    private ArrayMap<String,String> prepaymentValues = new ArrayMap<>();
    //用途展示list
    private List<String> borrowUseDisplayNames = new ArrayList<>();
	/**
	 * Set true when the employer name on screen exactly matches a company in the partner list.
	 * cooperateAmounts maps each partner company name to its amount from that same response.
	 */
	boolean companyCooperating;
    HashMap<String ,String> cooperateAmounts = new HashMap<String ,String>();
    @BindView(R.id.tv_repayway_left)
	TextView tvRepayWayTip;
	/**
	 * Friend's gift amount parsed from the detail response. An empty amount counts as 0.
	 */
	private int giftAmount = 0;
    /**
     * Product id and type, sent as productId and ptype by the interest-limit and submit requests.
     */
    private String productId="1";
    private String productType="2";
    private String extraInfo;
	/**
	 * The layout is set before ButterKnife.bind because bind looks the views up in it, and
	 * setupListeners runs after bind because it attaches to bound views. loadCooperateDetail
	 * starts the load chain.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_stuff_loan, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "申请借款：职员贷", "规则");
        ButterKnife.bind(this);
		setupListeners();
		loadCooperateDetail();
        // The labels double as keys into prepaymentValues, so this order fixes which label sends
        // "1" and which sends "0".
        prepaymentOptions.add("需要");
        prepaymentOptions.add("不需要");
        prepaymentValues.put(prepaymentOptions.get(0),"1");
        prepaymentValues.put(prepaymentOptions.get(1),"0");

        // Checking the box runs the full level-4 validation, which shows a toast for the first
        // missing or bad field. The button becomes active only if that passes, and unchecking the
        // box disables it.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (validateForm(4)) {
                        btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                        btnCommit.setEnabled(true);
                    } else {
                        btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                        btnCommit.setEnabled(false);
                    }
                } else {
                    btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                    btnCommit.setEnabled(false);
                }
            }
        });

	}


	/**
	 * Reports a page view to the event tracker each time the screen comes back to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_StuffLoan","申请借款：职员贷","");
	}


	/**
	 * Wires up keyboard hiding, the shared formWatcher and validation on focus. The commit button
	 * starts disabled until formWatcher or the agreement box turns it on.
	 */
	@SuppressLint({"NewApi", "ClickableViewAccessibility"})
	private void setupListeners() {
        //点击界面其他部分，软键盘隐藏
        svStuffLoan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                DialogUtils.hideKeyboard(context);
                return false;
            }
        });

        // 监听标题和申请金额文本框
        etBorrowTitle.addTextChangedListener(formWatcher);
        etBorrowlimit.addTextChangedListener(formWatcher);

        // Gaining focus on the amount field runs level 2 validation, so a missing title or loan
        // use is reported when the user reaches the amount. Losing focus does nothing.
        etBorrowlimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    validateForm(2);
                }
            }
        });

        // 监听说明文本框
        etDescription.addTextChangedListener(formWatcher);
        // Gaining focus on the description field runs level 3 validation, which covers everything
        // above the description, including the amount range and the pickers.
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    validateForm(3);
                }
            }
        });
        btnCommit.setEnabled(false);
	}

    /**
     * One handler serves all the tappable rows. Each picker case keeps the wheel's current
     * position in a one-element array and copies it to the index field and label only when the
     * dialog's confirm button is tapped, so scrolling and then cancelling keeps the previous
     * choice.
     */
    @OnClick({ R.id.tv_sl_borrowuse, R.id.tv_sl_repayment, R.id.tv_sl_loanrate, R.id.tv_sl_repayway, R.id.tv_prepayment_stuffloan, R.id.btn_sl_commit, R.id.tv_sl_modify_sesamepoint,
            R.id.tv_seeyour_information, R.id.tv_borrow_agreement,R.id.tv_repayway_left, R.id.tv_prepayment_left })

	public void myOnclick(View v) {
        switch (v.getId()) {
            // Explanatory dialogs with a single button; that button's listener does nothing of its
            // own.
            case R.id.tv_prepayment_left:
                DialogUtils.showAlertDialog(context, "","提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n" +
                        "您可根据实际需要进行选择，如选择“需要”，那么您可在还款期内提交提前还款申请，待审批通过后操作提前还款，按实际发生金额偿还；如选择“不需要”，您也可早于应还日期偿还借款，但需以原还款计划金额为准。", "知道了",
                        null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }

                        , null);
                break;
            case R.id.tv_repayway_left:

                DialogUtils.showAlertDialog(context, "",
                        "1.一次性还本付息：在还款日一次性偿还全部本息。\n2.按月付息，到期还本：每月还款日仅需偿还利息，最后一期的还款日偿还本金+当期利息。\n3.等额本息：将全部应还本息按期等分，每期偿还的本息合计金额相等。\n4.等额本金：将全部应还本金按期等分，每期偿还同等数额的本金和剩余贷款在该月所产生的利息，随着时间推移，后面的每期还款金额将逐步递减。",
                        "知道了", null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }

                , null);
                break;
            // Both agreement links open Activity_Agreement with a page address, a title and type
            // 26.
            case R.id.tv_borrow_agreement :
                startActivity(
                        new Intent(context,
                                Activity_Agreement.class).putExtra(
                                "url",
                                "https://www.loanapp.example/appactivity/loanAgreement")
                                .putExtra("title", "融资用途承诺书").putExtra("type", 26));
                break;
            case R.id.tv_seeyour_information :
                startActivity(
                        new Intent(context,
                                Activity_Agreement.class).putExtra(
                                "url",
                                "https://www.loanapp.example:19091/appactivity/informationQuery")
                                .putExtra("title", "个人信息查询授权书").putExtra("type", 26));
                break;
            // The wheel shows the shortened display names, but the label gets the full name at the
            // same index. This works because borrowUseDisplayNames is built from borrowUseNames in
            // the same order.
            case R.id.tv_sl_borrowuse:
                com.analytics.sdk.EventTracker.trackEvent("Activity_StuffLoan", "申请借款：职员贷",
                        "请选择借款用途button", "");
                clearEditFocus();
                // A one-element array is used because the anonymous listener can only capture a
                // final local, yet it must update the pending index.
                final int[] useWheelIndex = {borrowUseIndex};
                DialogUtils.showBankDialog(context, borrowUseDisplayNames, borrowUseIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                // borrowUseIndex and the label change together, only on confirm.
                                useWheelIndex[0] = index;
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        borrowUseIndex = useWheelIndex[0];
                        tvBorrowUse.setText(borrowUseNames.get(borrowUseIndex));
                        tvBorrowUse.setTextColor(Color.parseColor("#303030"));
                    }
                });
                clearEditFocus();
                break;
            // Opens the score edit dialog; the new score is saved through submitSesamePoints.
            case R.id.tv_sl_modify_sesamepoint:
                showSesamePointDialog();
                clearEditFocus();
                break;
            case R.id.tv_sl_repayment:
                com.analytics.sdk.EventTracker.trackEvent("Activity_StuffLoan", "申请借款：职员贷",
                        "请选择借款期限button", "");
                clearEditFocus();
                final int[] termWheelIndex = {repayTermIndex};
                DialogUtils.showBankDialog(context, repayTermNames, repayTermIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                termWheelIndex[0] = index;
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repayTermIndex = termWheelIndex[0];
                        tvRepayment.setText(repayTermNames.get(repayTermIndex));
                        tvRepayment.setTextColor(Color.parseColor("#303030"));
                        // The old lists belong to the previous term, so they are emptied before
                        // being rebuilt from every rate entry whose month count equals the chosen
                        // term.
                        loanRateOptions.clear();
                        repayWayOptions.clear();
                        repayTypeCodes.clear();
                        for (int i = 0; i < interestRates.size();i++){
                            if (Integer.parseInt(repayTerms[repayTermIndex]) == interestRates.get(i).getMonthnum()) {
                                // buildRateList replaces the whole list. If several entries match
                                // the term, the last entry's range wins, while the repayment ways
                                // add up from all of them.
                                loanRateOptions = buildRateList(interestRates.get(i).getMininterestrate(),interestRates.get(i).getMaxinterestrate());
                                // yrytype is a ';'-separated list of code_name pairs. For example
                                // "1_X;3_Y" gives codes ["1","3"] and names ["X","Y"]. A pair
                                // without '_' would throw here.
                                final String[] split = interestRates.get(i).getYrytype().split("\\;");
                                for (int j = 0; j < split.length;j++){
                                    repayTypeCodes.add(split[j].split("\\_")[0]);
                                    repayWayOptions.add(split[j].split("\\_")[1]);
                                }
                            }
                        }
                        // Earlier rate and repayment-way choices no longer match the new lists, so
                        // their labels go back to the placeholder texts and both indexes reset to
                        // 0. validateForm treats those placeholder texts as not chosen.
                        tvLoanRate.setText("实际支付给投资者的利率");
                        tvLoanRate.setTextColor(Color.parseColor("#c6c6c9"));
                        tvRepayway.setText("请选择");
                        tvRepayway.setTextColor(Color.parseColor("#c6c6c9"));
                        loanRateIndex = 0;
                        repayWayIndex = 0;
                    }
                });
                clearEditFocus();
                break;
            case R.id.tv_sl_loanrate:
                com.analytics.sdk.EventTracker.trackEvent("Activity_StuffLoan", "申请借款：职员贷",
                        "请选择期望还款利率button", "");
                clearEditFocus();
                // The rate and repayment-way lists stay empty until a term is confirmed. So these
                // pickers refuse to open while the term label still shows the placeholder.
                if ("请选择".equals(tvRepayment.getText().toString().trim())) {
                    AppUtils.showShortToast(context, "请选择借款期限");
                    break;
                }
                final int[] rateWheelIndex = {loanRateIndex};
                DialogUtils.showBankDialog(context, loanRateOptions, loanRateIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                rateWheelIndex[0] = index;
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored only on confirm; submitLoanApplication later uses it
                        // to read the rate label.
                        loanRateIndex = rateWheelIndex[0];
                        tvLoanRate.setText(loanRateOptions.get(loanRateIndex));
                        tvLoanRate.setTextColor(Color.parseColor("#303030"));
                    }
                });
                break;
            case R.id.tv_sl_repayway:
                com.analytics.sdk.EventTracker.trackEvent("Activity_StuffLoan", "申请借款：职员贷",
                        "请选择还款方式button", "");
                clearEditFocus();
                if ("请选择".equals(tvRepayment.getText().toString().trim())) {
                    AppUtils.showShortToast(context, "请选择借款期限");
                    break;
                }
                final int[] wayWheelIndex = {repayWayIndex};
                DialogUtils.showBankDialog(context, repayWayOptions, repayWayIndex,
                        new OnWheelSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                wayWheelIndex[0] = index;
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repayWayIndex = wayWheelIndex[0];
                        tvRepayway.setText(repayWayOptions.get(repayWayIndex));
                        tvRepayway.setTextColor(Color.parseColor("#303030"));


                    }
                });
                break;
            case R.id.tv_prepayment_stuffloan:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：职员贷","请选择提前还款button","");
                clearEditFocus();
                final int[] prepaymentWheelIndex = {prepaymentIndex};
                DialogUtils.showBankDialog(context, prepaymentOptions, prepaymentIndex,
                        new OnWheelSelectListener() {

                            @Override
                            public void onSelected(int index) {
                                prepaymentWheelIndex[0] = index;
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The chosen label is what validateForm checks and what submit
                                // turns into "1" or "0" through prepaymentValues.
                                prepaymentIndex = prepaymentWheelIndex[0];
                                tvPrepayment.setText(prepaymentOptions.get(prepaymentIndex));
                                tvPrepayment.setTextColor(Color.parseColor("#303030"));
                            }
                        });
                clearEditFocus();
                break;

                // Runs the strictest check again at tap time. This also refreshes the string
                // fields that submitLoanApplication reads.
                case R.id.btn_sl_commit:
                com.analytics.sdk.EventTracker.trackEvent("Activity_StuffLoan", "申请借款：职员贷",
                        "提交button", "");

                if (validateForm(4)) {
                    submitLoanApplication();
                }
                break;
            default:
                break;
        }
	}

    /**
     * Shows the friend's gift in a one-button dialog. The name and amount come from
     * cooperateDetail and are highlighted with HTML font tags, and the button only dismisses the
     * dialog.
     */
    private void showGiftDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_eduzengyu, null);
        final Dialog dialog = new Dialog(context,R.style.AlertDialogStyle);
        dialog.setContentView(dialogView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView txtMsg = (TextView) dialogView.findViewById(R.id.txt_msg);
        final Button btnok = (Button)dialogView.findViewById(R.id.btn_pos);


        btnok.setText("知道了");
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                }
        });
        txtMsg.setText(Html.fromHtml("您的好友<font  color=\"#f64300\">"+cooperateDetail.getGrealname()+"</font><br/>已向您赠送了<font  color=\"#f64300\">"+
        cooperateDetail.getGamount()+"</font>元借款额度。<br/><br/>"+
        "您的可借额度=薪酬水平额度+芝麻分额度+好友赠送额度"));
        dialog.show();
    }

    /**
     * Edit dialog prefilled with the shown score. Confirm stores the trimmed text, or "0" if it is
     * empty, in newSesamePoints, calls submitSesamePoints and closes the dialog. Cancel only
     * closes it.
     */
    @SuppressLint("NewApi")
    private void showSesamePointDialog() {
        final Dialog dialog;
		TextView txtMsg;
        Button okButton, cancleButton;
        // 获取布局
        final View dialogView = getLayoutInflater().inflate(
                R.layout.dialog_zhimafenxiugai, null);
        dialog = new Dialog(context,R.style.AlertDialogStyle);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtMsg = (TextView) dialogView.findViewById(R.id.tv_descretion);
        // The field is reassigned on every opening, so it always refers to the edit box of the
        // most recent dialog.
        sesameEdit = (EditText) dialogView.findViewById(R.id.et_update_zmf);
        sesameEdit.setText(tvSesamePoint.getText().toString().trim());
        okButton = (Button) dialogView.findViewById(R.id.bt_ok);
        cancleButton = (Button) dialogView.findViewById(R.id.bt_quxiao);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newSesamePoints = sesameEdit.getText().toString().trim();
                newSesamePoints = AppUtils.isEmpty(newSesamePoints)?"0":newSesamePoints;
                submitSesamePoints();
                dialog.dismiss();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 日志中不输出会话ID
    private String toLogString(Map<String, String> params) {
        // Works on a copy, so the map sent to the server keeps the real session id while the
        // logged JSON shows "***". The key is added even if the caller's map lacks it.
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.put("sessionId", "***");
        return new JSONObject(logParams).toString();
    }

    /**
     * 获取借款用途
     */
    private void loadBorrowUses() {
        // Needs a network connection. Without one only a toast is shown, and the load chain stops
        // at this step.
        if (AppUtils.isNetworkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("jdoe", "获取借款用途上传数据：" + toLogString(params));
            // Cancels any request still tagged with this activity before queueing this one. The
            // setTag call below makes this request cancellable the same way.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.loanapp.example:9129/message/getLoanUseList",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Starts the next request in the chain before this response is parsed,
                            // so the chain goes on even if this result is an error status. Only
                            // the error listener below, which starts nothing, ends the chain.
                            loadCooperateEnterprises();
                            AppUtils.logInfo("jdoe", "获取借款用途返回数据：" + response.toString());
                            try {
                                Entity_GetLoanUseList result = new Gson().fromJson(response.toString(), Entity_GetLoanUseList.class);
                                if (result != null && result.getStatusCode() == 0) {
                                    borrowUseIds = new ArrayMap<>();
                                    borrowUseNames = new ArrayList<>();
                                    // Every entry's id is stored by name, but only entries whose
                                    // valstring is "1" become selectable names.
                                    for (int i = 0; i < result.getLoanUseList().size(); i++) {
                                        if("1".equals(result.getLoanUseList().get(i).getValstring())) {
                                            borrowUseNames.add(result.getLoanUseList().get(i).getName());
                                        }
                                        borrowUseIds.put(result.getLoanUseList().get(i).getName(),result.getLoanUseList().get(i).getId());
                                    }
                                    borrowUseDisplayNames.clear();
                                    // Display names longer than 14 characters are cut to their
                                    // first 14 plus "..."; for example, a 20-character name shows
                                    // 14 characters and the dots. The index still lines up with
                                    // borrowUseNames.
                                    for (int i = 0; i < borrowUseNames.size();i++){
                                        if (borrowUseNames.get(i).length()>14){
                                        borrowUseDisplayNames.add(borrowUseNames.get(i).subSequence(0,14)+"...");
                                        }else {
                                           borrowUseDisplayNames.add(borrowUseNames.get(i));
                                        }
                                    }
                                } else {

                                    // A -100 status or a login-prompt message tries auto-login: on
                                    // accept this same method runs again, and on reject the user
                                    // is logged out. A -1 status or a logged-in-elsewhere message
                                    // shows the message and logs out. Any other status just shows
                                    // the message.
                                    if (result.getStatusCode() == -100
                                            || String.valueOf(result.getStatusMessage()).contains("请登录")) {// -100/请登录
                                        app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }

                                            @Override
                                            public void onAccept() {
                                                loadBorrowUses();
                                            }
                                        });
                                    } else if (result.getStatusCode() == -1
                                            || result
                                            .getStatusMessage().contains("您已在别处登录")) {// -1/您已在别处登录
                                        AppUtils.showShortToast(context,
                                                result
                                                        .getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context,
                                                result
                                                        .getStatusMessage());
                                    }

                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }


    /**
     * 修改芝麻分
     */
    
    private void submitSesamePoints(){
    	// Sends newSesamePoints. On success it shows the new score and recomputes the score-based
    	// amount. Unlike the load steps, it starts no further request.
    	if (AppUtils.isNetworkConnected(context)) {
    		DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("sesamePoints", newSesamePoints);
            JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("mroe", "修改用户芝麻信用分上传数据："
                    + toLogString(params));
            JsonObjectRequest request = new JsonObjectRequest("https://www.loanapp.example:9129/message/submitSesamePoints",
                    jsonObject,
                    new Response.Listener<JSONObject>() {

						@Override
                        public void onResponse(JSONObject response) {

                            AppUtils.logInfo("mroe", "修改用户芝麻信用分返回数据："
                                    + response.toString());
							
                            try {
                                Entity_Common result = new Gson().fromJson(
                                        response.toString(),
                                        Entity_Common.class);

                                if (result != null && result.getStatusCode() == 0) {

                                    AppUtils.showShortToast(context,
                                            "基本资料中的“芝麻信用分”修改成功！");
                                    tvSesamePoint.setText(newSesamePoints);

                                    // Maps the score to a credit amount by bands: below 600 gives
                                    // 0, below 650 gives 10000, below 700 gives 20000, below 750
                                    // gives 30000, and up to 99999 gives 50000. For example, 680
                                    // gives 20000. An empty or larger score leaves the previous
                                    // amount.
                                    if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 600) {
                                        sesameCreditLimit = 0;
                                    } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 650) {
                                        sesameCreditLimit = 10000;
                                    } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 700) {
                                        sesameCreditLimit = 20000;
                                    } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 750) {
                                        sesameCreditLimit = 30000;
                                    } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) <= 99999) {
                                        sesameCreditLimit = 50000;
									}


                                } else {

                                    // Same status handling as in loadBorrowUses; the accepted
                                    // auto-login resends the same score.
                                    if (result.getStatusCode() == -100
                                            || String.valueOf(result.getStatusMessage()).contains("请登录")) {// -100/请登录
                                        app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }

                                            @Override
                                            public void onAccept() {
                                                submitSesamePoints();
                                            }
                                        });
                                    } else if (result.getStatusCode() == -1
                                            || result
                                            .getStatusMessage().contains("您已在别处登录")) {// -1/您已在别处登录
                                        AppUtils.showShortToast(context,
                                                result
                                                        .getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context,
                                                result
                                                        .getStatusMessage());
                                    }

                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(context,
                                        getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
						}
					}, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }
    /**
     * 获取 芝麻分额度 和企业
     */
    private void loadCooperateDetail() {
        // First link of the load chain, started from onCreate. Of the four load steps, it is the
        // only one that shows the loading dialog.
        if (AppUtils.isNetworkConnected(context)) {
        	DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();

            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            // Sends the same values as the productId and productType fields.
            params.put("productId", "1");
            params.put("ptype", "2");
            JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("jdoe", "获取赠予额度上传数据："
                    + toLogString(params));
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.loanapp.example:9129/message/getCooperateEnterpriseDetail",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
						@Override
                        public void onResponse(JSONObject response) {
                            // Queues the loan-use request first. Responses are handled one at a
                            // time on the main thread, so the employer name set below is already
                            // on screen when the partner-company response later compares against
                            // it.
                            loadBorrowUses();

							AppUtils.logInfo("jdoe", "获取赠予额度返回数据："
                                    + response.toString());
							try {
                                cooperateDetail = new Gson().fromJson(response.toString(), Entity_GetCooperateEnterpriseDetail.class);

                                if (cooperateDetail != null && cooperateDetail.getStatusCode() == 0) {
                                    // A gstatus of "1" marks a gift. Only then are the gift
                                    // dialog, giftAmount and the header text set.
                                    if ("1".equals(cooperateDetail.getGstatus())) {
                                        showGiftDialog();
                                        // An empty amount counts as 0. A non-numeric one throws
                                        // and ends in the catch below.
                                        giftAmount = Integer.parseInt(AppUtils.isEmpty(cooperateDetail.getGamount()) ? "0" : cooperateDetail.getGamount());
                                        tv_title_descr.setText("*请您在填写借款申请前，先仔细阅读右上角“规则”详情。\n" +
                                                "＊您的好友" + cooperateDetail.getGrealname() + "已向您赠送了" + cooperateDetail.getGamount()
                                                + "元借款额度。您的可借额度=薪酬水平额度+芝麻分额度+好友赠送额度。");
                                    }

									tvCompanyName.setText(cooperateDetail.getBizName()); 
                                    // The score is shown, and its amount computed, only when the
                                    // response contains a score. The bands are the same as in
                                    // submitSesamePoints.
                                    if (cooperateDetail.getSesamePoints() != null) {
                                        tvSesamePoint.setText(cooperateDetail
                                                .getSesamePoints());
                                        if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 600 ) {
                                            sesameCreditLimit = 0;
                                        } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 650) {
                                            sesameCreditLimit = 10000;
                                        } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 700) {
                                            sesameCreditLimit = 20000;
                                        } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) < 750) {
                                            sesameCreditLimit = 30000;
                                        } else if (!AppUtils.isEmpty(tvSesamePoint.getText().toString()) && Integer.parseInt(tvSesamePoint.getText().toString()) <= 99999) {
                                            sesameCreditLimit = 50000;
										}
                                    }

								}else {
                                    // Same status handling as the other requests; an accepted
                                    // auto-login restarts the whole chain from this first step.
                                    if (cooperateDetail.getStatusCode() == -100
                                            || String.valueOf(cooperateDetail.getStatusMessage()).contains("请登录")) {// -100/请登录
                                        app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }

                                            @Override
                                            public void onAccept() {
                                                loadCooperateDetail();
                                            }
                                        });
                                    } else if (cooperateDetail.getStatusCode() == -1
                                            || cooperateDetail
                                            .getStatusMessage().contains("您已在别处登录")) {// -1/您已在别处登录
                                        AppUtils.showShortToast(context,
                                                cooperateDetail
                                                        .getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context,
                                                cooperateDetail.getStatusMessage());
                                    }

                                }
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
							}
                            DialogUtils.dismissLoading();
						}

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }
    /**
     * 获取上下限
     */
    private void loadInterestLimit() {
        // Last link of the chain. It fills the term list and decides whether the prepayment row is
        // shown. Its error branch only shows the message, without the login retry that the other
        // steps use.
        if (AppUtils.isNetworkConnected(context)) {
            Map<String, String> params = new HashMap<>();
			params.put("deviceId", app.deviceId);
			params.put("sessionId", app.sessionId);
			params.put("productId", productId);
			params.put("ptype", productType);
			JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("jdoe", "获取利率上下限上传数据："
                    + toLogString(params));
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.loanapp.example:9129/message/getInterestLimitByType",
                    jsonObject,
                    new Response.Listener<JSONObject>() {

						@Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("jdoe", "获取利率上下限返回数据："
                                    + response.toString());
                            try {
                                interestLimit = new Gson().fromJson(
                                        response.toString(),
                                        Entity_GetInterestLimitByType.class);

                                if (interestLimit != null
                                        && interestLimit.getStatusCode() == 0) {


                                    interestRates = interestLimit.getInterestratelist();
                                    // Terms arrive as one comma-separated string; for example
                                    // "3,6,12" becomes the labels "3个月", "6个月" and "12个月".
                                    repayTerms = interestLimit.getTerms().split("\\,");
                                    repayTermNames.clear();
                                    for (int i = 0; i < repayTerms.length;i++) {
                                        repayTermNames.add(repayTerms[i] + "个月");
                                    }

                                    // Only "0" hides the row and only "1" shows it; any other
                                    // value leaves it as the layout defines it.
                                    if ("0".equals(interestLimit.getIsshowIsAdvance())){
                                        ll_prepayment.setVisibility(View.GONE);
                                    }else if ("1".equals(interestLimit.getIsshowIsAdvance())){
                                        ll_prepayment.setVisibility(View.VISIBLE);
                                    }
								} else {
                                    AppUtils.showShortToast(context, interestLimit
											.getStatusMessage());
								}
							} catch (Exception e) {

								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
						}

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }
    /**
     * 获取合作企业列表
     */
    private void loadCooperateEnterprises() {
        // Third link of the chain. It does not cancel other tagged requests first, and it starts
        // loadInterestLimit before parsing its own result.
        if (AppUtils.isNetworkConnected(context)) {
          Map<String, String> params = new HashMap<String, String>();

            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("jdoe", "获取合作企业列表上传数据：" + toLogString(params));
            JsonObjectRequest request = new JsonObjectRequest("https://www.loanapp.example:9129/message/getCooperateEnterprise", jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    loadInterestLimit();
                    AppUtils.logInfo("jdoe", "获取合作企业列表返回数据：" + response.toString());

                    try {
                        Entity_GetCooperateEnterprise result = new Gson().fromJson(response.toString(), Entity_GetCooperateEnterprise.class);

                        if (result != null && result.getStatusCode() == 0) {
                            List<Entity_CooperateEnterprise> cooperateEnterpriseList = result.getCooperateEnterpriseList();
                            for (int i = 0; i < cooperateEnterpriseList.size(); i++) {
                                // Compares against the exact employer name set by the detail
                                // response. Every partner's amount is stored whether it matches or
                                // not.
                                if(tvCompanyName.getText().toString().equals(cooperateEnterpriseList.get(i).getBizName())) {
                                        companyCooperating = true;
                                    }
                                cooperateAmounts.put(cooperateEnterpriseList.get(i).getBizName(),cooperateEnterpriseList.get(i).getAmount());
                            }

                        } else {
                            // Same status handling as the other requests; an accepted auto-login
                            // reloads only this list.
                            if (result.getStatusCode() == -100
                                    || String.valueOf(result.getStatusMessage()).contains("请登录")) {// -100/请登录
                                app.autoLogin(new TwoWayListener() {

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }

                                    @Override
                                    public void onAccept() {
                                        loadCooperateEnterprises();
                                    }
                                });
                            } else if (result.getStatusCode() == -1
                                    || result
                                    .getStatusMessage().contains("您已在别处登录")) {// -1/您已在别处登录
                                AppUtils.showShortToast(context,
                                        result
                                                .getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context,
                                        result.getStatusMessage());
                            }

                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }


    /**
     * 提交职员贷申请
     */
    private void submitLoanApplication() {
        // Builds the application from the fields that validateForm copied from the screen, so it
        // must run right after a passing validateForm(4), as the commit case does.
        if (AppUtils.isNetworkConnected(context)) {
            DialogUtils.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("companyName",
					tvCompanyName.getText().toString());
            params.put("sesamePoints", sesamePoint);
            // repayType is the server code paired with the chosen repayment way, not its shown
            // name.
            params.put("repayType", repayTypeCodes.get(repayWayIndex));
            params.put("userType","");
            // The typed title gets a fixed product prefix; for example "ABCD" is sent as "职员贷 -
            // ABCD".
            params.put("title", "职员贷" + " - " + borrowTitle);
            // The selected full name is turned back into its id through borrowUseIds.
            params.put("borrowType", borrowUseIds.get(borrowUseNames.get(borrowUseIndex)));
            params.put("amount", borrowlimit);
            // The rate label loses its percent sign; for example "8.5%" is sent as "8.5".
            params.put("annualinterestrate", loanRateOptions.get(loanRateIndex).replace("%",""));
            params.put("termCount", repayTerms[repayTermIndex]);
            // isAdvance is sent only when the prepayment row is enabled: "1" for the first option
            // and "0" for the second.
            if ("1".equals(interestLimit.getIsshowIsAdvance())) {
                params.put("isAdvance", prepaymentValues.get(prepaymentOptions.get(prepaymentIndex)));
            }
            params.put("description", description);
            params.put("productId", productId);
            params.put("ptype", productType);
            JSONObject jsonObject = new JSONObject(params);

            AppUtils.logInfo("jdoe", "职员贷：申请借款上传数据："
                    + toLogString(params));
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest request = new JsonObjectRequest("https://www.loanapp.example:9129/message/borrowLoanOfStaff",
                    jsonObject,
                    new Response.Listener<JSONObject>() {

						@Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("jdoe", "职员贷：申请借款返回数据："
                                    + response.toString());
                            try {
                                Entity_Common result = new Gson().fromJson(
                                        response.toString(),
                                        Entity_Common.class);

                                if (result != null && result.getStatusCode() == 0) {

                                    // On success it opens the success screen and finishes this
                                    // one, so the filled form is not left on the back stack.
                                    startActivity(new Intent(context,
                                            Activity_StuffLoan_Succeed.class));
                                    finish();

								} else {
                                    // Same status handling as the other requests; an accepted
                                    // auto-login resubmits with the same form values.
                                    if (result.getStatusCode() == -100
                                            || String.valueOf(result.getStatusMessage()).contains("请登录")) {// -100/请登录
                                        app.autoLogin(new TwoWayListener() {

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }

                                            @Override
                                            public void onAccept() {
                                                submitLoanApplication();
                                            }
                                        });
                                    } else if (result.getStatusCode() == -1
                                            || result
                                            .getStatusMessage().contains("您已在别处登录")) {// -1/您已在别处登录
                                        AppUtils.showShortToast(context,
                                                result
                                                        .getStatusMessage());
                                        app.logout(context);
                                    } else {
                                        AppUtils.showShortToast(context,
                                                result
                                                        .getStatusMessage());
                                    }

                                }
							} catch (Exception e) {
								AppUtils.showShortToast(context,
										getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
							}
                            DialogUtils.dismissLoading();
						}

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        } else {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        }
    }

    /**
     * Copies every field's trimmed text into the string fields, then checks at the given level.
     * Level 1 checks the title; 2 adds the loan use; 3 adds amount, term, rate, repayment way and
     * prepayment; 4 adds the description and moves focus to the text field at fault. It stops at
     * the first failure with a toast and returns false; any other level passes after only the
     * copy.
     */
    private Boolean validateForm(int type) {
        //借款用途
		borrowUse = tvBorrowUse.getText().toString().trim();
		repayment = tvRepayment.getText().toString().trim();
		loanRate = tvLoanRate.getText().toString().trim();
		repayway = tvRepayway.getText().toString().trim();
		borrowTitle = etBorrowTitle.getText().toString().trim();
		sesamePoint = tvSesamePoint.getText().toString().trim();
		// 申请金额
		borrowlimit = etBorrowlimit.getText().toString().trim();
		description = etDescription.getText().toString().trim();
		prepayment = tvPrepayment.getText().toString().trim();
        switch (type) {
            case 1:
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    return false;
                }
                // Only the lower bound of 4 characters is checked here; for example "ABC" fails.
                if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    return false;
                }
                break;
            case 2:
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    return false;
                }
                if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    return false;
                }
                if ("请选择".equals(borrowUse)) {
                    AppUtils.showShortToast(context, "请选择借款用途");
                    return false;
                }
                break;
            case 3:
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    return false;
                }
                if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    return false;
                }
                if ("请选择".equals(borrowUse)) {
                    AppUtils.showShortToast(context, "请选择借款用途");
                    return false;
                }
                if (AppUtils.isEmpty(borrowlimit)) {
                    AppUtils.showShortToast(this, "申请金额不能为空");
                    return false;
                }
                // Amount rules: at least 5000, a multiple of 100, and at most 200000 (via
                // checkBorrowLimit). For example, 5050 fails the multiple-of-100 check. The text
                // must parse as a number; one too large for an int gets the first message.
                if (Double.parseDouble(borrowlimit) < 5000 || Double.parseDouble(borrowlimit) > Integer.MAX_VALUE) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    return false;
                }
                // Integer parsing comes after the range check. For example, "5050" fails here
                // because 5050 % 100 is 50.
                if (Integer.parseInt(borrowlimit) % 100 != 0) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    return false;
                }
                // checkBorrowLimit adds the 200000 ceiling with its own toast.
                if (!checkBorrowLimit()) {
                    return false;
                }
                if ("请选择".equals(repayment)) {
                    AppUtils.showShortToast(context, "请选择借款期限");
                    return false;
                }
                if ("实际支付给投资者的利率".equals(loanRate)) {
                    AppUtils.showShortToast(context, "请选择借款期望还款利率");
                    return false;
                }
                if ("请选择".equals(repayway)) {
                    AppUtils.showShortToast(context, "请选择还款方式");
                    return false;
                }
                // A prepayment choice is required only when the server enabled the prepayment row.
                if ("1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepayment)) {
                    AppUtils.showShortToast(context, "请选择是否需要提前还款");
                    return false;
                }
                break;
            case 4:
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    // Level 4 also moves focus to the text field at fault, so the user can correct
                    // it straight away.
                    etBorrowTitle.requestFocus();
                    return false;
                }
                if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    etBorrowTitle.requestFocus();
                    return false;
                }
                if ("请选择".equals(borrowUse)) {
                    AppUtils.showShortToast(context, "请选择借款用途");
                    return false;
                }
                if (AppUtils.isEmpty(borrowlimit)) {
                    AppUtils.showShortToast(this, "申请金额不能为空");
                    etBorrowlimit.requestFocus();
                    return false;
                }
                // Same amount rules as level 3, but each failure also moves focus back to the
                // amount field.
                if (Double.parseDouble(borrowlimit) < 5000 || Double.parseDouble(borrowlimit) > Integer.MAX_VALUE) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    etBorrowlimit.requestFocus();
                    return false;
                }
                if (Integer.parseInt(borrowlimit) % 100 != 0) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    etBorrowlimit.requestFocus();
                    return false;
                }
                if (!checkBorrowLimit()) {
                    etBorrowlimit.requestFocus();
                    return false;
                }
                if ("请选择".equals(repayment)) {
                    AppUtils.showShortToast(context, "请选择借款期限");
                    return false;
                }
                if ("实际支付给投资者的利率".equals(loanRate)) {
                    AppUtils.showShortToast(context, "请选择借款期望还款利率");
                    return false;
                }
                if ("请选择".equals(repayway)) {
                    AppUtils.showShortToast(context, "请选择还款方式");
                    return false;
                }
                if ("1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepayment)) {
                    AppUtils.showShortToast(context, "请选择是否需要提前还款");
                    return false;
                }
                if (AppUtils.isEmpty(description)) {
                    AppUtils.showShortToast(this, "借款描述不能为空");
                    etDescription.requestFocus();
                    return false;
                }
                // The description needs at least 20 characters; for example, 19 characters fail.
                if (description.length() < 20) {
                    AppUtils.showShortToast(this, "借款描述请输入20-70字");
                    etDescription.requestFocus();
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shared by the title, amount and description fields. Every change recomputes whether the
     * commit button is enabled, and edits to the amount are also capped in length.
     */
    TextWatcher formWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 仅对申请金额输入框限制长度
            if (etBorrowlimit.hasFocus()
                    && !AppUtils.isEmpty(etBorrowlimit.getText().toString().trim())) {
                // While the amount field has focus, an amount starting with 3 to 9 is cut to five
                // digits, so "300000" becomes "30000". One starting with 2 is cut only when it
                // exceeds 200000, so "200100" becomes "20010" while "200000" stays. Amounts
                // starting with 1 are not cut here.
                if (s.toString().startsWith("3") || s.toString().startsWith("4")|| s.toString().startsWith("5")
                        || s.toString().startsWith("6")|| s.toString().startsWith("7")|| s.toString().startsWith("8")
                        || s.toString().startsWith("9")) {
                    if (s.toString().trim().length() > 5) {
                        // setText calls this watcher again with the shortened text, and that
                        // nested call updates the button, so this call returns at once.
                        etBorrowlimit.setText(s.subSequence(0, 5));
                        etBorrowlimit.setSelection(5);
                        return;
                    }
                } else if (s.toString().startsWith("2")) {
                    if (s.toString().trim().length() > 5
                            && Integer.parseInt(s.toString().trim()) > 200000) {
                        etBorrowlimit.setText(s.subSequence(0, 5));
                        etBorrowlimit.setSelection(5);
                        return;
                    }
                }
            }

            // The button is enabled when the title, amount and description are all non-empty and
            // the box is checked. This does not run the full validation, which the commit tap
            // performs.
            if (AppUtils
                    .isEmpty(etBorrowTitle.getText().toString().trim())
                    || AppUtils
                    .isEmpty(etBorrowlimit.getText().toString()
                            .trim())
                    || AppUtils.isEmpty(etDescription.getText()
                    .toString().trim())
                    || !cb_agree.isChecked()) {
                btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                btnCommit.setEnabled(false);
            } else {
                btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                btnCommit.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

	/**
	 * Upper limit of 200000: for example, 200100 fails with a toast, while 200000 passes. It
	 * parses the raw field text, so callers first make sure the value is an integer.
	 */
	private boolean checkBorrowLimit() {
		boolean result = true;
        if (Integer.parseInt(etBorrowlimit.getText().toString()) > 200000) {

            AppUtils.showShortToast(context, "您填写的申请金额超过了您的职员贷借款额度上限");
            result = false;
		}
		return result;
	}


	/**
	 * Once focus is removed, a later tap on the amount or description field gains focus again and
	 * reruns its focus validation.
	 */
	private void clearEditFocus() {
		etBorrowTitle.clearFocus();
		tvSesamePoint.clearFocus();
		etBorrowlimit.clearFocus();
		etDescription.clearFocus();
	}

    /**
     * Steps from minRate to maxRate by 0.5, making (max - min) * 2 + 1 labels, truncated to an
     * int. For example, 8 to 10 gives 5 labels: "8%", "8.5%", "9%", "9.5%" and "10%".
     */
    private List<String> buildRateList(double minRate, double maxRate) {
        List<String> resultList = new ArrayList<>();
        double size = (maxRate-minRate)*2 + 1;
        for (int i = 0; i < (int) size; i++) {
            // A whole double such as 9.0 prints as "9.0", so that case drops ".0", while halves
            // such as 9.5 keep their digit.
            if ((minRate + i * 0.5 + "").contains(".0")){
                resultList.add((minRate + i * 0.5 + "%").replace(".0", ""));
            }else {
                resultList.add(minRate + i * 0.5 + "%");
            }
        }
        return resultList;
    }

    /**
     * Logs the rules tap to the event tracker and opens the rules page with type 23 before the
     * base behaviour runs.
     */
    @Override
    protected void initSwipeLayout() {
        com.analytics.sdk.EventTracker.trackEvent("Activity_StuffLoan", "申请借款：职员贷", "申请借款职员贷规则button", "");
        startActivity(new Intent(context,
                Activity_Agreement.class).putExtra("title", "职员贷借款规则").putExtra("type", 23));
        super.initSwipeLayout();
    }
}
