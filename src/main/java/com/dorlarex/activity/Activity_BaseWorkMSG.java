/*
 * Shows the user's work information loaded from the server and lets them edit the company join
 * date and job title, then submit both. onCreate binds the views, starts in view mode, builds the
 * date-wheel lists and loads the record into workInfo. The commit button needs a loaded record.
 * Its first press switches to edit mode, and its second press validates and submits. A successful
 * submit reloads the record and returns to view mode. The viewMode flag is shared by the button,
 * the back key and navigation, and the latter two ask for confirmation before discarding edits.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorlarex.entity.Entity_GetWorkInfo_Base;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.wheelview.OnWheelSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Activity_BaseWorkMSG extends JJSBaseActivity {

	@BindView(R.id.tv_bwm_companyname)
	TextView tvCompanyName;
	@BindView(R.id.tv_bwm_livecompanytime)
	TextView tvLiveCompanyTime;
	@BindView(R.id.et_bwm_workduty)
	EditText etWorkDuty;
	@BindView(R.id.tv_bwm_workduty_right)
	TextView tvWorkDutyRight;
	@BindView(R.id.tv_bwm_department_right)
	TextView tvDepartmentRight;
	@BindView(R.id.tv_bwm_email_right)
	TextView tvEmailRight;
	@BindView(R.id.btn_bwm_commit)
	Button btnCommit;
	@BindView(R.id.sv_baseworkmsg)
	ScrollView svBaseWorkMSG;

	/**
	 * True while the page only displays data and false while editing; myOnclick, onNavClick and
	 * onKeyDown all branch on it.
	 */
	private boolean viewMode = true;

	/**
	 * Holds the last record with status 0, or null until the first successful load; the commit
	 * button refuses to act while it is null, and submitWorkInfo takes id and corpname from it.
	 */
	private Entity_GetWorkInfo_Base workInfo;

	/** 初始化日期滚轮的年份数据 */
	private List<String> yearList = new ArrayList<>();
	/** 初始化日期滚轮的月份数据 */
	private List<String> monthList = new ArrayList<>();
	/** 初始化日期滚轮的日数据 */
	private List<String> dayList = new ArrayList<>();
	/** 日期滚轮年选中项 */
	private int yearIndex = 0;
	/** 日期滚轮月选中项 */
	private int monthIndex = 0;
	/** 日期滚轮日选中项 */
	private int dayIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_baseworkmsg, HEAD_TYPE_TITLE);
		setTitleButtons("返回", "借款资料：工作信息", "");
		// Must run before initViews because binding fills the view fields that setViewMode
		// touches.
		ButterKnife.bind(this);
		initViews();
		initDatePickerData();
		loadWorkInfo();
	}

	/** 时间滚轮初始化 */
	private void initDatePickerData() {
		Calendar calendar = Calendar.getInstance();
		// Covers 1900 to 2099, 200 entries, so year y sits at index y - 1900; the confirm handler
		// adds 1900 back.
		for (int i = 1900; i < 2100; i++) {
			yearList.add(i + "年");
			if (calendar.get(Calendar.YEAR) == i) {
				yearIndex = i - 1900;
			}
		}
		for (int i = 1; i < 13; i++) {
			// Zero-padding makes month 3 into "03月", so stripping the suffix later gives "03".
			if (i < 10) {
				monthList.add("0" + i + "月");
			} else {
				monthList.add(i + "月");
			}
			// Calendar.MONTH is zero-based, so it is shifted by one to match i, and the stored
			// index is i - 1 to match the list.
			if (calendar.get(Calendar.MONTH) + 1 == i) {
				monthIndex = i - 1;
			}
		}
		// Always builds 31 days whatever the month; the confirm handler clamps the day to the
		// picked month's length.
		for (int i = 1; i < 32; i++) {
			if (i < 10) {
				dayList.add("0" + i + "日");
			} else {
				dayList.add(i + "日");
			}
			if (calendar.get(Calendar.DAY_OF_MONTH) == i) {
				dayIndex = i - 1;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage("Activity_BaseWorkMSG", "基本资料：工作信息", "");
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews() {
		setViewMode();
		svBaseWorkMSG.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch in the scroll view hides the keyboard; returning false leaves the
				// touch unconsumed so scrolling still works.
				DialogUtils.hideKeyboard(context);
				return false;
			}
		});
	}

	private void setViewMode() {
		// Disables the date field so its click listener cannot open the picker, and clears its
		// text; the callers after a submit or a discard reload the record to refill it.
		tvLiveCompanyTime.setEnabled(false);
		tvLiveCompanyTime.setTextColor(getResources().getColor(
				R.color.black_text_listright));
		tvLiveCompanyTime.setText("");

		etWorkDuty.setVisibility(View.GONE);
		tvWorkDutyRight.setVisibility(View.VISIBLE);
		tvWorkDutyRight.setTextColor(getResources().getColor(
				R.color.black_text_listright));

		tvDepartmentRight.setTextColor(getResources().getColor(
				R.color.black_text_listright));
		tvEmailRight.setTextColor(getResources().getColor(
				R.color.black_text_listright));

		btnCommit.setText("修改");

		this.viewMode = true;
	}

	private void enterEditMode() {
		tvLiveCompanyTime.setEnabled(true);
		// An empty date gets the placeholder "请选择", which validateInput treats as no selection.
		if ((tvLiveCompanyTime.getText().toString() == null)
				|| ("".equals(tvLiveCompanyTime.getText().toString()))) {
			tvLiveCompanyTime.setText("请选择");
		} else {
			tvLiveCompanyTime.setText(tvLiveCompanyTime.getText().toString());
		}
		tvLiveCompanyTime.setTextColor(getResources().getColor(
				R.color.gray_text_listright));

		etWorkDuty.setVisibility(View.VISIBLE);
		// Seeds the editor with the displayed title so editing starts from the current value.
		etWorkDuty.setText(tvWorkDutyRight.getText().toString());
		tvWorkDutyRight.setVisibility(View.GONE);
		btnCommit.setText("提交");

		this.viewMode = false;
	}

	private void loadWorkInfo() {
		// Offline, the page shows a toast and leaves workInfo and the views as they were.
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			JSONObject object = new JSONObject(map);
			// 日志中不输出sessionId
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("sessionId");
			AppUtils.logInfo("devlog", "获取工作信息上传数据：" + new JSONObject(logMap).toString());
			// Both load and submit tag their requests with this activity, so this drops any
			// pending one before a new request goes out.
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://www.loan-service.example:9129/message/getWorkInfo", object,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog", "获取工作信息返回数据："
									+ response.toString());
							try {
								// workInfo is replaced by the parsed response, and the previous
								// record is restored when the status is not 0.
								Entity_GetWorkInfo_Base previous = workInfo;
								workInfo = new Gson().fromJson(
										response.toString(),
										Entity_GetWorkInfo_Base.class);
								// Only status 0 fills the views.
								if (workInfo != null
										&& workInfo.getStatusCode() == 0) {
									tvCompanyName.setText(workInfo
											.getCorpname());
									tvLiveCompanyTime.setText(workInfo
											.getOfficejoindate());
									tvWorkDutyRight.setText(workInfo
											.getTitle());
									tvDepartmentRight.setText(workInfo
											.getDepartment());
									tvEmailRight.setText(workInfo
											.getCorporateEmail());
								} else {
									// Status -100 or a login prompt in the message triggers an
									// automatic login; success retries this load and failure logs
									// the user out.
									if (workInfo.getStatusCode() == -100
											|| String.valueOf(workInfo.getStatusMessage()).contains(
													"请登录")) {
										app.autoLogin(new TwoWayListener() {
											@Override
											public void onAccept() {
												loadWorkInfo();
											}

											@Override
											public void onReject() {
												app.logout(context);
											}
										});
									} else if (workInfo.getStatusCode() == -1
											|| workInfo.getStatusMessage()
											.contains("您已在别处登录")) {
										AppUtils.showShortToast(context,
												workInfo.getStatusMessage());
										app.logout(context);
									} else {
										AppUtils.showShortToast(context,
												workInfo.getStatusMessage());
									}
									workInfo = previous;
								}
							} catch (Exception e) {
								// A parse or other runtime failure shows the generic exception
								// toast.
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
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}
	}

	private void submitWorkInfo() {
		if (!AppUtils.isNetworkConnected(context)) {
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", app.deviceId);
			map.put("sessionId", app.sessionId);
			// The id is sent only when the record has one.
			if (workInfo.getId() != null) {
				map.put("id", workInfo.getId());
			}
			// The company name comes from the loaded record because the page has no editor for it,
			// while department and email are read back from their display views.
			map.put("corpname", workInfo.getCorpname());
			// Holds yyyy-MM-dd text when set from the picker, or the server's value if the user
			// never picked.
			map.put("officejoindate", tvLiveCompanyTime.getText().toString());
			map.put("title", etWorkDuty.getText().toString());
			map.put("department", tvDepartmentRight.getText().toString());
			map.put("corporateEmail", tvEmailRight.getText().toString());

			JSONObject object = new JSONObject(map);
			// 日志中不输出sessionId
			Map<String, String> logMap = new HashMap<String, String>(map);
			logMap.remove("sessionId");
			AppUtils.logInfo("devlog", "提交工作信息上传数据：" + new JSONObject(logMap).toString());
			RequestManager.getInstance(this).cancelAll(this);
			JsonObjectRequest jsonRequest = new JsonObjectRequest(
					"https://www.loan-service.example:9129/message/submitWorkInfo", object,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("devlog", "提交工作信息返回数据："
									+ response.toString());
							try {
								Entity_Common entity = new Gson().fromJson(
										response.toString(),
										Entity_Common.class);
								// On success the page reloads the server record and returns to
								// view mode; setViewMode clears the date text at once, and the
								// reload's response refills it.
								if (entity != null
										&& entity.getStatusCode() == 0) {
									AppUtils.showShortToast(context, "工作信息修改成功！");
									DialogUtils.dismissLoading();
									loadWorkInfo();
									setViewMode();
								} else {
									// On a non-zero status the page stays in edit mode so the user
									// can correct and resubmit.
									AppUtils.showShortToast(context,
											entity.getStatusMessage());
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
							AppUtils.showShortToast(context,
									getString(R.string.net_exception));
						}
					});
			jsonRequest.setTag(this);
			RequestManager.getInstance(this).addRequest(jsonRequest);
		}
	}

	@OnClick({ R.id.tv_bwm_livecompanytime, R.id.btn_bwm_commit })
	public void myOnclick(View view) {
		switch (view.getId()) {
		case R.id.tv_bwm_livecompanytime:
			EventTracker.trackEvent("Activity_BaseWorkMSG", "基本资料：工作信息", "请选择进入公司时间button", "");
			// The wheels open at the stored indices, which start at today and are overwritten by
			// each wheel's listener as the user scrolls it, so a later open starts at the last
			// position.
			DialogUtils.showTimeDialog(context, yearList, monthList, dayList,
					yearIndex, monthIndex, dayIndex,
					new OnWheelSelectListener() {
						@Override
						public void onSelected(int seletIndex) {
							yearIndex = seletIndex;
						}
					}, new OnWheelSelectListener() {
						@Override
						public void onSelected(int seletIndex) {
							monthIndex = seletIndex;
						}
					}, new OnWheelSelectListener() {

						@Override
						public void onSelected(int seletIndex) {
							dayIndex = seletIndex;
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A day past the end of the picked month falls back to its last day.
							Calendar picked = Calendar.getInstance();
							picked.clear();
							// Calendar months are zero-based like monthIndex, so it is passed
							// directly. For example, February in a non-leap year gives maxDay 28,
							// so a dayIndex of 30 (the 31st) becomes 27 and shows as "28".
							picked.set(1900 + yearIndex, monthIndex, 1);
							int maxDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
							if (dayIndex >= maxDay) {
								dayIndex = maxDay - 1;
							}
							// Strips the unit suffixes to form yyyy-MM-dd; for example monthIndex
							// 1 and dayIndex 4 give "-02-05" after the year.
							tvLiveCompanyTime.setText(yearList.get(yearIndex)
									.replace("年", "")
									+ "-"
									+ monthList.get(monthIndex).replace("月", "")
									+ "-" + dayList.get(dayIndex).replace("日", ""));
							tvLiveCompanyTime.setTextColor(Color
									.parseColor("#c6c6c9"));
						}
					});
			break;
		case R.id.btn_bwm_commit:
			EventTracker.trackEvent("Activity_BaseWorkMSG", "基本资料：工作信息", "必填项目修改提交button",
					"");
			// A null record means no load has succeeded, so neither edit nor submit is allowed.
			if (workInfo == null) {
				AppUtils.showShortToast(context, "网络连接失败，请检查您的网络");
			} else {
				if (viewMode) {
					enterEditMode();
				} else {
					if (validateInput(1)) {
						submitWorkInfo();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 界面文本输入内容校验
	 * 
	 * @param checkType 1、非空校验
	 */
	private Boolean validateInput(int checkType) {
		Boolean flag = true;
		String enterTime = tvLiveCompanyTime.getText().toString().trim();
		String enterDuty = etWorkDuty.getText().toString().trim();
		switch (checkType) {
		case 1: {
			if ("请选择".equals(enterTime)) {
				AppUtils.showShortToast(context, "请选择进公司时间");
				flag = false;
				return flag;
			} else if (AppUtils.isEmpty(enterDuty)) {
				AppUtils.showShortToast(this, "请输入工作岗位");
				flag = false;
				return flag;
			}
		}
		default:
			break;
		}
		return flag;
	}

	@Override
	protected void onNavClick(int id) {
		// With unsaved edits, a confirmation dialog appears. "离开" restores view mode and reloads
		// the server data while the page stays open, and "继续填写" does nothing.
		if (!viewMode) {
			DialogUtils.showAlertDialog(context, "",
					"当前页信息尚未提交，离开不能保存！", "离开", "继续填写",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setViewMode();
							loadWorkInfo();
						}
					}, new DialogInterface.OnClickListener() {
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
		// Same confirmation as onNavClick; returning true consumes the back key so the activity is
		// not finished while editing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !viewMode) {
			DialogUtils.showAlertDialog(context, "",
					"当前页信息尚未提交，离开不能保存！", "离开", "继续填写",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setViewMode();
							loadWorkInfo();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
