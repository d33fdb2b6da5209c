/*
 * Shows the result screen after a claim purchase. onCreate reads the order details from the
 * launching Intent and fills in the amount, the reward line, the cash-offer row and the title bar.
 * It then increments a stored purchase counter and sends a purchase event to both analytics
 * services. The bound view fields are usable only after ButterKnife.bind runs in onCreate. onClick
 * logs an event for each tappable row or the header's right button, then opens the main screen or
 * a web page in Activity_Agreement.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_ConfigButton;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Activity_ClaimsSucceed extends JJSBaseActivity {

    private String title;
    private String loanId;
    private String amount;
    private String biNumber;
    private String scorePoints;
    private String cjqNum;
    private String buttonName;
    private String showButton;
    private String orderId;
    private String extraM;
    private String extraL;
    @BindView(R.id.tv_investsum)
    TextView tv_investsum;
    @BindView(R.id.tv_invest_config)
    TextView tv_invest_config;
    @BindView(R.id.ll_invest_no_config)
    LinearLayout llNoConfig;
    @BindView(R.id.ll_invest_continue)
    LinearLayout llContinue;
    @BindView(R.id.ll_invest_back_to_home)
    LinearLayout llBackToHome;
    @BindView(R.id.ll_jiangli)
    LinearLayout ll_jiangli;
    @BindView(R.id.tv_jiangli)
    TextView tv_jiangli;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.ll_claims_succeed_money)
    LinearLayout ll_claims_succeed_money;
    @BindView(R.id.v_money_line)
    View v_money_line;

    @BindView(R.id.tv_claims_succeed_money)
    TextView tv_claims_succeed_money;

    @BindView(R.id.tv_header_right)
    public TextView tv_Finish;
    private Entity_ConfigButton configButton;

    /**
     * Answers false to the base class's swipe query.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trackPage("Activity_ClaimsSucceed", "购买债权成功页", "");
        setLayout(R.layout.activity_claims_succeed, HEAD_TYPE_TITLE);
        // Binding must come after setLayout so the views in activity_claims_succeed exist, because
        // every line below writes to a bound field.
        ButterKnife.bind(this);
        isBackBlocked = true;

        //获取参数
        title = getIntent().getStringExtra("title");
        loanId = getIntent().getStringExtra("loanid");
        amount = getIntent().getStringExtra("amount");
        biNumber = getIntent().getStringExtra("biNumber");
        scorePoints = getIntent().getStringExtra("scorePoints");
        cjqNum = getIntent().getStringExtra("cjqNum");
        buttonName = getIntent().getStringExtra("buttonName");
        showButton = getIntent().getStringExtra("isShowButton");
        // A missing extra is null, and "0".equals(null) is false, so an absent cjqNum or
        // scorePoints counts as nonzero here. For example, cjqNum "1" with scorePoints "50" takes
        // this first branch and shows both the lottery chance and 50 coins. cjqNum "0" with
        // scorePoints "0" matches no branch and leaves ll_jiangli at its layout visibility.
        if (!"0".equals(cjqNum) && !"0".equals(scorePoints)) {
            ll_jiangli.setVisibility(View.VISIBLE);
            tv_jiangli.setText(Html.fromHtml("<font color='#f64200'>抽奖机会</font>和" + "<font color='#f64200'>" + scorePoints + "久金币" + "</font>"));
        } else if (!"0".equals(cjqNum)) {
            ll_jiangli.setVisibility(View.VISIBLE);
            tv_jiangli.setText(Html.fromHtml("<font color='#f64200'>抽奖机会</font>"));
        } else if (!"0".equals(scorePoints)) {
            ll_jiangli.setVisibility(View.VISIBLE);
            tv_jiangli.setText(Html.fromHtml("<font color='#f64200'>" + scorePoints + "久金币" + "</font>"));
        }

        // Only the exact string "1" reveals the cash-offer row and its divider. Null or any other
        // value hides both with GONE, so they take no space.
        if ("1".equals(showButton)) {
            ll_claims_succeed_money.setVisibility(View.VISIBLE);
            v_money_line.setVisibility(View.VISIBLE);
            tv_claims_succeed_money.setText(Html.fromHtml("恭喜您，开启赚钱新技能，点我领" + "<font color='#fe8a3c'>20元现金</font>"));
        } else {
            ll_claims_succeed_money.setVisibility(View.GONE);
            v_money_line.setVisibility(View.GONE);
        }
        if ("点我领20元现金".equals(buttonName)){
        }

        // title must be non-null here. A title of six or more characters is cut to five plus an
        // ellipsis, so "ABCDEFG" with loanId "88" becomes "ABCDE… 88", while "ABCDE" becomes
        // "ABCDE 88". A title of exactly six characters is cut as well.
        if (title.length() >= 6) {
            setTitleButtons("", title.substring(0, 5) + "… " + loanId, "完成");
        } else {
            setTitleButtons("", title + " " + loanId, "完成");
        }
        tv_investsum.setText(AppUtils.formatAmountFloor(amount));
        //累计投资次数，第二次投资时显示投资标记
        int count = (int) PreferenceUtils.get(context, "invest_count", 0);
        count += 1;
        PreferenceUtils.put(context, "invest_count", count);
        // The check uses the value read back from preferences, not the local count. Only the visit
        // that makes the stored count exactly 2 sets show_invest_mark, and nothing here clears it
        // again.
        if ((int) PreferenceUtils.get(context, "invest_count", 0) == 2) {
            PreferenceUtils.put(context, "show_invest_mark", true);
        }

        // Date and time come from two separate currentTimeMillis calls formatted in the default
        // time zone, so near midnight the two strings can straddle a second or a day.
        SimpleDateFormat sDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sTime = new SimpleDateFormat("HH:mm:ss");
        String date = sDate.format(new java.util.Date(System.currentTimeMillis()));
        String time = sTime.format(new java.util.Date(System.currentTimeMillis()));
        AppUtils.logInfo("dev", "orderId==" + orderId);
        //日志打点
        EventTracker.trackPage(getClass().getSimpleName(), "投资成功", "&date=" + date + "&time=" + time + "&userId=" + app.userInfo.getUserid() + "&name=" + app.userInfo.getLoginname() +
                "&orderId=" + orderId + "&orderAmount=" + amount + "&phone=" + app.userInfo.getMobilePhone());
        // The same order fields are sent twice: as a query-style string to EventTracker above and
        // as this map to MobclickAgent under the event id "invest". app.userInfo must be non-null
        // for both.
        Map<String, String> map = new HashMap<String, String>();
        map.put("date", date);
        map.put("time", time);
        map.put("username", app.userInfo.getLoginname());
        map.put("userId", app.userInfo.getUserid());
        map.put("orderId", orderId);
        map.put("orderAmount", amount);
        map.put("phone", app.userInfo.getMobilePhone());

        MobclickAgent.onEvent(context, "invest", map);

    }

    /**
     * The view binding class attaches a debounced listener to each of these five views and
     * forwards its clicks here, so the switch tells them apart by view id.
     */
    @OnClick({R.id.ll_invest_continue,
            R.id.ll_invest_back_to_home,
            R.id.tv_invest_config,
            R.id.ll_claims_succeed_money,
            R.id.tv_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Continue and the header's finish button both open the main screen with index "1" and
            // selection "3" and then close this screen. Back-to-home passes index "0" and leaves
            // this screen on the back stack.
            case R.id.ll_invest_continue:
                //继续投资
                EventTracker.trackEvent(getClass().getSimpleName(), "购买成功", "继续购买button", "");
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "3"));
                finish();
                break;
            case R.id.ll_invest_back_to_home:
                //返回首页
                EventTracker.trackEvent(getClass().getSimpleName(), "投资成功", "返回首页button", "");
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "0"));
                break;
            // Opens Activity_Agreement with type 59 and a fixed title, and leaves this screen open
            // underneath.
            case R.id.ll_claims_succeed_money:
                EventTracker.trackEvent(getClass().getSimpleName(), "投资成功", "领钱条目点击", "");
                startActivity(new Intent(context, Activity_Agreement.class)
                        .putExtra("type", 59)
                        .putExtra("title", "领现金"));
                break;
            case R.id.tv_header_right:
                EventTracker.trackEvent("Activity_InvestJX_Succeed", "投资成功", "完成button", "");
                //投资成功完成
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "1").putExtra("selection", "3"));
                finish();
                break;
            case R.id.tv_invest_config:
                EventTracker.trackEvent(getClass().getSimpleName(), "投资成功", "后台配置按钮button", "");
                // The config row launches a page only when configButton holds a value. It passes
                // that button's URL along with type 60.
                if (configButton != null) {
                    startActivity(new Intent(context, Activity_Agreement.class)
                            .putExtra("type", 60)
                            .putExtra("title", "久金所")
                            .putExtra("url", configButton.getButtonUrl()));
                }
                break;
        }
    }


}
