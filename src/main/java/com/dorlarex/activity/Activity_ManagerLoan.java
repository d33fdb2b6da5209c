/*
 * Drives a loan application form made of three text inputs and wheel pickers for loan use, term,
 * rate, repayment method and prepayment, then posts the collected values as JSON with Volley. On
 * create, three requests run as a chain, each started from the previous one's response. Work info
 * fills the company label, the loan-use list fills the use picker, and the interest-limit response
 * supplies the term list, the rate range and repayment methods for each term, and whether the
 * prepayment row is shown. Confirming a term rebuilds the rate and repayment-method lists and
 * resets both choices, so those pickers only work after a term is chosen. Picker indexes and the
 * text snapshots taken by validateForm are activity fields that submitLoan reads when it builds
 * its request.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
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
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_GetInterestLimitByType;
import com.dorlarex.entity.Entity_GetLoanUseList;
import com.dorlarex.entity.Entity_GetWorkInfo;
import com.dorlarex.entity.Entity_InterestRate;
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
 * Relies on the base activity for context, app, setLayout and the title helpers; the annotated
 * view fields are filled only by ButterKnife.bind in onCreate.
 */
public class Activity_ManagerLoan extends JJSBaseActivity {
	/**
	 * The three edit texts share inputWatcher, which caps the amount and decides whether the
	 * commit button is enabled.
	 */
	@BindView(R.id.edit_borrowtitle_manager) EditText etBorrowTitle;
	@BindView(R.id.edit_borrowlimit_manager) EditText etBorrowlimit;
	@BindView(R.id.edit_description_manager) EditText etDescription;

	@BindView(R.id.tv_companyname_manager) TextView tvCompanyName;
	@BindView(R.id.tv_borrowuse_manager) TextView tvBorrowUse;
	@BindView(R.id.tv_repayment_manager) TextView tvRepayment;
	@BindView(R.id.tv_loanrate_manager) TextView tvLoanRate;
	@BindView(R.id.tv_repayway_manager) TextView tvRepayway;
    @BindView(R.id.tv_prepayment_managerloan) TextView tvPrepayment;
    /**
     * Row holding the prepayment picker; fetchInterestLimit hides or shows it from the server
     * flag.
     */
    @BindView(R.id.ll_prepayment) LinearLayout ll_prepayment;
    @BindView(R.id.tv_ll_warmprompt_manager) TextView tvWarmPrompt;
	/**
	 * Tip labels; tapping them opens explanation dialogs for repayment methods and prepayment.
	 */
	@BindView(R.id.tv_repayway_left) TextView tvRepayWayTip;
    @BindView(R.id.tv_prepayment_left) TextView tvPrepaymentTip;

	@BindView(R.id.btn_ll_commit_manager) Button btnCommit;
    @BindView(R.id.sv_lightningloan_manager) ScrollView svLightningLoan;
    @BindView(R.id.cb_agree) CheckBox cb_agree;
    @BindView(R.id.tv_borrow_agreement) TextView tv_agreement;
    @BindView(R.id.tv_seeyour_information) TextView tv_seeyour;


    /**
     * Last successful interest-limit response; validateForm and submitLoan read its
     * isshowIsAdvance flag again later, so it must be loaded before they run.
     */
    private Entity_GetInterestLimitByType interestLimit;
	/**
	 * Wheel labels built from terms by appending 个月; the same index addresses both lists.
	 */
	private List<String> termOptions = new ArrayList<String>();
	private int termIndex = 0;// 期望还款期限对应的索引
	/**
	 * Raw month counts split from the server's comma-separated terms string; terms[termIndex] is
	 * matched against getMonthnum and sent as termCount.
	 */
	private String[] terms;
	/**
	 * Rate labels such as 8.5% for the confirmed term; the list is replaced each time a term is
	 * confirmed.
	 */
	private List<String> loanRateOptions = new ArrayList<String>();
	/**
	 * repayWayOptions holds the labels shown in the wheel and repayTypes the codes sent as
	 * repayType; both are filled in the same loop, so one index addresses one method in each.
	 */
	private List<String> repayWayOptions = new ArrayList<String>();
	private List<String> repayTypes = new ArrayList<String>();
	private List<Entity_InterestRate> interestRates;
	/**
	 * Maps the name of every loan use from the server, offered or not, to its id.
	 */
	private ArrayMap<String, String> borrowUseIds;
	/**
	 * Full names of the loan uses whose valstring is 1; borrowUseIndex points into this list.
	 */
	private List<String> borrowUseNames;
    /**
     * Same entries as borrowUseNames, but cut to 14 characters plus ... for display in the wheel.
     */
    private List<String> borrowUseDisplay = new ArrayList<String>();
	private int borrowUseIndex = 0;// 借款用途对应的索引
	private int loanRateIndex = 0;// 期望还款利率对应的索引
	private int repayWayIndex = 0;// 还款方式对应的索引
    private int prepaymentIndex = 0;
    private List<String> prepaymentOptions = new ArrayList<String>();
    /**
     * Maps each prepayment label to the code sent as isAdvance: 需要 to 1, 不需要 to 0.
     */
    private ArrayMap<String ,String> prepaymentValues = new ArrayMap<String, String>();
	/**
	 * Trimmed text snapshots written by validateForm; submitLoan sends borrowTitle, borrowAmount
	 * and description from the latest one.
	 */
	private String borrowUse;
	private String repaymentTerm;
	private String loanRate;
	private String repayWay;
	private String borrowTitle;
	private String borrowAmount;
	private String description;
    private String prepayment;

	/**
	 * Sent as productId and ptype only by fetchInterestLimit; submitLoan puts its own values under
	 * those keys.
	 */
	private String productId = "1";
	private String productType = "4";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_manager_loan, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "申请借款：高管贷", "规则");
		// Must come after setLayout, because binding looks up the annotated views in the inflated
		// layout.
		ButterKnife.bind(this);
		// Runs after binding because every listener is attached to a bound view.
		bindListeners();
		// Starts the request chain; the loan-use and interest-limit requests are queued from the
		// responses that follow.
		fetchWorkInfo();// 获取用户所在公司

		// The order of these labels matters: index 0 and 1 are the keys given codes 1 and 0 below.
		prepaymentOptions.add("需要");
        prepaymentOptions.add("不需要");

        prepaymentValues.put(prepaymentOptions.get(0), "1");
        prepaymentValues.put(prepaymentOptions.get(1), "0");

        // Checking the box runs the full step-4 validation, which can toast and move focus, and
        // enables the button only if it passes; unchecking always disables it.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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

	@Override protected void onResume() {
		super.onResume();
		// Reported on every resume, not only on first creation.
		EventTracker.trackPage(getClass().getSimpleName(), "申请借款：高管贷", "");
	}

	@SuppressLint({"NewApi", "ClickableViewAccessibility"}) private void bindListeners() {
		// Hides the soft keyboard on any touch of the scroll area; returning false leaves the
		// touch to the ScrollView so scrolling still works.
		svLightningLoan.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});
		// One watcher serves all three inputs, so it has to tell from the changed text which field
		// fired.
		etBorrowTitle.addTextChangedListener(inputWatcher);
        etBorrowlimit.addTextChangedListener(inputWatcher);
        // Gaining focus on the amount runs validateForm(2), which toasts if the title or loan use
        // is still missing; the result is ignored, so focus is never blocked.
        etBorrowlimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    validateForm(2);
                }
            }
        });
        etDescription.addTextChangedListener(inputWatcher);
        // Gaining focus on the description runs the step-3 checks, which cover every field above
        // it.
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    validateForm(3);
                }
            }
        });
		// Starts disabled; only the watcher or the checkbox listener can enable it.
		btnCommit.setEnabled(false);
	}


	@OnClick({R.id.btn_ll_commit_manager, R.id.tv_borrowuse_manager, R.id.tv_loanrate_manager,R.id.tv_prepayment_managerloan,
            R.id.tv_repayment_manager, R.id.tv_repayway_manager, R.id.tv_borrow_agreement, R.id.tv_repayway_left,R.id.tv_prepayment_left,R.id.tv_seeyour_information})
	public void myOnclick(View v) {
		switch (v.getId()) {
            case R.id.tv_repayway_left:
                // The dialog only shows text; its button listener is empty, so nothing changes in
                // the form.
                DialogUtils.showAlertDialog(context, "", "1.一次性还本付息：在还款日一次性偿还全部本息。\n2.按月付息，到期还本：每月还款日仅需偿还利息，最后一期的还款日偿还本金+当期利息。\n3.等额本息：将全部应还本息按期等分，每期偿还的本息合计金额相等。\n4.等额本金：将全部应还本金按期等分，每期偿还同等数额的本金和剩余贷款在该月所产生的利息，随着时间推移，后面的每期还款金额将逐步递减。", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, null);
                break;
            case R.id.tv_prepayment_left:
                DialogUtils.showAlertDialog(context, "", "提前还款，是指您在还款期内有闲置资金，用于提前偿还部分或全部本息，以减少总体利息成本。\n您可根据实际需要进行选择，如选择“需要”，那么您可在还款期内提交提前还款申请，待审批通过后操作提前还款，按实际发生金额偿还；如选择“不需要”，您也可早于应还日期偿还借款，但需以原还款计划金额为准。", "知道了", null, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, null);
                break;
            case R.id.tv_borrow_agreement:
                    // Both agreement labels open Activity_Agreement with type 26 and differ only
                    // in url and title.
                    startActivity(new Intent(context, Activity_Agreement.class)
                            .putExtra("url", "https://www.loanapp.example/appactivity/loanAgreement")
                            .putExtra("title", "融资用途承诺书").putExtra("type", 26));
                break;
            case R.id.tv_seeyour_information:
                startActivity(new Intent(context, Activity_Agreement.class)
                        .putExtra("url", "https://www.loanapp.example:19091/appactivity/informationQuery")
                        .putExtra("title", "个人信息查询授权书").putExtra("type", 26));
                break;
			case R.id.tv_borrowuse_manager: // 点击借款用途
				EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "请选择公司名称button", "");
				clearEditFocus();
				// A one-element array lets the anonymous wheel listener record the scrolled index;
				// it starts at the current choice and is copied into borrowUseIndex only in the
				// click callback, so scrolling alone changes nothing.
				final int[] borrowUseWheel = {borrowUseIndex};
				DialogUtils.showBankDialog(context, borrowUseDisplay, borrowUseIndex, new OnWheelSelectListener() {
					@Override public void onSelected(int index) {
						borrowUseWheel[0] = index;
					}
				}, new View.OnClickListener() {
					@Override public void onClick(View v) {
						// Nothing to apply until the loan-use list has loaded.
						if (borrowUseNames == null) {
							return;
						}
						borrowUseIndex = borrowUseWheel[0];
						// The label shows the full name from borrowUseNames even though the wheel
						// showed the shortened text; validateForm only checks that it no longer
						// reads 请选择.
						tvBorrowUse.setText(borrowUseNames.get(borrowUseIndex));
						tvBorrowUse.setTextColor(Color.parseColor("#303030"));
					}
				});
				break;
			case R.id.tv_repayment_manager: // 点击期望还款期限
				EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "请选择公司名称button", "");
				clearEditFocus();
				final int[] termWheel = {termIndex};
				DialogUtils.showBankDialog(context, termOptions, termIndex, new OnWheelSelectListener() {
					@Override public void onSelected(int index) {
						termWheel[0] = index;
					}
				}, new View.OnClickListener() {
					@Override public void onClick(View v) {
						// terms is null until the interest-limit response has arrived, so there is
						// nothing to apply yet.
						if (terms == null) {
							return;
						}
						termIndex = termWheel[0];
						tvRepayment.setText(termOptions.get(termIndex));
						tvRepayment.setTextColor(Color.parseColor("#303030"));
						// The old lists are emptied before rebuilding; if no interest-rate entry
						// has this month count, they stay empty.
						loanRateOptions.clear();
						repayWayOptions.clear();
						repayTypes.clear();
						for (int i = 0; i < interestRates.size(); i++) {
							// Example: with terms 3,6,12 and termIndex 1, only entries whose
							// getMonthnum is 6 feed the lists.
							if (Integer.parseInt(terms[termIndex]) == interestRates.get(i).getMonthnum()) {
								// If several entries match, the rate list comes from the last of
								// them, while repayment methods from all of them are appended.
								loanRateOptions = buildLoanRateOptions(interestRates.get(i).getMininterestrate(), interestRates.get(i).getMaxinterestrate());
								// getYrytype is a semicolon-separated list of code_label pairs;
								// for a_X;b_Y, repayTypes becomes a, b and repayWayOptions X, Y.
								String[] repayWayPairs = interestRates.get(i).getYrytype().split("\\;");
								for (int j = 0; j < repayWayPairs.length; j++) {
									repayTypes.add(repayWayPairs[j].split("\\_")[0]);
									repayWayOptions.add(repayWayPairs[j].split("\\_")[1]);
								}
							}
						}
						// Both dependent choices go back to their placeholder texts and index 0,
						// so validateForm makes the user pick them again for the new term.
						tvLoanRate.setText("实际支付给投资者的利率");
						tvLoanRate.setTextColor(Color.parseColor("#c6c6c9"));
						tvRepayway.setText("请选择");
						tvRepayway.setTextColor(Color.parseColor("#c6c6c9"));
						loanRateIndex = 0;
						repayWayIndex = 0;
					}
				});
				break;
			case R.id.tv_loanrate_manager: // 点击期望还款利率
				EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "请选择公司名称button", "");
				clearEditFocus();
				// The rate list only exists once a term is confirmed, so the wheel is refused
				// while the term label still reads 请选择.
				if ("请选择".equals(tvRepayment.getText().toString().trim())) {
					AppUtils.showShortToast(context, "请选择借款期限");
				} else {
					final int[] loanRateWheel = {loanRateIndex};
					DialogUtils.showBankDialog(context, loanRateOptions, loanRateIndex, new OnWheelSelectListener() {
						@Override public void onSelected(int index) {
							loanRateWheel[0] = index;
						}
					}, new View.OnClickListener() {
						@Override public void onClick(View v) {
							loanRateIndex = loanRateWheel[0];
							// Only the label changes here; submitLoan reads the value back from
							// loanRateOptions at loanRateIndex.
							tvLoanRate.setText(loanRateOptions.get(loanRateIndex));
							tvLoanRate.setTextColor(Color.parseColor("#303030"));
						}
					});
				}
				break;
			case R.id.tv_repayway_manager: // 点击还款方式
				EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "请选择公司名称button", "");
				clearEditFocus();
				if ("请选择".equals(tvRepayment.getText().toString().trim())) {
					AppUtils.showShortToast(context, "请选择借款期限");
				} else {
					final int[] repayWayWheel = {repayWayIndex};
					DialogUtils.showBankDialog(context, repayWayOptions, repayWayIndex, new OnWheelSelectListener() {
						@Override public void onSelected(int index) {
							repayWayWheel[0] = index;
						}
					}, new View.OnClickListener() {
						@Override public void onClick(View v) {
							// repayWayIndex also picks the matching code from repayTypes at submit
							// time.
							repayWayIndex = repayWayWheel[0];
							tvRepayway.setText(repayWayOptions.get(repayWayIndex));
							tvRepayway.setTextColor(Color.parseColor("#303030"));
						}
					});
				}
				break;
            case R.id.tv_prepayment_managerloan:
                EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "请选择提前还款button", "");
                clearEditFocus();
                final int[] prepaymentWheel = {prepaymentIndex};
                DialogUtils.showBankDialog(context, prepaymentOptions, prepaymentIndex, new OnWheelSelectListener() {
                    @Override
                    public void onSelected(int index) {
                        prepaymentWheel[0] = index;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen label is turned into its code through prepaymentValues when
                        // the loan is submitted.
                        prepaymentIndex = prepaymentWheel[0];
                        tvPrepayment.setText(prepaymentOptions.get(prepaymentIndex));
                        tvPrepayment.setTextColor(Color.parseColor("#303030"));
                    }
                });

                clearEditFocus();
                break;
			case R.id.btn_ll_commit_manager:// 提交借款
				EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "提交button", "");
				// The watcher can enable the button while pickers are still unset, so the full
				// validation runs again before anything is sent.
				if (validateForm(4)) {
					submitLoan();
				}
				break;
		}
	}

	/**
	 * 获取利率期限列表
	 */
	private void fetchInterestLimit() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		// 设置请求数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		params.put("sessionId", app.sessionId);
		params.put("productId", productId);
		params.put("ptype", productType);
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("jdoe", "获取利率上下限上传数据：" + withoutSession(params));
		// Drops any request still queued under this activity's tag; the new request gets the same
		// tag below.
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/getInterestLimitByType", json, new Response.Listener<JSONObject>() {
			@Override public void onResponse(JSONObject response) {
				AppUtils.logInfo("jdoe", "获取利率上下限返回数据：" + response.toString());
				try {
					// Gson maps the whole response; status code 0 marks success.
					interestLimit = new Gson().fromJson(response.toString(), Entity_GetInterestLimitByType.class);
					if (interestLimit != null && interestLimit.getStatusCode() == 0) {
						interestRates = interestLimit.getInterestratelist();
						terms = interestLimit.getTerms().split("\\,");
						termOptions.clear();
						for (int i = 0; i < terms.length; i++) {
							// Labels are month counts with 个月 appended: 6 becomes 6个月.
							termOptions.add(terms[i] + "个月");
						}
                        // 0 hides the prepayment row and 1 shows it; any other value leaves the
                        // row as the layout set it.
                        if ("0".equals(interestLimit.getIsshowIsAdvance())) {
                            ll_prepayment.setVisibility(View.GONE);
                        } else if ("1".equals(interestLimit.getIsshowIsAdvance())) {
                            ll_prepayment.setVisibility(View.VISIBLE);
                        }
					} else {
						AppUtils.showShortToast(context, interestLimit.getStatusMessage());
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
				}
				// Runs after both the success path and the catch branch, so the loading dialog is
				// closed whatever the body held.
				DialogUtils.dismissLoading();
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 获取借款用途列表
	 */
	private void fetchLoanUseList() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		// 设置请求数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		params.put("sessionId", app.sessionId);
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("jdoe", "获取借款用途上传数据：" + withoutSession(params));
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/getLoanUseList", json, new Response.Listener<JSONObject>() {
			@Override public void onResponse(JSONObject response) {
				// Queued before this body is parsed, so the interest-limit request runs whether or
				// not the loan-use list succeeds.
				fetchInterestLimit();
				AppUtils.logInfo("asmith", "获取借款用途返回数据：" + response.toString());
				try {
					Entity_GetLoanUseList getLoanUseList = new Gson().fromJson(response.toString(), Entity_GetLoanUseList.class);
					if (getLoanUseList != null && getLoanUseList.getStatusCode() == 0) {
						// Fresh collections on each success; borrowUseDisplay is cleared in place
						// because it is the list handed to the wheel.
						borrowUseIds = new ArrayMap<String, String>();
						borrowUseNames = new ArrayList<String>();
						borrowUseDisplay.clear();
						for (int i = 0; i < getLoanUseList.getLoanUseList().size(); i++) {
				            // Only entries whose valstring is 1 become choices, but every entry's
				            // name is mapped to its id.
				            if ("1".equals(getLoanUseList.getLoanUseList().get(i).getValstring())) {
				                borrowUseNames.add(getLoanUseList.getLoanUseList().get(i).getName());
				            }
							borrowUseIds.put(getLoanUseList.getLoanUseList().get(i).getName(), getLoanUseList.getLoanUseList().get(i).getId());
						}
						for (int i = 0; i < borrowUseNames.size(); i++) {
				            // Names longer than 14 characters are cut for the wheel: a
				            // 20-character name shows its first 14 characters followed by ....
				            if (borrowUseNames.get(i).length() > 14) {
				                borrowUseDisplay.add(borrowUseNames.get(i).subSequence(0,  14) + "...");
				            } else {
				                borrowUseDisplay.add(borrowUseNames.get(i));
				            }
				        }
					} else {
						AppUtils.showShortToast(context, getLoanUseList.getStatusMessage());
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
				}
				DialogUtils.dismissLoading();
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 获取用户所在公司信息
	 */
	private void fetchWorkInfo() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		// 设置请求数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		params.put("sessionId", app.sessionId);
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("jdoe", "获取用户所在公司上传数据：" + withoutSession(params));
		// Unlike the two later requests, this one does not cancel earlier requests before queuing.
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/getWorkInfo", json, new Response.Listener<JSONObject>() {
			@Override public void onResponse(JSONObject response) {
				// Queued at the start of every successful HTTP response, even one with a failing
				// status, so the chain always continues.
				fetchLoanUseList();
				AppUtils.logInfo("jdoe", "获取用户所在公司返回数据：" + response.toString());
				try {
					Entity_GetWorkInfo entity = new Gson().fromJson(response.toString(), Entity_GetWorkInfo.class);
					if (entity != null && entity.getStatusCode() == 0) {
						// This label is later read back and sent as companyName.
						tvCompanyName.setText(entity.getCorpname());
					} else if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {
						app.autoLogin(new TwoWayListener() {
							@Override public void onAccept() {
								fetchWorkInfo();
							}

							@Override public void onReject() {
								app.logout(context);
							}
						});
					} else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {
						AppUtils.showShortToast(context, entity.getStatusMessage());
						app.logout(context);
					} else {
						AppUtils.showShortToast(context, entity.getStatusMessage());
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
				}
				DialogUtils.dismissLoading();
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}
	
	/**
	 * 提交借款信息
	 */
	private void submitLoan() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
			return;
		}
		// Closed again in both the response and the error listener.
		DialogUtils.showLoading(context);
		// 设置请求数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", app.deviceId);
		params.put("sessionId", app.sessionId);
		params.put("companyName", tvCompanyName.getText().toString());
		// The picker indexes set in the wheel dialogs are read here; validateForm(4) has just
		// checked that each picker left its placeholder.
		params.put("repayType", repayTypes.get(repayWayIndex));
		params.put("userType", "");
		// borrowTitle is the trimmed text from the validateForm call made just before.
		params.put("title", "高管贷 - " + borrowTitle);
		// 借款用途编号以完整名称为键
		params.put("borrowType", borrowUseIds.get(borrowUseNames.get(borrowUseIndex)));
		params.put("amount", borrowAmount);
		// Strips the percent sign, so 8.5% is sent as 8.5.
		params.put("annualinterestrate", loanRateOptions.get(loanRateIndex).replace("%", ""));
		// Sends the raw month count, e.g. 6 rather than 6个月.
		params.put("termCount", terms[termIndex]);
        // isAdvance is added only when the server asked for the prepayment choice.
        if ("1".equals(interestLimit.getIsshowIsAdvance())) {
            params.put("isAdvance", prepaymentValues.get(prepaymentOptions.get(prepaymentIndex)));
        }
		params.put("description", description);
		// productId is sent empty and ptype is fixed to 4 here, unlike the fields used by
		// fetchInterestLimit.
		params.put("productId", "");
		params.put("ptype", "4");
		JSONObject json = new JSONObject(params);
		AppUtils.logInfo("asmith", "高管贷：申请借款上传数据：" + withoutSession(params));
		RequestManager.getInstance(this).cancelAll(this);
		JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/borrowLoanOfStaff", json, new Response.Listener<JSONObject>() {
			@Override public void onResponse(JSONObject response) {
				AppUtils.logInfo("asmith", "高管贷：申请借款返回数据：" + response.toString());
				try {
					Entity_Common common = new Gson().fromJson(response.toString(), Entity_Common.class);
					if (common != null && common.getStatusCode() == 0) {
						// On success the result screen opens and this form finishes, so back does
						// not return to it.
						startActivity(new Intent(context, Activity_ManagerLoan_Succeed.class));
						finish();
					} else {
						AppUtils.showShortToast(context, common.getStatusMessage());
					}
				} catch (Exception e) {
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					DialogUtils.dismissLoading();
				}
				DialogUtils.dismissLoading();
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				DialogUtils.dismissLoading();
				AppUtils.showShortToast(context, getString(R.string.net_exception));
			}
		});
		jsonRequest.setTag(this);
		RequestManager.getInstance(this).addRequest(jsonRequest);
	}

	/**
	 * 日志中隐去会话标识
	 */
	private static String withoutSession(Map<String, String> params) {
		// Working on a copy leaves the caller's map intact, and that map still carries sessionId
		// for the real request.
		Map<String, String> copy = new HashMap<String, String>(params);
		copy.remove("sessionId");
		return new JSONObject(copy).toString();
	}
	
	/**
	 * Runs on every change in any of the three inputs, capping the amount as digits are typed and
	 * recomputing whether the commit button is enabled.
	 */
	TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //借款限额输入框判断
            if (AppUtils.isEmpty(etBorrowlimit.getText().toString().trim())
                    || !s.toString().equals(etBorrowlimit.getText().toString())) {
                
            } else if (s.toString().startsWith("3") || s.toString().startsWith("4") || s.toString().startsWith("5") 
                    || s.toString().startsWith("6") || s.toString().startsWith("7") || s.toString().startsWith("8")
                    || s.toString().startsWith("9")) {
                // An amount starting with 3 to 9 may have at most five digits: typing 300000
                // leaves 30000. setText fires this watcher again with the shorter text, and that
                // nested call updates the button, so this pass returns.
                if (s.toString().trim().length() > 5) {
                    etBorrowlimit.setText(s.subSequence(0,  5));
                    etBorrowlimit.setSelection(5);
                    return;
                }
            } else if (s.toString().startsWith("2")) {
                // An amount starting with 2 keeps six digits only up to 200000: 200000 stays,
                // 200001 becomes 20000. Amounts starting with 1 are not capped here and are left
                // to validateForm's range check.
                if (s.toString().trim().length() > 5) {
                    if (Integer.parseInt(s.toString().trim()) > 200000) {
                        etBorrowlimit.setText(s.subSequence(0,  5));
                        etBorrowlimit.setSelection(5);
                        return;
                    }
                }
            }
            // Enables the button once title, amount and description are non-empty and the box is
            // checked; pickers and length rules are left to validateForm.
            if (AppUtils.isEmpty(etBorrowTitle.getText().toString().trim())
                    || AppUtils.isEmpty(etBorrowlimit.getText().toString().trim())
                    || AppUtils.isEmpty(etDescription.getText().toString().trim())
                    || !cb_agree.isChecked()) {
                btnCommit.setBackgroundResource(R.drawable.shape_coner_gray);
                btnCommit.setEnabled(false);
            } else {
                btnCommit.setBackgroundResource(R.drawable.selector_button_blue);
                btnCommit.setEnabled(true);
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
	
	/**
	 * The step sets how far down the form to check. Mode 1 checks the title only, 2 adds the loan
	 * use, 3 runs through the prepayment choice, and 4 adds the description and moves focus to the
	 * failing input. The first failure shows a toast and returns false. Every call also refreshes
	 * the cached values that submitLoan sends.
	 */
	private Boolean validateForm(int step) {
        // The snapshot is taken before the switch, so even a step that fails at its first check
        // updates every field.
        borrowUse = tvBorrowUse.getText().toString().trim();
        repaymentTerm = tvRepayment.getText().toString().trim();
        loanRate = tvLoanRate.getText().toString().trim();
        repayWay = tvRepayway.getText().toString().trim();
        borrowTitle = etBorrowTitle.getText().toString().trim();
        borrowAmount = etBorrowlimit.getText().toString().trim();
        description = etDescription.getText().toString().trim();
        prepayment = tvPrepayment.getText().toString().trim();
        switch (step) {
            case 1:
                // At least 4 characters after trimming, e.g. abc fails; the upper limit named in
                // the toast is not checked here.
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    return false;
                } else if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    return false;
                }
                break;
            case 2:
                // Step 2 repeats step 1's title checks and then requires a loan use.
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    return false;
                } else if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    return false;
                } else if ("请选择".equals(borrowUse)) {
                    AppUtils.showShortToast(context, "请选择借款用途");
                    return false;
                }
                break;
            case 3:
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    return false;
                } else if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    return false;
                } else if ("请选择".equals(borrowUse)) {
                    AppUtils.showShortToast(context, "请选择借款用途");
                    return false;
                } else if (AppUtils.isEmpty(borrowAmount)) {
                    AppUtils.showShortToast(this, "申请金额不能为空");
                    return false;
                } else if (Double.parseDouble(borrowAmount) < 5000 || Double.parseDouble(borrowAmount) > 200000) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    return false;
                } else if (Integer.parseInt(borrowAmount) % 100 != 0) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    return false;
                } else if ("请选择".equals(repaymentTerm)) {
                    AppUtils.showShortToast(context, "请选择借款期限");
                    return false;
                } else if ("实际支付给投资者的利率".equals(loanRate)) {
                    AppUtils.showShortToast(context, "请选择借款期望还款利率");
                    return false;
                } else if ("请选择".equals(repayWay)) {
                    AppUtils.showShortToast(context, "请选择还款方式");
                    return false;
                } else if ("1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepayment)) {
                    AppUtils.showShortToast(context, "请选择是否需要提前还款");
                    return false;
                }
                break;
            case 4:
                // Only the text inputs receive focus on failure; picker failures just toast.
                if (AppUtils.isEmpty(borrowTitle)) {
                    AppUtils.showShortToast(this, "借款标题不能为空");
                    etBorrowTitle.requestFocus();
                    return false;
                } else if (borrowTitle.length() < 4) {
                    AppUtils.showShortToast(this, "借款标题请输入4至20个字符");
                    etBorrowTitle.requestFocus();
                    return false;
                } else if ("请选择".equals(borrowUse)) {
                    AppUtils.showShortToast(context, "请选择借款用途");
                    return false;
                } else if (AppUtils.isEmpty(borrowAmount)) {
                    AppUtils.showShortToast(this, "申请金额不能为空");
                    etBorrowlimit.requestFocus();
                    return false;
                } else if (Double.parseDouble(borrowAmount) < 5000 || Double.parseDouble(borrowAmount) > 200000) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    etBorrowlimit.requestFocus();
                    return false;
                } else if (Integer.parseInt(borrowAmount) % 100 != 0) {
                    AppUtils.showShortToast(this, "5000起借，递增100，最高20万");
                    etBorrowlimit.requestFocus();
                    return false;
                } else if ("请选择".equals(repaymentTerm)) {
                    AppUtils.showShortToast(context, "请选择借款期限");
                    return false;
                } else if ("实际支付给投资者的利率".equals(loanRate)) {
                    AppUtils.showShortToast(context, "请选择借款期望还款利率");
                    return false;
                } else if ("请选择".equals(repayWay)) {
                    AppUtils.showShortToast(context, "请选择还款方式");
                    return false;
                } else if ("1".equals(interestLimit.getIsshowIsAdvance()) && "请选择".equals(prepayment)) {
                    AppUtils.showShortToast(context, "请选择是否需要提前还款");
                    return false;
                } else if (AppUtils.isEmpty(description)) {
                    AppUtils.showShortToast(this, "借款描述不能为空");
                    etDescription.requestFocus();
                    return false;
                } else if (description.length() < 20) {
                    AppUtils.showShortToast(this, "借款描述请输入20-70字");
                    etDescription.requestFocus();
                    return false;
                }
                break;
        }
	    // Also reached for any step other than 1 to 4, after only the snapshot.
	    return true;
	}
	
	/**
	 * Called before each picker opens, so no text field keeps focus under the wheel dialog.
	 */
	private void clearEditFocus() {
        etBorrowTitle.clearFocus();
        etBorrowlimit.clearFocus();
        etDescription.clearFocus();
    }

	/**
	 * Builds rate labels in 0.5 steps from min to max inclusive. With min 8 and max 10, count is
	 * (10-8)*2+1 = 5; the int cast drops any fractional part.
	 */
	private List<String> buildLoanRateOptions(double min, double max) {
		List<String> list = new ArrayList<String>();
		int count = (int) ((max - min) * 2 + 1);
		for (int i = 0; i < count; i++) {
		    // Whole values print with a trailing .0 in Java, so it is stripped: 8.0 becomes 8%,
		    // 8.5 stays 8.5%, 10.0 becomes 10%.
		    if (((0.5 * i + min) + "").contains(".0")) {
				list.add((min + 0.5 * i + "%").replace(".0", ""));
			} else {
				list.add(min + 0.5 * i + "%");
			}

		}
		return list;
	}




	/**
	 * Tracks the tap and opens the rules page in Activity_Agreement with type 25 before the base
	 * behaviour runs.
	 */
	@Override protected void initSwipeLayout() {
		EventTracker.trackEvent(getClass().getSimpleName(), "申请借款：高管贷", "申请借款高管贷规则button", "");
		startActivity(new Intent(context, Activity_Agreement.class)
                .putExtra("title", "高管贷借款规则").putExtra("type", 25));
		super.initSwipeLayout();
	}

}
