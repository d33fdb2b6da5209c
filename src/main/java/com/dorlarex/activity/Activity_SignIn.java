/*
 * Shows the daily sign-in screen: on every resume it posts the device and session ids, then fills
 * in the banner, coin count, consecutive-day count, birthday animation and signed status from the
 * reply. A calendar dialog pages through months in a ViewPager backed by three recycled
 * CalendarView instances. Each page change moves the shared calendarDate one month in the swipe
 * direction. It then fetches that month's sign log and marks the signed days on the view at
 * position % 3. When the server reports an expired login, both requests retry after auto-login. A
 * rejected auto-login, or a report of login elsewhere, logs the user out.
 */
package com.dorlarex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_MonthSignLog;
import com.dorlarex.entity.Entity_SignIn;
import com.dorlarex.entity.Entity_SingLog;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DensityUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.calendar.CalendarDate;
import com.dorlarex.views.calendar.CalendarView;
import com.dorlarex.views.calendar.CalendarViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself with each CalendarView as its date listener, so month changes inside a calendar
 * page update the dialog header.
 */
public class Activity_SignIn extends JJSBaseActivity implements CalendarView.CalendarDateListener {

    @BindView(R.id.btn_signin_myjjscoin)
    Button btnMyJJSCoin;
    @BindView(R.id.tv_signin_days)
    TextView tvDays;
    @BindView(R.id.tv_signin_date)
    TextView tvDate;
    @BindView(R.id.gifview_signin)
    ImageView gifView;
    @BindView(R.id.tv_signin_coincount)
    TextView tvCoinCount;
    @BindView(R.id.img_signin_banner)
    ImageView imgBanner;
    @BindView(R.id.gifview_birthday)
    ImageView gifview_birthday;
    @BindView(R.id.tv_signsucceed)
    TextView tvSignSucceed;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.ll_signcount)
    LinearLayout llSignCount;
    /**
     * These views belong to the calendar dialog. They stay null until showCalendarDialog inflates
     * it.
     */
    private ViewPager viewPager;
    private TextView btnPreMonth, btnNextMonth, tvCurrentMonth;
    private CalendarViewAdapter<CalendarView> calendarAdapter;
    private CalendarView[] calendarViews;
    /**
     * Last selected pager position, compared with each new position to tell the swipe direction.
     * It starts equal to the pager's initial item, so the first selection counts as no slide.
     */
    private int currentPage = 498;
    /**
     * "yyyy-MM"-style key built from calendarDate, sent as the date of the month log request.
     */
    private String selectedMonth;
    /**
     * Raw birthday flag from the sign-in reply. Only the string "1" triggers the birthday visuals.
     */
    private String isBirthday;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private Dialog calendarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_signin, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "签到", "日历");
        // bind must run before showToday, which writes to tvDate.
        ButterKnife.bind(this);
        //初始化日期数据
        showToday();
    }

    /**
     * Formats the current device date with year, month and day markers and shows it. It runs once
     * per create, not on each resume.
     */
    private void showToday() {
        Date dateNow = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String nowDate = format.format(dateNow);
        tvDate.setText(nowDate);
    }

    private void startBirthdayAnimation() {
        // Moves gifView vertically from 50 px above to 40 px below its place, reversing each
        // second. The very large repeat count keeps it bobbing for as long as the screen stays
        // open.
        TranslateAnimation mAnimation = new TranslateAnimation(0, 0, -50, 40);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(100000);
        mAnimation.setRepeatMode(Animation.REVERSE);
        gifView.startAnimation(mAnimation);

        // Grows gifview_birthday from zero to 2.5× about its center, as measured at call time.
        // With REVERSE and 3 repeats it plays four one-second passes that alternate growing and
        // shrinking. fillAfter keeps the last frame.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0, 2.5f, 0, 2.5f,
                gifview_birthday.getWidth() / 2,
                gifview_birthday.getHeight() / 2);
        mScaleAnimation.setDuration(1000);
        mScaleAnimation.setRepeatCount(3);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setFillAfter(true);
        gifview_birthday.startAnimation(mScaleAnimation);
    }

    private void loadSignInInfo() {
        // Offline: the content area is swapped for the error image and no request is sent.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            ll_right.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        map.put("ostype", "android");
        JSONObject json = new JSONObject(map);
        // 日志中不输出会话标识
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        AppUtils.logInfo("sign_info", "获取签到信息上传参数：" + new JSONObject(logMap).toString());
        // Pending requests tagged with this activity are cancelled first, so repeated resumes
        // don't stack replies. The new request gets the same tag below.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest("https://www.fintech-portal.example:9129/message/goSignBoard", json,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("sign_info", "获取签到信息返回数据：" + response.toString());
                        try {
                            Entity_SignIn signIn = new Gson().fromJson(response.toString(), Entity_SignIn.class);
                            // statusCode 0 is success. Any other code, or a null parse result,
                            // falls to the login/error branch.
                            if (signIn != null && signIn.getStatusCode() == 0) {
                                isBirthday = signIn.getIsbirthday();
                                GlideHelper.with(context).load(signIn.getImagelink()).placeholder(R.mipmap.ic_default).into(imgBanner);
                                // Gold and count are appended with their unit suffixes as they
                                // come, without being parsed as numbers.
                                tvCoinCount.setText(signIn.getGold() + "个");
                                tvDays.setText(signIn.getCount() + "天");
                                if ("1".equals(isBirthday)) {
                                    gifView.setImageResource(R.drawable.ic_birthday_cake);
                                    gifview_birthday.setVisibility(View.VISIBLE);
                                    startBirthdayAnimation();
                                } else {
                                    gifview_birthday.setVisibility(View.GONE);
                                    gifView.setImageResource(R.mipmap.ic_goldpig);
                                }
                                // The count is compared as a string, so only exactly "25" sets the
                                // flag. The flag is only ever set to true here and is never
                                // cleared.
                                if ("25".equals(signIn.getCount())) {//连续签到25天，设置为true
                                    PreferenceUtils.put(context, "show_sign_mark", true);
                                }
                                // Status "1" means today was already signed: it shows that text
                                // and hides the day-count row. Any other status shows the success
                                // text and the row.
                                if ("1".equals(signIn.getStatus())) {
                                    tvSignSucceed.setText("今日已签到");
                                    llSignCount.setVisibility(View.GONE);
                                } else {
                                    tvSignSucceed.setText("签到成功");
                                    llSignCount.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Expired session: on success auto-login reruns the whole load,
                                // and on rejection it logs out. String.valueOf keeps a null
                                // message from throwing in the check.
                                if (signIn.getStatusCode() == -100 || String.valueOf(signIn.getStatusMessage()).contains("请登录")) {
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            loadSignInInfo();
                                        }

                                        @Override
                                        public void onReject() {//重新登陆处理
                                            app.logout(context);
                                        }
                                    });
                                } else if (signIn.getStatusCode() == -1 || signIn.getStatusMessage().contains("您已在别处登录")) {
                                    AppUtils.showShortToast(context, signIn.getStatusMessage());
                                    app.logout(context);
                                } else {
                                    AppUtils.showShortToast(context, signIn.getStatusMessage());
                                }
                            }
                            // After any parsed reply, success or error code, the content area is
                            // shown again in place of the error image.
                            ll_right.setVisibility(View.VISIBLE);
                            ivError.setVisibility(View.GONE);
                        } catch (Exception e) {
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                            ll_right.setVisibility(View.GONE);
                            ivError.setVisibility(View.VISIBLE);
                        }
                        // Reached on both the success and the exception path; the catch has
                        // already dismissed once, so a second dismiss follows there.
                        DialogUtils.dismissLoading();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissLoading();
                ll_right.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
            }
        });
        request.setTag(this);
        RequestManager.getInstance(this).addRequest(request);
    }

    /**
     * Direction of the last page change. It is reset to NO_SILDE after each page is drawn and when
     * the dialog opens.
     */
    enum SlideDirection {
        RIGHT, LEFT, NO_SILDE
    }

    private SlideDirection slideDirection = SlideDirection.NO_SILDE;


    @Override
    public void onDateSelected(CalendarDate date) {

    }

    @Override
    public void onMonthChanged(CalendarDate date) {
        tvCurrentMonth.setText(date.year + "年" + date.month + "月");
    }

    /**
     * The list holds only the coin button. The default branch ignores any other id.
     */
    @OnClick({R.id.btn_signin_myjjscoin})
    public void onClick(View v) {
        switch (v.getId()) {
            case     R.id.btn_signin_myjjscoin:
                com.analytics.sdk.EventTracker.trackEvent("Activity_SignIn", "签到", "查看我的久金币button", "");
                Intent intent = new Intent(context, Activity_MyJJSCoin.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage("Activity_SignIn", "签到", "");
        // Reloading on every resume refreshes the counts after returning from the coin screen or
        // another activity.
        loadSignInInfo();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        RequestManager.getInstance(this).cancelAll(this);
        super.onDestroy();
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        showCalendarDialog(context);
    }

    /**
     * Each call builds a fresh dialog and resets the month state, so reopening starts again at the
     * initial page with a new CalendarDate rather than the last viewed month.
     */
    private void showCalendarDialog(Context context) {
        View view = ((JJSBaseActivity) context).getLayoutInflater().inflate(R.layout.layout_sign_calendar, null);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        calendarDialog = dialog;
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width is 85% of DensityUtils.getScreenWidth and height is the full value. A value of 1080
        // gives 918 by 1080 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.85), DensityUtils.getScreenWidth(context));
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_ad_bg);
        ll.setLayoutParams(params);
        viewPager = (ViewPager) view.findViewById(R.id.vp_calendar);
        btnPreMonth = (TextView) view.findViewById(R.id.btnPreMonth);
        btnNextMonth = (TextView) view.findViewById(R.id.btnNextMonth);
        tvCurrentMonth = (TextView) view.findViewById(R.id.tvCurrentMonth);
        // The previous and next buttons shift the pager by one page. onPageSelected then moves the
        // month exactly as a swipe would.
        btnPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        View btnClose = view.findViewById(R.id.btn_ad_closed);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // calendarDate, currentPage and slideDirection must be reset before initViewPager, because
        // setting the pager's item fires onPageSelected, which reads them.
        calendarDate = new CalendarDate();
        currentPage = 498;
        slideDirection = SlideDirection.NO_SILDE;
        // Three views serve every page: CalendarViewAdapter is given this fixed array, and
        // setSignDays picks one by position % 3.
        CalendarView[] calendarView = new CalendarView[3];
        for (int i = 0; i < calendarView.length; i++) {
            calendarView[i] = new CalendarView(this, this);
        }
        calendarAdapter = new CalendarViewAdapter<>(calendarView);
        initViewPager();

        // The dialog cannot be closed by the back key or an outside tap; only the close button
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Month currently shown in the dialog. It is changed in place by onPageSelected and read to
     * build selectedMonth.
     */
    CalendarDate calendarDate = new CalendarDate();

    private void initViewPager() {
        viewPager.setAdapter(calendarAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Direction must be found before currentPage is overwritten, so
                // updateSlideDirection compares first and then stores.
                updateSlideDirection(position);
                //当前滑动的月，自动变更
                if (slideDirection == SlideDirection.RIGHT) {
                    if (calendarDate.month == 12) {
                        calendarDate.month = 1;
                        calendarDate.year = calendarDate.year + 1;
                    } else {
                        calendarDate.month = calendarDate.month + 1;
                    }
                } else if (slideDirection == SlideDirection.LEFT) {
                    if (calendarDate.month == 1) {
                        calendarDate.month = 12;
                        calendarDate.year = calendarDate.year - 1;
                    } else {
                        calendarDate.month = calendarDate.month - 1;
                    }
                }
                selectedMonth = calendarDate.formatYear() + "-" + calendarDate.formatMonth();
                AppUtils.logInfo("sign_calendar", position + "");
                AppUtils.logInfo("sign_calendar", selectedMonth);
                // The position is passed on so the reply marks the view that is showing that page.
                loadSignCalendar(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting 498 right after setting the adapter triggers onPageSelected(498). It equals
        // currentPage, so the direction stays NO_SILDE and the month is unchanged, and the first
        // fetch loads the starting month.
        viewPager.setCurrentItem(498);
    }

    /**
     * Equal positions leave the previous direction in place. Since setSignDays resets it to
     * NO_SILDE after each draw, a reselect normally counts as no slide.
     */
    private void updateSlideDirection(int position) {
        if (position > currentPage) {
            slideDirection = SlideDirection.RIGHT;

        } else if (position < currentPage) {
            slideDirection = SlideDirection.LEFT;
        }
        currentPage = position;
    }


    /**
     * Selects the recycled view for the page, e.g. 498 % 3 = 0 and 499 % 3 = 1. It sets the signed
     * days, animates in the swipe direction and redraws, then clears the direction so a later
     * refresh doesn't animate again.
     */
    private void setSignDays(int position,String signDays) {
        calendarViews = calendarAdapter.getViews();
        calendarViews[position % calendarViews.length].setSignCalendar(true);
        calendarViews[position % calendarViews.length].signDays = signDays;
        if (slideDirection == SlideDirection.RIGHT) {
            calendarViews[position % calendarViews.length].animateRight();
        } else if (slideDirection == SlideDirection.LEFT) {
            calendarViews[position % calendarViews.length].animateLeft();
        }
        calendarViews[position % calendarViews.length].refresh();
        slideDirection = SlideDirection.NO_SILDE;
    }

    private void loadSignCalendar(final int position) {
        if (!AppUtils.isNetworkConnected(context)) {
            // 网络错误
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        DialogUtils.showLoading(context);
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", app.deviceId);
        map.put("sessionId", app.sessionId);
        map.put("date", selectedMonth);
        JSONObject json = new JSONObject(map);
        // 日志中不输出会话标识
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        AppUtils.logInfo("sign_calendar", "签到日历上传参数：" + new JSONObject(logMap).toString());
        // Cancels earlier requests carrying the same tag object used below, so fast paging leaves
        // only the latest month's request pending.
        RequestManager.getInstance(context).cancelAll(context);
        JsonObjectRequest request = new JsonObjectRequest("https://www.fintech-portal.example:9129/message/getSignLogOfMonth", json,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.logInfo("sign_calendar", "签到日历返回数据：" + response.toString());
                        Entity_MonthSignLog monthSignLog = new Gson().fromJson(response.toString(),
                                Entity_MonthSignLog.class);
                        if (monthSignLog != null && monthSignLog.getStatusCode() == 0) {
                            List<Entity_SingLog> entity_singLogs = monthSignLog.getSignloglist();
                            // Each log entry contributes the last two characters of its signData,
                            // followed by a comma. The final comma is then cut off, e.g. entries
                            // ending in "05" and "12" give "05,12". An empty list gives "".
                            if (monthSignLog.getSignloglist().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < monthSignLog.getSignloglist().size(); i++) {
                                    buffer.append(monthSignLog.getSignloglist().get(i)
                                            .getSignData()
                                            .substring(monthSignLog.getSignloglist()
                                                    .get(i).getSignData().length() - 2, monthSignLog.getSignloglist().get(i).getSignData().length()));
                                    buffer.append(",");
                                }
                                String signedDays = buffer.toString().substring(0, buffer.toString().length() - 1);
                                setSignDays(position,signedDays);
                            } else {
                                setSignDays(position,"");
                            }
                        } else {
                            if (monthSignLog.getStatusCode() == -100 || String.valueOf(monthSignLog.getStatusMessage()).contains("请登录")) {
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        // The retry uses currentPage rather than the captured
                                        // position. These are equal unless the user paged again
                                        // while auto-login ran.
                                        loadSignCalendar(currentPage);
                                    }

                                    @Override
                                    public void onReject() {//重新登陆处理
                                        app.logout(context);
                                    }
                                });
                            } else if (monthSignLog.getStatusCode() == -1 || String.valueOf(monthSignLog.getStatusMessage()).contains("您已在别处登录")) {
                                AppUtils.showShortToast(context, monthSignLog.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, monthSignLog.getStatusMessage());
                            }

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
        request.setTag(context);
        RequestManager.getInstance(context).addRequest(request);

    }
}
