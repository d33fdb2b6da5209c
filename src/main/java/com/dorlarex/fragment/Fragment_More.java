/*
 * Shows the More page: an activity banner above menu rows that open other screens. onViewCreated
 * builds the banner with a local placeholder image, then calls onHiddenChanged(false) itself. That
 * way the first display, like each later unhide, logs a page view and requests the banner list.
 * requestBannerData replaces activityList and bannerImages from the response and restarts the
 * banner through refreshBanner; the offline and error paths reset both lists to the single
 * placeholder. Banner taps index activityList by position, and the feedback row sends a user
 * without a session through login for a result first.
 */
package com.dorlarex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.activity.Activity_AboutUs;
import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_FeedBack;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Notice;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_GetListActivity;
import com.dorlarex.entity.Entity_SingleAvtivity;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.BannerImageLoader;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_More extends JJSBaseFragment {

    @BindView(R.id.rl_more_activities)
    RelativeLayout rlActivities; //精彩活动
    @BindView(R.id.rl_more_notice)
    RelativeLayout rlNotice;//网站公告
    @BindView(R.id.rl_more_question)
    RelativeLayout rlQuestion;//常见问题
    @BindView(R.id.rl_more_feedback)
    RelativeLayout rlFeedback;//意见反馈
    @BindView(R.id.rl_more_about_us)
    RelativeLayout rlAboutUs;//关于我们
    @BindView(R.id.banner_fragment_more)
    Banner bannerMore;
    @BindView(R.id.iv_title_middle)
    ImageView iv_title_middle;


    /**
     * After a non-empty response its positions line up with bannerImages; while it is empty,
     * banner taps do nothing.
     */
    private List<Entity_SingleAvtivity> activityList = new ArrayList<>();//精彩活动列表
    /**
     * Mixes the placeholder's resource id with image values from the response, which is why its
     * element type is Object.
     */
    private List<Object> bannerImages = new ArrayList<>();//banner图片列表
    /**
     * Fixed at page 1 with 10 entries; nothing here changes them, so only the first page of
     * activities is requested.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    public boolean initialized = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBanner();
        // initBanner runs first because requestBannerData's handlers call refreshBanner on the
        // bannerMore that initBanner configures with its image loader.
        initialized = true;
        onHiddenChanged(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, any loading dialog shown by requestBannerData is closed; the request itself
        // is not cancelled here.
        if (!hidden) {
            com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "更多", "");
            requestBannerData();
        } else {
            DialogUtils.dismissLoading();
        }

    }

    private void initBanner() {
        iv_title_middle.setVisibility(View.VISIBLE);
        // The placeholder resource id is the only image until a response supplies others.
        bannerImages.add(R.mipmap.advert);
        //获取手机的尺寸，为了适配banner的高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float px_24 = 24 * dm.xdpi / 160;
        // The height is width × 310 / 750. For example, a 1080-pixel-wide screen gives 446.4,
        // which the cast below truncates to 446 pixels.
        float height = dm.widthPixels * 310f / 750;//宽和高的比例
        ViewGroup.LayoutParams lp = bannerMore.getLayoutParams();
        lp.height = (int) height;
        bannerMore.setLayoutParams(lp);
        bannerMore.setImageLoader(new BannerImageLoader());
        bannerMore.setImages(bannerImages);
        bannerMore.setIndicatorGravity(7);
        bannerMore.start();
        bannerMore.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Taps are ignored while activityList is empty, as it is with the placeholder;
                // otherwise position selects the activity whose link and title are passed on.
                if (activityList.size() > 0) {
                    startActivity(new Intent(activity, Activity_Agreement.class)
                            .putExtra("type", 27)
                            .putExtra("url", activityList.get(position).getLink())
                            .putExtra("title", activityList.get(position).getTitle()));
                }
            }
        });
    }

    @OnClick({R.id.rl_more_activities, R.id.rl_more_notice, R.id.rl_more_question, R.id.rl_more_feedback,
            R.id.rl_more_about_us, R.id.rl_information_disclosure, R.id.rl_net_loan_knowledge})
    public void myOnclick(View v) {
        // Each case logs a click event, then opens a screen. Three rows share Activity_Agreement
        // and differ only in their title and type extras.
        switch (v.getId()) {
            case R.id.rl_more_activities://精彩活动
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "精彩活动button", "");
                startActivity(new Intent(activity, Activity_Activities.class));
                break;
            case R.id.rl_more_notice://网站公告
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "网站公告button", "");
                startActivity(new Intent(activity, Activity_Notice.class));
                break;
            case R.id.rl_more_question://常见问题
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "常见问题button", "");
                startActivity(new Intent(activity, Activity_Agreement.class)
                        .putExtra("title", "常见问题")
                        .putExtra("type", 58));
                break;
            case R.id.rl_more_feedback:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "意见反馈button", "");
                //跳转意见反馈页面,先判断是否登录
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivityForResult(new Intent(activity, Activity_Login.class), 101);
                } else {
                    // Feedback is opened only when the user's info has loaded. Otherwise a toast is
                    // shown.
                    if (app.userInfo == null) {
                        AppUtils.showShortToast(activity, "服务器错误...");
                    } else {
                        startActivity(new Intent(activity, Activity_FeedBack.class));
                    }
                }

                break;
            case R.id.rl_more_about_us://关于我们
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "关于我们button", "");
                startActivity(new Intent(activity, Activity_AboutUs.class));
                break;
            case R.id.rl_information_disclosure://信息披露
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "信息披露button", "");
                startActivity(new Intent(activity, Activity_Agreement.class)
                        .putExtra("title", "信息披露")
                        .putExtra("type", 67));
                break;
            case R.id.rl_net_loan_knowledge://网贷知识及投资者教育
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "更多", "网贷知识及投资者教育button", "");
                startActivity(new Intent(activity, Activity_Agreement.class)
                        .putExtra("title", "网贷知识及投资者教育")
                        .putExtra("type", 70));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for code 101 opens feedback. This path skips the userInfo check
        // that a direct click makes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101://登录成功后进入意见反馈
                    startActivity(new Intent(activity, Activity_FeedBack.class));
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshBanner() {
        // The running banner is released before bannerImages is handed over again and restarted,
        // so each call shows the list's current contents; callers change bannerImages first.
        bannerMore.releaseBanner();
        bannerMore.setImages(bannerImages);
        bannerMore.start();
    }


    /**
     * banner图片和活动专题数据
     */
    private void requestBannerData() {
        if (!AppUtils.isNetworkConnected(activity)) {
            // Offline, activityList is emptied so taps do nothing and the banner shows only the
            // placeholder, followed by a toast.
            activityList.clear();
            bannerImages.clear();
            bannerImages.add(R.mipmap.advert);
            refreshBanner();
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("deviceId", app.deviceId);
            paramsMap.put("pageno", pageNo + "");
            paramsMap.put("pagesize", pageSize + "");
            paramsMap.put("type", "1");
            JSONObject obj = new JSONObject(paramsMap);
            AppUtils.logInfo("net", "获取精彩活动banner图上传参数：" + obj.toString());
            // The host activity passed here is also this request's tag below.
            RequestManager.getInstance(activity).cancelAll(activity);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.lending.example:9129/message/getlistactivity", obj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("net", "获取精彩活动banner图返回数据：" + response.toString());
                    try {
                        Entity_GetListActivity getListActivity = new Gson().fromJson(response.toString(), Entity_GetListActivity.class);
                        if (getListActivity!=null && getListActivity.getStatusCode() == 0){
                            // activityList is replaced even by an empty list, but bannerImages is
                            // rebuilt only for a non-empty one. An empty response therefore keeps
                            // the previous images while taps are ignored.
                            activityList = getListActivity.getActivitylist();//先收集活动链接地址
                            if (activityList.size()>0) {
                                bannerImages.clear();
                                for (Entity_SingleAvtivity tempEntity : activityList) {
                                    bannerImages.add(tempEntity.getImage());
                                }
                            }
                        }else {
                            // A non-zero status shows the server's message and still reaches
                            // refreshBanner with the lists unchanged.
                            AppUtils.showShortToast(activity, getListActivity.getStatusMessage());
                        }
                        // Runs for both status outcomes, restarting the banner with whatever
                        // bannerImages now holds.
                        refreshBanner();
                    } catch (Exception e) {
                        DialogUtils.dismissLoading();
                        AppUtils.showShortToast(activity, getString(R.string.net_exception));
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors reset to the placeholder like the offline path, but without
                    // a toast.
                    DialogUtils.dismissLoading();
                    activityList.clear();
                    bannerImages.clear();
                    bannerImages.add(R.mipmap.advert);
                    refreshBanner();
                }
            });
            jsonRequest.setTag(activity);
            RequestManager.getInstance(activity).addRequest(jsonRequest);
        }
    }

}
