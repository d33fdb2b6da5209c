/*
 * Shows a month-by-month repayment calendar: a pager of three recycled month grids, two amount
 * totals, and a paged list of repayment rows fetched from the server. Selecting a pager page, by
 * swipe or by the month buttons, moves calendarDate one month, resets paging and calls
 * loadPayments. Pull-down reloads page one and pull-up appends the next page. loadPayments posts
 * deviceId, sessionId, begindate, pageno and pagesize, adds the returned rows to calendarEntries,
 * and builds comma-joined day strings that setPageData hands to the grid at position mod 3.
 * refreshMode decides whether a response replaces or extends the list, and pageNo is rolled back
 * when a load-more fails.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.CalendarAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Calendar;
import com.dorlarex.entity.Entity_CommonPayment;
import com.dorlarex.entity.Entity_DayPayment;
import com.dorlarex.entity.Entity_Payment;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.calendar.CalendarDate;
import com.dorlarex.views.calendar.CalendarView;
import com.dorlarex.views.calendar.CalendarViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 回款日历页面
 * 
 */
public class Activity_PaymentCalendar extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, CalendarView.CalendarDateListener {
	/**
	 * 界面组件
	 */
	@BindView(R.id.sv_payment_calendar) PullToRefreshScrollView svPayment;
	@BindView(R.id.vp_calendar) ViewPager mViewPager;// 滑动更改月份
	@BindView(R.id.btnPreMonth) TextView preImgBtn; // 上个月按钮
	@BindView(R.id.btnNextMonth) TextView nextImgBtn;// 下个月按钮
	@BindView(R.id.lv_paymentcalendar) ListView lv_payment;
	@BindView(R.id.tv_pac_collect) TextView tvCollect;	//待收本息
	@BindView(R.id.tv_pac_received) TextView tvReceived;	//已收本息
	@BindView(R.id.tv_pac_nodata) TextView tvNodata;	//无数据提示
	@BindView(R.id.tvCurrentMonth) TextView monthText; //显示日历月份

	/**
	 * 变量引用
	 */
	private CalendarAdapter adapter;	//回款日历信息展示
	/**
	 * Filled from the adapter inside setPageData; the local array of the same name in onCreate
	 * shadows it, so this field stays null until setPageData first runs.
	 */
	private CalendarView[] calendarViews;	//日历月份视图
	private CalendarViewAdapter<CalendarView> calendarViewAdapter;
	/**
	 * Starting pager index; updateSlideDirection compares each newly selected position with it to
	 * tell which way the user moved, then stores the new position here.
	 */
	private int currentPage = 498; //月份索引
	/**
	 * Written by updateSlideDirection and consumed once by setPageData, which resets it to
	 * NO_SILDE.
	 */
	private SlideDirection slideDirection = SlideDirection.NO_SILDE;//滑动方向
	/**
	 * The month being requested; onPageSelected moves it forward or back by one month, wrapping
	 * the year.
	 */
	CalendarDate calendarDate = new CalendarDate();
	/**
	 * Position of the last selected page, used by pull-up loads; it stays 0 until a page change
	 * happens.
	 */
	private int lastPage;
	/**
	 * Starts as today's month in yyyy-MM form and is rebuilt from calendarDate after each page
	 * change; sent as begindate.
	 */
	private String beginDate;//日历加载月份
	private int pageNo, pageSize;
	/**
	 * 1 means the next response replaces the list, 0 means it is appended; with 0, a failed load
	 * also undoes the pageNo increment.
	 */
	private int refreshMode = 0;

	/**
	 * Backing rows for the list, passed to CalendarAdapter and read by position in the item click
	 * listener.
	 */
	private List<Entity_Calendar> calendarEntries = new ArrayList<>();
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_payment_calendar, HEAD_TYPE_TITLE);

		setTitleButtons("返回", "回款日历", "");
		ButterKnife.bind(this);
		this.pageNo = 1;
		this.pageSize = 20;
		svPayment.setMode(PullToRefreshBase.Mode.BOTH);
		svPayment.setOnRefreshListener(this);

		beginDate = monthFormat.format(new Date());
		// Three month views are enough because the pager reuses them; setPageData picks one with
		// position % 3.
		CalendarView calendarViews[] = new CalendarView[3];
		for (int i = 0; i < calendarViews.length; i++) {
			calendarViews[i] = new CalendarView(Activity_PaymentCalendar.this, this);
		}
		calendarViewAdapter = new CalendarViewAdapter<>(calendarViews);
		setupViewPager();

		adapter = new CalendarAdapter(calendarEntries, this.context);
		lv_payment.setAdapter(adapter);
		lv_payment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the investment detail for the tapped row, passing its loan id and investor
				// id from calendarEntries.
				startActivity(new Intent(Activity_PaymentCalendar.this.context, Activity_Invest_Detail.class)
						.putExtra("loanId", calendarEntries.get(position).getRepaymenId()).putExtra("loanInvestorId",
								calendarEntries.get(position).getRepaymenInvestId()));
			}
		});
		// First load runs with refreshMode 0 and pageNo 1, so nothing is cleared; the list is
		// empty at this point anyway.
		loadPayments(currentPage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.sdk.EventTracker.trackPage("Activity_PaymentCalendar", "回款日历", "");
	}

	/**
	 * Buttons only move the pager by one page; the page-change listener does the month shift and
	 * the reload, so taps and swipes share one path.
	 */
	@OnClick({ R.id.btnPreMonth, R.id.btnNextMonth })
	public void onclik(View v) {
		switch (v.getId()) {
			case R.id.btnPreMonth:
				com.analytics.sdk.EventTracker.trackEvent("Activity_PaymentCalendar", "回款日历", "上个月button", "");
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
				break;
			case R.id.btnNextMonth:
				com.analytics.sdk.EventTracker.trackEvent("Activity_PaymentCalendar", "回款日历", "下个月button", "");
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				break;
			default:
				break;
		}
	}

	enum SlideDirection {
		RIGHT, LEFT, NO_SILDE
	}

	private void setupViewPager() {
		mViewPager.setAdapter(calendarViewAdapter);
		// The current item is set before the listener is registered, so the starting page fires no
		// onPageSelected; onCreate makes the first load itself.
		mViewPager.setCurrentItem(currentPage);
		// 页面变化的监听事件
		mViewPagerOnPageChangeListener();
	}

	/**
	 * 获取滑动的方向
	 * 
	 * @param position
	 */
	private void updateSlideDirection(int position) {
		// An equal position leaves the direction unchanged, but currentPage is still overwritten
		// below.
		if (position > currentPage) {
			slideDirection = SlideDirection.RIGHT;
		} else if (position < currentPage) {
			slideDirection = SlideDirection.LEFT;
		}
		currentPage = position;
	}

	/**
	 * 填充当前月份视图的回款日期数据
	 *
	 */
	private void setPageData(int position, String dayLaterData, String dayTodayData) {

		// 取出所有月份视图
		calendarViews = calendarViewAdapter.getAllItems();
		// The view index is position mod 3, e.g. position 499 gives 499 % 3 = 1, the second view;
		// the day strings are stored before sliding and update so the redraw uses them.
		calendarViews[position % calendarViews.length].dayTodayData = dayTodayData;
		calendarViews[position % calendarViews.length].dayLaterData = dayLaterData;

		if (slideDirection == SlideDirection.RIGHT) {
			calendarViews[position % calendarViews.length].rightSlide();
		} else if (slideDirection == SlideDirection.LEFT) {
			calendarViews[position % calendarViews.length].leftSlide();
		}

		calendarViews[position % calendarViews.length].update();
		// Reset so a later reload of the same month, such as a pull refresh, does not slide the
		// view again.
		slideDirection = SlideDirection.NO_SILDE;

	}

	private void mViewPagerOnPageChangeListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Example: moving from page 498 to 499 sets RIGHT; if calendarDate.month is 12 it
				// becomes 1 and the year goes up by one.
				updateSlideDirection(position);
				if (slideDirection == SlideDirection.RIGHT) {
					if (calendarDate.month == 12) {
						calendarDate.month = 1;
						calendarDate.year++;
					} else {
						calendarDate.month++;
					}
				} else if (slideDirection == SlideDirection.LEFT) {
					if (calendarDate.month == 1) {
						calendarDate.month = 12;
						calendarDate.year--;
					} else {
						calendarDate.month--;
					}
				}
				// Built from calendarDate's getters rather than monthFormat, so it follows the
				// year and month just adjusted above.
				beginDate = calendarDate.getYear() + "-" + calendarDate.getMonth();

				AppUtils.logInfo("dev", "" + position);
				AppUtils.logInfo("dev", beginDate);

				lastPage = position;
				// A new month replaces the old month's rows, starting again from page 1.
				refreshMode = 1;
				pageNo = 1;
				loadPayments(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onDateSelected(CalendarDate date) {
	}

	@Override
	public void onMonthChanged(CalendarDate date) {
		// Called back by the month views; only the header text changes here.
		monthText.setText(date.year + "年" + date.month + "月");
	}

	/**
	 * 加载对应月份的回款日历数据
	 */
	private void loadPayments(final int position) {
		// Without a network no request is made; the spinner is stopped and a pull-up's pageNo
		// increment is undone so the same page is asked for next time.
		if (!AppUtils.isNetworkConnected(context)) {
			svPayment.onRefreshComplete();
			if (refreshMode == 0 && pageNo > 1) {
				pageNo--;
			}
			AppUtils.showShortToast(context, getString(R.string.net_error));
		} else {
			DialogUtils.showLoading(context);
			Map<String, String> param = new HashMap<>();
			param.put("deviceId", app.deviceId);
			param.put("sessionId", app.sessionId);
			param.put("begindate", beginDate);
			param.put("pageno", pageNo + "");
			param.put("pagesize", pageSize + "");
			// obj is the request body; logObj is a second copy with sessionId removed so the log
			// line leaves it out.
			final JSONObject obj = new JSONObject(param);
			// 日志中不输出 sessionId
			JSONObject logObj = new JSONObject(param);
			logObj.remove("sessionId");
			AppUtils.logInfo("dev", "回款日历上传参数：" + logObj.toString());
			// Runs before the new request is added, and the new request carries the same context
			// tag, so an earlier pending load for a month already left behind is dropped.
			RequestManager.getInstance(context).cancelAll(context);
			JsonObjectRequest request = new JsonObjectRequest("https://api.lender.example:9129/message/getCollectionPlan", obj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							AppUtils.logInfo("dev", "回款//////////////日历返回数据：" + response.toString());

							svPayment.onRefreshComplete();
							try {
								Entity_CommonPayment paymentList = new Gson().fromJson(response.toString(),
										Entity_CommonPayment.class);
								// Clearing happens before the status check, so in replace mode
								// even an error response empties the list.
								if (refreshMode == 1) {
									adapter.clear();
									calendarEntries.clear();
								}
								// Status code 0 is the only branch that fills the totals, marks
								// and rows.
								if (paymentList != null && paymentList.getStatusCode() == 0) {
									// An empty amount is formatted as "0" instead of being passed
									// through.
									tvCollect.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(paymentList.getNotCollectAmount()) ? "0"
											: paymentList.getNotCollectAmount()));
									tvReceived.setText(AppUtils.formatAmountFloor(AppUtils.isEmpty(paymentList.getCollectAmount()) ? "0"
											: paymentList.getCollectAmount()));
									if (paymentList.getPlanlist().size() > 0) {
										Entity_DayPayment dayPayments;
										Entity_Payment tempPayment;
										Entity_Calendar entityCalendar;
										StringBuffer dayLaterDate = new StringBuffer();
										StringBuffer dayTodayDate = new StringBuffer();
										// On a later page the days already marked on this month's
										// view are kept by prefixing them, each followed by a
										// comma like the new entries.
										if (pageNo > 1) {
											// A further page keeps the marks already shown for this month.
											CalendarView shownView = calendarViewAdapter.getAllItems()[position % calendarViewAdapter.getAllItems().length];
											if (!AppUtils.isEmpty(shownView.dayLaterData)) {
												dayLaterDate.append(shownView.dayLaterData).append(",");
											}
											if (!AppUtils.isEmpty(shownView.dayTodayData)) {
												dayTodayDate.append(shownView.dayTodayData).append(",");
											}
										}

										for (int i = 0; i < paymentList.getPlanlist().size(); i++) {
											dayPayments = paymentList.getPlanlist().get(i);
											//按颜色状态分别收集对应的日期
											if (dayPayments.getColourstatus().equals("1")){
												dayLaterDate.append(dayPayments.getDate().substring(dayPayments.getDate().length() - 2,dayPayments.getDate().length()));
												dayLaterDate.append(",");
											}else{
												dayTodayDate.append(dayPayments.getDate().substring(dayPayments.getDate().length() - 2,dayPayments.getDate().length()));
												dayTodayDate.append(",");
											}
											for (int j = 0; j < dayPayments.getDayPlanlist().size(); j++) {
												tempPayment = dayPayments.getDayPlanlist().get(j);
												entityCalendar = new Entity_Calendar();
												entityCalendar.setRepaymentData(dayPayments.getDate());
												// Amount is principal plus interest as doubles, e.g.
												// "100" and "5.5" give "105.5"; a non-numeric value
												// throws and lands in the catch below.
												entityCalendar.setRepaymenCash("" + (Double.parseDouble(tempPayment.getPrincipal()) + Double.parseDouble(tempPayment.getInterest())));
												entityCalendar.setRepaymenTitle(tempPayment.getLoantitle());
												entityCalendar.setRepaymenStatus(tempPayment.getStatus());
												entityCalendar.setAdvancerepaytype(tempPayment.getAdvancerepaytype());
												entityCalendar.setRepaymenId(tempPayment.getLoanId());
												entityCalendar.setRepaymenInvestId(tempPayment.getInvestorId());
												calendarEntries.add(entityCalendar);


											}
										}
										// Drops the trailing comma, e.g. "03,07," becomes "03,07";
										// an empty buffer yields "".
										String dayLaterData = AppUtils.isEmpty(dayLaterDate.toString())?"":dayLaterDate.toString().substring(0,dayLaterDate.toString().length()-1);
										String dayTodayData = AppUtils.isEmpty(dayTodayDate.toString())?"":dayTodayDate.toString().substring(0,dayTodayDate.toString().length()-1);
										setPageData(position, dayLaterData, dayTodayData );
									} else {
										// With no plan days on the first page, the marks on this
										// month's view are cleared.
										if (pageNo == 1) {
											setPageData(position, "", "");
											AppUtils.showShortToast(context, getString(R.string.no_data));
										}
									}
									adapter.notifyDataSetChanged();
								}
								// 错误状态处理
								else {
									// A -100 status or a login prompt message triggers auto login;
									// on success the month at currentPage is reloaded with the
									// current paging state, otherwise the user is logged out.
									if (paymentList.getStatusCode() == -100 || String.valueOf(paymentList.getStatusMessage()).contains("请登录")) {
										app.autoLogin(new TwoWayListener() {

											@Override
											public void onAccept() {
												loadPayments(currentPage);
											}

											@Override
											public void onReject() {
												app.logout(context);
											}
										});
									} else if (paymentList.getStatusCode() == -1 || paymentList.getStatusMessage().contains("您已在别处登录")) {
										AppUtils.showShortToast(context, paymentList.getStatusMessage());
										app.logout(context);
									} else {
										AppUtils.showShortToast(context, paymentList.getStatusMessage());
									}
								}
							} catch (Exception e) {
								// Any parsing or conversion failure clears this month's marks and
								// all rows.
								AppUtils.showShortToast(context, getString(R.string.net_exception));
								setPageData(position, "", "");
								adapter.clear();
								calendarEntries.clear();
								adapter.notifyDataSetChanged();
							}

							// Runs after every outcome of the response handler, so the loading
							// dialog and the empty-state label always follow the final list.
							DialogUtils.dismissLoading();
							updateNoDataView();
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Transport failures clear the marks and rows like a parse failure, and also
					// undo a pull-up's pageNo increment.
					DialogUtils.dismissLoading();
					svPayment.onRefreshComplete();
					if (refreshMode == 0 && pageNo > 1) {
						pageNo--;
					}
					AppUtils.showShortToast(context, getString(R.string.net_exception));
					setPageData(position, "", "");
					adapter.clear();
					calendarEntries.clear();
					adapter.notifyDataSetChanged();
					updateNoDataView();
				}
			});
			request.setTag(context);
			RequestManager.getInstance(context).addRequest(request);
		}
	}

	/**
	 * 是否显示无数据的view
	 */
	private void updateNoDataView() {
		// Checks the adapter's own items list, not calendarEntries.
		if (adapter.items.size() > 0) {
			tvNodata.setVisibility(View.GONE);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down always restarts at page 1 of the month at currentPage and replaces the list.
		this.pageNo = 1;
		refreshMode = 1;
		loadPayments(currentPage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Before any page change lastPage is 0, and 0 % 3 equals 498 % 3 = 0, so new marks still
		// land on the view showing the first month.
		refreshMode = 0;
		this.pageNo++;
		loadPayments(lastPage);
	}
}
