/*
 * Shows the member center: every resume resizes the card background to the screen width and then
 * posts the session and device ids as a JSON body with Volley. The reply is parsed with Gson into
 * memberInfo, the one piece of shared state, and bindMemberData reads it to highlight the grade,
 * show birthday markers, set the progress bar, toggle six lock icons and fill the benefit texts.
 * ButterKnife bindings must be in place before the first resume, and each of the six member icons
 * opens a detail screen after logging an event.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_MemberCenter;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_MemberCenter extends JJSBaseActivity {
    /**
     * iv_1 to iv_5 are TextViews; bindMemberData gives the one matching the grade a top compound
     * drawable.
     */
    @BindView(R.id.iv_1)
    TextView iv_1;
    @BindView(R.id.iv_2)
    TextView iv_2;
    @BindView(R.id.iv_3)
    TextView iv_3;
    @BindView(R.id.iv_4)
    TextView iv_4;
    @BindView(R.id.iv_5)
    TextView iv_5;
    @BindView(R.id.v_red_point)
    View v_red_point;
    //会员卡的最底下浅色阴影的背景
    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.tv_birthday_gif)
    ImageView tv_birthday_gif;
    @BindView(R.id.ll_birthday_gif)
    LinearLayout ll_birthday_gif;
    @BindView(R.id.pb_member)
    ProgressBar pb_member;
    /**
     * The six clickable entries handled by myOnclik.
     */
    @BindView(R.id.iv_member1)
    ImageView iv_member1;
    @BindView(R.id.iv_member2)
    ImageView iv_member2;
    @BindView(R.id.iv_member3)
    ImageView iv_member3;
    @BindView(R.id.iv_member4)
    ImageView iv_member4;
    @BindView(R.id.iv_member5)
    ImageView iv_member5;
    @BindView(R.id.iv_member6)
    ImageView iv_member6;
    /**
     * Lock icons; each is visible when its flag in memberInfo is 0.
     */
    @BindView(R.id.iv_lock1)
    ImageView iv_lock1;
    @BindView(R.id.iv_lock2)
    ImageView iv_lock2;
    @BindView(R.id.iv_lock3)
    ImageView iv_lock3;
    @BindView(R.id.iv_lock4)
    ImageView iv_lock4;
    @BindView(R.id.iv_lock5)
    ImageView iv_lock5;
    @BindView(R.id.iv_lock6)
    ImageView iv_lock6;
    @BindView(R.id.tv_chengzhang)
    TextView tv_chengzhang;
    @BindView(R.id.tv_grow_zhi)
    TextView tv_grow_zhi;
    @BindView(R.id.tv_jiujinbi_times)
    TextView tv_jiujinbi_times;
    @BindView(R.id.tv_libao)
    TextView tv_libao;
    @BindView(R.id.tv_shengji)
    TextView tv_shengji;
    @BindView(R.id.tv_jiangli)
    TextView tv_jiangli;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;

    /**
     * Written by the response listener and read by bindMemberData; null until the first reply is
     * parsed.
     */
    private Entity_MemberCenter memberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity__member_center, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "会员中心", "");
        // ButterKnife.bind(this) searches the activity's window for the @BindView ids, so it
        // follows setLayout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "会员中心", "");
        // Resizing also starts the data request, so member data is fetched again on every return
        // to this screen.
        setupCardLayout();
    }

    /**
     * 会员卡的bg图，伸缩与适配。
     */
    private void setupCardLayout() {
        // Card width is the screen width less 24 dp, converted with the display density and
        // truncated to whole pixels. At 1080 px wide and density 3.0: 1080 - 24 * 3.0 = 1008.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //根据dpi，算出当前机所需要的像素点。
        float marginPx = 24 * dm.density;
        //所要适配的机器的屏幕的像素点-24dp对应的像素点
        float width = (int) (dm.widthPixels - marginPx);
        iv_card.setBackgroundResource(R.mipmap.ic_member_center_bottem);
        ViewGroup.LayoutParams params = iv_card.getLayoutParams();
        // Height follows width in the 383:698 proportion, truncated: width 1008 gives 1008 * 383 /
        // 698.0 = 553.1, so 553 px.
        params.height = (int) (width * 383 / 698.0f);
        params.width = (int) (width);
        iv_card.setLayoutParams(params);
        // Called last, so the request starts only after the card has its size.
        loadMemberData();
    }

    public void loadMemberData() {
        // Without a connection it only shows a toast and returns; no loading dialog opens and the
        // views keep their earlier content.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            return;
        }
        // The loading dialog opened here is closed in the success path, the exception path and the
        // error listener.
        DialogUtils.showLoading(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", app.sessionId);
        params.put("deviceId", app.deviceId);

        // The map becomes the JSON request body; with a non-null body Volley's JsonObjectRequest
        // sends a POST.
        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("会员中心", "会员中心提交数据");
        // Cancels requests still tagged with this activity, such as one left from an earlier
        // resume, before a new one is queued; the tag is set below.
        RequestManager.getInstance(this).cancelAll(this);
        JsonObjectRequest memberequest = new JsonObjectRequest("https://www.lending.example:9129/message/vipCenter", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("会员中心", "会员中心返回数据：" + response.toString());
                try {
                    // Closed before parsing, so the dialog is gone even when the parse or binding
                    // throws.
                    DialogUtils.dismissLoading();
                    //数据解析
                    memberInfo = new Gson().fromJson(response.toString(), Entity_MemberCenter.class);

                    // A status code of 0 is the only case that updates the views; any other code
                    // shows the server's status message.
                    if (memberInfo != null && memberInfo.getStatusCode() == 0) {
                        bindMemberData();
                    } else {
                        AppUtils.showShortToast(context, memberInfo.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or binding ends here with a generic error
                    // toast.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog; no message is shown and the
                // views are left unchanged.
                DialogUtils.dismissLoading();
            }
        });
        // The tag lets the cancelAll call above find this request on the next resume.
        memberequest.setTag(this);
        RequestManager.getInstance(this).addRequest(memberequest);
    }

    /**
     * 绑定会员相关数据
     */
    private void bindMemberData() {
        // Only the TextView matching a gradeId of 1 to 5 gets its icon; other values change
        // nothing, and a TextView set for an earlier grade keeps its icon.
        switch (memberInfo.getGradeId()) {
            case 1:
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_member1);
                // setCompoundDrawables draws a drawable only with bounds already set, so each is
                // sized to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_1.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                Drawable drawable2 = getResources().getDrawable(R.mipmap.ic_member2);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                iv_2.setCompoundDrawables(null, drawable2, null, null);
                break;
            case 3:
                Drawable drawable3 = getResources().getDrawable(R.mipmap.ic_member3);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                iv_3.setCompoundDrawables(null, drawable3, null, null);
                break;
            case 4:
                Drawable drawable4 = getResources().getDrawable(R.mipmap.ic_member4);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                iv_4.setCompoundDrawables(null, drawable4, null, null);
                break;
            case 5:
                Drawable drawable5 = getResources().getDrawable(R.mipmap.ic_member5);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                iv_5.setCompoundDrawables(null, drawable5, null, null);
                break;
        }
        // A birthday month status of 1 shows the red dot; any other value removes it from the
        // layout.
        if (memberInfo.getBirthdayMonthstatus() == 1) {
            v_red_point.setVisibility(View.VISIBLE);
        } else {
            v_red_point.setVisibility(View.GONE);
        }
        if (memberInfo.getBirthdayMonthstatus() == 1) {
            ll_birthday_gif.setVisibility(View.VISIBLE);
            tv_birthday_gif.setVisibility(View.VISIBLE);
            // Rocks between 30 and -30 degrees around the image's centre, taken from its width and
            // height at the moment the reply is bound.
            RotateAnimation rotate = new RotateAnimation(30, -30, tv_birthday_gif.getWidth() / 2, tv_birthday_gif.getHeight() / 2);
            rotate.setDuration(200);
            // With REVERSE mode each 200 ms pass swings back the other way, and 10000 repeats keep
            // it moving for about 2000 seconds; setFillAfter keeps the last angle when it stops.
            rotate.setRepeatCount(10000);
            rotate.setRepeatMode(Animation.REVERSE);
            rotate.setFillAfter(true);
            tv_birthday_gif.startAnimation(rotate);
        } else {
            // INVISIBLE, unlike GONE for the dot, keeps the birthday area's space in the layout.
            ll_birthday_gif.setVisibility(View.INVISIBLE);
            tv_birthday_gif.setVisibility(View.INVISIBLE);
        }
        //设置进度条
        switch (memberInfo.getGradeId()) {
            // Grades 1 to 5 map to progress 1, 3, 5, 7 and 10; other grades leave the bar at its
            // previous value.
            case 1:
                pb_member.setProgress(1);
                break;
            case 2:
                pb_member.setProgress(3);
                break;
            case 3:
                pb_member.setProgress(5);
                break;
            case 4:
                pb_member.setProgress(7);
                break;
            case 5:
                pb_member.setProgress(10);
                break;
        }
        tv_grow_zhi.setText("我的成长值：" + memberInfo.getGrowValue());
        //为0时显示锁定图标
        if (memberInfo.getIsBirthdayScore() == 0) {
            iv_lock1.setVisibility(View.VISIBLE);
        } else {
            iv_lock1.setVisibility(View.GONE);
        }

        // Each flag equal to 0 shows its lock, and any other value hides it.
        if (memberInfo.getIsBirthdayMonth() == 0) {
            iv_lock2.setVisibility(View.VISIBLE);
        } else {
            iv_lock2.setVisibility(View.GONE);
        }

        if (memberInfo.getIsUpgrade() == 0) {
            iv_lock3.setVisibility(View.VISIBLE);
        } else {
            iv_lock3.setVisibility(View.GONE);
        }

        if (memberInfo.getIsGrow() == 0) {
            iv_lock4.setVisibility(View.VISIBLE);
        } else {
            iv_lock4.setVisibility(View.GONE);
        }

        if (memberInfo.getIsTransit() == 0) {
            iv_lock5.setVisibility(View.VISIBLE);
        } else {
            iv_lock5.setVisibility(View.GONE);
        }

        if (memberInfo.getIsDiccount() == 0) {
            iv_lock6.setVisibility(View.VISIBLE);
        } else {
            iv_lock6.setVisibility(View.GONE);
        }

        // The multiplier text is set whatever the flags say, unlike the texts below.
        tv_jiujinbi_times.setText("生日当天签到、首笔投资可获得" + memberInfo.getBirthdayInfo() + "倍久金币奖励");
        // Each benefit text follows the same flag as its lock icon: 0 shows the upgrade
        // placeholder, and any other value shows the detail from memberInfo. This one shares the
        // birthday-month flag with iv_lock2.
        if (memberInfo.getIsBirthdayMonth() == 0) {
            tv_libao.setText("升级后享有");
        } else {
            tv_libao.setText("生日当月可领取：" + memberInfo.getBirthdayMonthInfo());
        }

        if (memberInfo.getIsUpgrade() == 0) {
            tv_shengji.setText("升级后享有");
        } else {
            tv_shengji.setText("成功升到本级，可获得" + memberInfo.getUpgradeInfo());
        }

        if (memberInfo.getIsGrow() == 0) {
            tv_chengzhang.setText("升级后享有");
        } else {
            tv_chengzhang.setText("月投资额涨幅超过" + memberInfo.getGrowScope() + "，次月可获得" + memberInfo.getGrowInfo());
        }

        if (memberInfo.getIsTransit() == 0) {
            tv_jiangli.setText("升级后享有");
        } else {
            tv_jiangli.setText("可将自己的红包、体验金、加息券转赠他人");
        }

        if (memberInfo.getIsDiccount() == 0) {
            tv_tixian.setText("升级后享有");
        } else {
            tv_tixian.setText(memberInfo.getDiccountInfo());
        }

    }

    /**
     * Bound by ButterKnife to the six member entries; each case logs a tracking event and opens
     * one detail activity.
     */
    @OnClick({R.id.iv_member1, R.id.iv_member2, R.id.iv_member3, R.id.iv_member4, R.id.iv_member5, R.id.iv_member6})
    public void myOnclik(View v) {
        // AppUtils.isRepeatCall decides per view id whether this click is dropped as a repeat.
        if (AppUtils.isRepeatCall(v.getId())) return;
        switch (v.getId()) {
            case R.id.iv_member1://生日多倍久金币
                EventTracker.trackEvent(getClass().getSimpleName(), "会员中心", "查看详情（生日多倍久金币）button", "");
                startActivity(new Intent(this, Activity_Times_Bi.class));
                break;
            case R.id.iv_member2://生日大礼包
                EventTracker.trackEvent(getClass().getSimpleName(), "会员中心", "查看详情（生日大礼包）button", "");
                startActivity(new Intent(this, Activity_Birthday_Reward.class));
                break;
            case R.id.iv_member3://升级奖励
                EventTracker.trackEvent(getClass().getSimpleName(), "会员中心", "查看详情（升级奖励）button", "");
                startActivity(new Intent(this, Activity_UpGrade_Reward.class));
                break;
            case R.id.iv_member4://月投资成长奖励
                EventTracker.trackEvent(getClass().getSimpleName(), "会员中心", "（投资成长奖励）查看详情button", "");
                startActivity(new Intent(this, Activity_Grow_Reward.class));
                break;
            case R.id.iv_member5://奖励转赠
                EventTracker.trackEvent(getClass().getSimpleName(), "会员中心", "查看详情（奖励转赠）button", "");
                startActivity(new Intent(this, Activity_Reward_Largess.class));
                break;
            case R.id.iv_member6://提现福利
                EventTracker.trackEvent(getClass().getSimpleName(), "会员中心", "查看详情（提现福利）button", "");
                startActivity(new Intent(this, Activity_Withdraw_Welfale.class));
                break;
        }
    }
}
