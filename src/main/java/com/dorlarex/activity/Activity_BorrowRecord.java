/*
 * Shows the user's borrow records as four fragment pages under a row of radio-button tabs, and
 * requests a record summary from the server each time the screen resumes. A successful response
 * stores two reminder flags in preferences. updateTabIndicators then reads them back to place two
 * red dots, registers the tab listener and checks the starting tab. Tabs and pages drive each
 * other: checking a tab moves the pager to the index in the button's tag, and selecting a page
 * checks the matching tab and shows the advance repayment entry only on page 2.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.adapter.Adapter_ActivityInvestRecord_ViewPager;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_CommonBorrowRecord;
import com.dorlarex.fragment.Fragment_Br_Discharge;
import com.dorlarex.fragment.Fragment_Br_Fundraising;
import com.dorlarex.fragment.Fragment_Br_Repay;
import com.dorlarex.fragment.Fragment_Br_Review;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 借款记录
 */
public class Activity_BorrowRecord extends JJSBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_br_tab)
    RadioGroup rg_title;
    @BindView(R.id.tv_advance_repayment)
    TextView advance_repayment;
    @BindView(R.id.vp_borrow_record)
    ViewPager vpInvest;
    @BindView(R.id.view_point_red_1)
    View view_point_red_1;
    @BindView(R.id.view_point_red_2)
    View view_point_red_2;
    @BindView(R.id.rb_br_review)
    RadioButton rb_br_review;
    /**
     * Screen width in pixels minus two 18dp margins, used to place the red dots; for example,
     * 1080px wide at density 3 gives 1080 - 108 = 972.
     */
    private int indicatorOffset;

    private Fragment_Br_Review reviewFragment;
    private Fragment_Br_Fundraising fundraisingFragment;
    private Fragment_Br_Repay repayFragment;
    private Fragment_Br_Discharge dischargeFragment;
    /**
     * The order in which pages are added fixes the pager indexes 0 to 3, which tab tags and
     * initialTab refer to.
     */
    private List<Fragment> fragments;

    /**
     * Paging values sent as strings with each request; this class never changes them.
     */
    private int searchType = 2;
    private int pageNo = 1;
    private int pageSize = 10;
    private String tabName;
    // 页面跳转传过来的索引
    private int initialTab;
    private Entity_CommonBorrowRecord borrowRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_borrow_record, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);
        setTitleButtons("返回", "借款记录", "");
        // A missing extra gives tab 0; it is read before setupViewPager so the pager opens on it.
        initialTab = getIntent().getIntExtra("tab", 0);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 18dp的间距，乘以屏幕密度得到px的间距，2是两个间距
        indicatorOffset = displayMetrics.widthPixels - (int) (displayMetrics.density * 18 * 2);
        setupViewPager();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onNavClick(int position) {
        super.onNavClick(position);
        // Closes this screen once the base class has handled the navigation click.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理返回键
            finish();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_BorrowRecord", "我的借款记录", "");
        // Reloading here refreshes the dots whenever the user comes back to this screen, not only
        // on first open.
        loadBorrowRecords();
    }

    public void loadBorrowRecords() {
        // With no network only a toast appears, and the dots and tab selection keep their previous
        // state.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            map.put("searchtype", searchType + "");
            map.put("pageno", pageNo + "");
            map.put("pagesize", pageSize + "");
            // The stored value is cast to String, so it has to have been saved as one; "0" is used
            // when nothing is stored.
            map.put("maxPushId", (String) PreferenceUtils.get("pushMaxId", "0"));
            JSONObject jsonObject = new JSONObject(map);
            // 日志中不输出会话标识
            JSONObject logObject = new JSONObject(map);
            // logObject is a separate JSONObject built from the same map, so removing the key here
            // leaves jsonObject, the request body, unchanged.
            logObject.remove("sessionId");
            AppUtils.logInfo("jdoe", "借款记录偿还中上传参数：" + logObject.toString());
            // Volley delivers both callbacks on the main thread, so the listener can update views
            // directly.
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lending-platform.example:9129/message/searchBorrowList", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            AppUtils.logInfo("jdoe", "借款记录偿还中置返回数据："
                                    + jsonObject.toString());
                            try {
                                // Any exception from parsing the response or from the steps after
                                // it ends in the net_exception toast.
                                borrowRecord = new Gson().fromJson(jsonObject.toString(), Entity_CommonBorrowRecord.class);
                                // Status code 0 is the only success case; any other code shows the
                                // server's status message.
                                if (borrowRecord != null && borrowRecord.getStatusCode() == 0) {
                                    // Comparing from the literal treats a null reminder as false;
                                    // only the exact string "1" sets a flag.
                                    if ("1".equals(borrowRecord.getLoanAgreementsReminder())) {
                                        PreferenceUtils.put("jiekuanshenzhong", true);
                                    } else {
                                        PreferenceUtils.put("jiekuanshenzhong", false);
                                    }
                                    if ("1".equals(borrowRecord.getTrusteePayReminder())) {
                                        PreferenceUtils.put("jiekuanchongzhong", true);
                                    } else {
                                        PreferenceUtils.put("jiekuanchongzhong", false);
                                    }
                                    // The dots are drawn from the preferences just written, so
                                    // those writes must come first.
                                    updateTabIndicators();
                                } else
                                    AppUtils.showShortToast(context, borrowRecord.getStatusMessage());
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            }
            );
            // Adds the request to the shared queue and returns at once; the response arrives later
            // through the listener.
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }

    /**
     * 设置小红点
     */
    private void updateTabIndicators() {
        // Reads back the flags that loadBorrowRecords stored, defaulting to false if none was ever
        // saved.
        boolean showJiekuanshenzhongRedNode = (boolean) PreferenceUtils.get("jiekuanshenzhong", false);
        boolean showJiekuanchongzhongRedNode = (boolean) PreferenceUtils.get("jiekuanchongzhong", false);
        if (showJiekuanshenzhongRedNode) {
            // 小红点偏移
            view_point_red_1.setX(indicatorOffset / 4 - 75);
            // With indicatorOffset 972, integer division gives x = 972 / 4 - 75 = 168 for this dot
            // and 972 / 2 - 35 = 451 for the second; both sit at y = 35 px.
            view_point_red_1.setY(35);
            view_point_red_1.setVisibility(View.VISIBLE);
        } else {
            view_point_red_1.setVisibility(View.GONE);
        }
        if (showJiekuanchongzhongRedNode) {
            // 小红点偏移
            view_point_red_2.setX(indicatorOffset / 2 - 35);
            view_point_red_2.setY(35);
            view_point_red_2.setVisibility(View.VISIBLE);
        } else {
            view_point_red_2.setVisibility(View.GONE);
        }
        PreferenceUtils.put("borrowInfo", false);
        app.markMessagesRead(context, "1");
        // The tab listener is registered only here, after a successful response, so tab checks
        // made before then do not move the pager. It is set before setChecked below so that this
        // check reaches onCheckedChanged.
        rg_title.setOnCheckedChangeListener(this);
        // Values 0 to 2 are kept and anything else, 3 included, becomes 0; tab 2 also shows the
        // advance repayment entry.
        switch (initialTab) {
            case 0:
                initialTab = 0;
                break;
            case 1:
                initialTab = 1;
                break;
            case 2:
                initialTab = 2;
                advance_repayment.setVisibility(View.VISIBLE);
                break;
            default:
                initialTab = 0;
                break;
        }
        // Uses the tab index as the child index, so the group's children must be the four buttons
        // in pager order.
        RadioButton radioButton = (RadioButton) rg_title.getChildAt(initialTab);
        // Checking a button other than the current one fires onCheckedChanged, which moves the
        // pager.
        radioButton.setChecked(true);
    }

    private void setupViewPager() {
        fragments = new ArrayList<Fragment>();
        reviewFragment = new Fragment_Br_Review();
        fundraisingFragment = new Fragment_Br_Fundraising();
        repayFragment = new Fragment_Br_Repay();
        dischargeFragment = new Fragment_Br_Discharge();
        fragments.add(reviewFragment);// 审核中
        fragments.add(fundraisingFragment);// 筹款中
        fragments.add(repayFragment);// 还款中
        fragments.add(dischargeFragment);// 已清偿
        // A limit of 4 with four pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        vpInvest.setOffscreenPageLimit(4);
        vpInvest.setAdapter(new Adapter_ActivityInvestRecord_ViewPager(fragments,
                getSupportFragmentManager()));
        // initialTab has not been normalised yet at this point, so the raw extra is passed to the
        // pager.
        vpInvest.setCurrentItem(initialTab);
        vpInvest.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only chooses the analytics label; an unmatched id keeps the previous tabName, which is
        // null on first use.
        switch (checkedId) {
            case R.id.rb_br_review:
                tabName = "审核中button";
                break;
            case R.id.rb_br_fundraising:
                tabName = "筹款中button";
                initialTab = 1;
                break;
            case R.id.rb_br_repay:
                tabName = "偿还中button";
                break;
            case R.id.rb_br_discharge:
                tabName = "已清偿button";
                break;
        }
        EventTracker.trackEvent("Activity_BorrowRecord", "我的借款记录", tabName, "");
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        // The page index comes from the button's tag, which must be an integer string such as "2",
        // or parseInt throws.
        int index = Integer.parseInt(radioButton.getTag().toString());
        // When reached from onPageSelected, this targets the page that is already shown.
        vpInvest.setCurrentItem(index);
    }

    @OnClick({R.id.tv_advance_repayment,
            R.id.tv_header_left
    })
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_advance_repayment:
                EventTracker.trackEvent(this.getClass().getSimpleName(), "借款记录", "提前还款申请记录button", "");
                startActivity(new Intent(context, Activity_PrepaymentApplyRecord.class));
                break;
            case R.id.tv_header_left:
                EventTracker.trackEvent("Activity_OpenBorrowAccess", "开通借款权限", "返回button", "");
                // Opens Activity_Main with the extra index set to the string "2".
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking the tab at this position calls onCheckedChanged only if the tab changes,
            // and that call points the pager at the page just selected.
            RadioButton radioButton = (RadioButton) rg_title.getChildAt(position);
            radioButton.setChecked(true);
            // 只有偿还中页面显示提前还款入口
            if (position != 2) {
                advance_repayment.setVisibility(View.GONE);
            } else {
                advance_repayment.setVisibility(View.VISIBLE);
            }
        }
    }

}
