/*
 * Drives the home tab. It binds the views, loads the banner and the recommended projects through
 * two JSON POSTs to BASE_URL, and routes taps to other screens or to Activity_Main tabs. Both
 * replies pass through one handler into bindHomeData, which fills whichever of bannerList,
 * recommendList and the stored raffle settings a given reply carries. The lifecycle entry points
 * check isViewCreated, so no view update runs before the views are bound or after onDestroyView.
 * refreshLoginState redraws the login-dependent widgets from app.sessionId and app.userInfo. The
 * advert dialog is fetched once per view creation, and its show count is kept in preferences.
 */
package com.dorlarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.analytics.sdk.EventTracker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.dorlarex.activity.Activity_Activities;
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_EnterpriseLoanDetails;
import com.dorlarex.activity.Activity_Exchange;
import com.dorlarex.activity.Activity_Invitation;
import com.dorlarex.activity.Activity_Login;
import com.dorlarex.activity.Activity_Main;
import com.dorlarex.activity.Activity_MemberCenter;
import com.dorlarex.activity.Activity_MyRedPacket;
import com.dorlarex.activity.Activity_NewProjectDetails;
import com.dorlarex.activity.Activity_Notice;
import com.dorlarex.activity.Activity_OpenAccount_JX;
import com.dorlarex.activity.Activity_Recharge;
import com.dorlarex.activity.Activity_Register;
import com.dorlarex.activity.Activity_SignIn;
import com.dorlarex.adapter.HomeAdapter;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Banner_Img;
import com.dorlarex.entity.Entity_Common;
import com.dorlarex.entity.Entity_HomeAdDialog;
import com.dorlarex.entity.Entity_Recommend;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.BannerImageLoader;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.ObservableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页：顶部登录/头像与分享，banner，充值/开户/注册入口，快捷入口（新手宝典、签到、会员中心、红包、
 * 奖励兑换、天天抽大奖、信息披露、风险测评），公告、邀请、活动入口，推荐项目列表，首页广告弹窗。
 * 首页数据每次显示时刷新（Activity_Main回到首页时以false调用setUserVisibleHint），并保存抽奖状态
 * raffleStatus/raffleUrl/raffleShareUrl供其他页面使用。
 */
public class Fragment_Home extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener<ObservableScrollView> {

    /**
     * initBanner recomputes its height; it first shows the bundled default image and is released
     * in onDestroyView.
     */
    @BindView(R.id.banner_fragment_home)
    Banner bannerHome;
    @BindView(R.id.lv_fragmenthome)
    ListViewForScrollView lv_fragmenthome;//推荐项目
    /**
     * Pull-down only; every network path ends with onRefreshComplete, so the spinner stops on
     * success, on failure and when there is no network.
     */
    @BindView(R.id.sv_index)
    PullToRefreshObservableScrollView sv_index;
    /**
     * refreshLoginState sets its label, which must match the branch that ll_pay's click takes;
     * both test the same session and jxIsAccount conditions.
     */
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ll_header_left)
    LinearLayout ll_title_left;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_header_right)
    LinearLayout ll_title_right;
    @BindView(R.id.iv_title_left_headpic)
    ImageView iv_title_left_head;//已登录头像
    @BindView(R.id.tv_header_left_login)
    TextView tv_title_left_login;//未登录"登录"
    @BindView(R.id.tv_header_right)
    TextView tv_title_share;
    @BindView(R.id.iv_title_middle)
    ImageView iv_title_middle;
    @BindView(R.id.iv_home1)
    ImageView iv_home1;
    @BindView(R.id.iv_home2)
    ImageView iv_home2;
    @BindView(R.id.rl_home3)
    RelativeLayout rl_home3;
    @BindView(R.id.view_pointred_personcenter)
    View view_pointred_personcenter;//会员中心红点
    @BindView(R.id.iv_home4)
    ImageView iv_home4;
    @BindView(R.id.iv_home5)
    ImageView iv_home5;
    @BindView(R.id.rl_home6)
    RelativeLayout rl_home6;
    @BindView(R.id.iv_zhuangtai_welcome)
    ImageView iv_zhuangtai_welcome;//抽奖未开始
    @BindView(R.id.iv_zhuangtai_ing)
    ImageView iv_zhuangtai_ing;//抽奖进行中
    @BindView(R.id.iv_zhuangtai_end)
    ImageView iv_zhuangtai_end;//抽奖已结束
    @BindView(R.id.iv_home7)
    ImageView iv_home7;
    @BindView(R.id.iv_home8)
    ImageView iv_home8;
    /**
     * bindHomeData shows it when a successful reply holds an empty recommendList.
     */
    @BindView(R.id.tv_home_nodata)
    TextView tvNodata;
    /**
     * Shown only when a request fails or there is no network while recommendList is empty; it is
     * hidden after any reply arrives, whatever the reply's status.
     */
    @BindView(R.id.tv_rop_nodata1)
    TextView tv_rop_nodata1;

    /**
     * Holds the same recommendList instance, so bindHomeData refills that list in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    public HomeAdapter adapter;
    /**
     * 视图创建完成后为true，Activity_Main据此决定是否刷新首页
     */
    public boolean isViewCreated = false;

    /**
     * Never reassigned, because HomeAdapter keeps this exact list; clear and refill it instead.
     */
    private List<Entity_Recommend> recommendList = new ArrayList<Entity_Recommend>();
    /**
     * 推荐项目的借款id，与recommendList下标一致
     */
    private List<String> recommendLoanIds = new ArrayList<String>();
    /**
     * Holds only items whose isShow is not "0". Once data has arrived its indexes match
     * bannerImages, and it stays empty while the default image shows, which the click guard relies
     * on.
     */
    private List<Entity_Banner_Img> bannerList = new ArrayList<Entity_Banner_Img>();
    /**
     * Typed Object because it mixes kinds: first a drawable resource id for the default image,
     * then each banner's getBannerurl value from the server.
     */
    private List<Object> bannerImages = new ArrayList<Object>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds every @BindView field and the @OnClick handler to this view; the fields cannot be
        // used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventTracker.trackPage(getClass().getSimpleName(), "首页", "");
        initHeader();
        initBanner();
        initList();
        // Must be set before refreshLoginState, which returns at once while this is false.
        isViewCreated = true;
        refreshLoginState();
        // First data load; later loads come from loadData, onHide, onHiddenChanged and
        // pull-to-refresh.
        requestHomeData();
        // The advert request runs only here, so it is made once per view creation and not on each
        // refresh.
        loadAdDialog();
    }

    @Override
    protected void loadData() {
        // Base-class hook; the guard skips the request when the views do not exist yet or have
        // already been destroyed.
        if (isViewCreated) {
            requestHomeData();
        }
    }

    /**
     * Activity_Main回到首页时以false调用setUserVisibleHint，此时刷新首页数据
     */
    @Override
    protected void onHide() {
        super.onHide();
        if (isViewCreated) {
            // The page view is logged again before the refresh, so each such call counts as a
            // visit.
            EventTracker.trackPage(getClass().getSimpleName(), "首页", "");
            requestHomeData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewCreated) {
            // Redraws the header from the current app.sessionId before the new data arrives, since
            // the session may have been set or cleared on another screen.
            refreshLoginState();
            requestHomeData();
        } else {
            // Runs when the fragment is hidden and also when it is shown without views, dismissing
            // any loading dialog left open.
            DialogUtils.dismissLoading();
        }
    }

    private void initHeader() {
        iv_title_middle.setVisibility(View.VISIBLE);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_share.setText("分享");
    }

    private void initBanner() {
        // 服务器图片返回前先显示本地默认图
        bannerImages.add(R.mipmap.advert);
        // banner高度按宽高比750:310适配屏幕
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = bannerHome.getLayoutParams();
        // Example: on a screen 1080 pixels wide, 1080 * 310 / 750 = 446.4, which the cast cuts to
        // 446 pixels.
        lp.height = (int) (dm.widthPixels * 310f / 750);
        bannerHome.setLayoutParams(lp);
        bannerHome.setImageLoader(new BannerImageLoader());
        // Passes the list object itself, so bindHomeData can clear and refill it and hand the same
        // object to setImages again.
        bannerHome.setImages(bannerImages);
        bannerHome.setIndicatorGravity(7);
        bannerHome.start();
        bannerHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 数据返回前点击的是默认图，不跳转；isUrl为"1"的banner打开链接
                if (position < bannerList.size() && "1".equals(bannerList.get(position).getIsUrl())) {
                    EventTracker.trackEvent(Fragment_Home.this.getClass().getSimpleName(), "首页", "banner图button", "");
                    startActivity(new Intent(activity, Activity_Agreement.class)
                            .putExtra("type", 28)
                            .putExtra("url", bannerList.get(position).getLink())
                            .putExtra("title", bannerList.get(position).getTitile()));
                }
            }
        });
    }

    private void initList() {
        sv_index.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        sv_index.setOnRefreshListener(this);
        adapter = new HomeAdapter(recommendList, activity);
        lv_fragmenthome.setAdapter(adapter);
        lv_fragmenthome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.trackEvent(Fragment_Home.this.getClass().getSimpleName(), "首页", "推荐项目item", "");
                // recommendList and recommendLoanIds must have the same length here; a shorter id
                // list would throw on get(position).
                Entity_Recommend item = recommendList.get(position);
                if ("1".equals(item.getIsDebt())) {
                    // 债转标：进入投资页的债权转让列表
                    ((Activity_Main) activity).fortunePage = 3;
                    // Runs after fortunePage is set, so the value is already 3 when the invest tab
                    // is shown.
                    showMainTab(1, R.id.navigation_invest);
                } else if ("1".equals(item.getProducttype())) {
                    // 员工贷/新手标，与理财页一致
                    startActivity(new Intent(activity, Activity_NewProjectDetails.class)
                            .putExtra("id", recommendLoanIds.get(position)));
                } else {
                    // 供应链、企业融资、保理、物流、学员贷：带产品类型，学员贷取学员贷详情
                    startActivity(new Intent(activity, Activity_EnterpriseLoanDetails.class)
                            .putExtra("id", recommendLoanIds.get(position)).putExtra("producttype", item.getProducttype()));
                }
            }
        });
    }

    /**
     * 切换Activity_Main的底部标签
     */
    private void showMainTab(int index, int menuId) {
        // Casts the host, so the fragment must live in Activity_Main, or this throws
        // ClassCastException.
        Activity_Main main = (Activity_Main) activity;
        main.showTab(index);
        // Also selecting the bottom menu item keeps the highlighted item on the tab just shown.
        main.getBottomNavigationView().setSelectedItemId(menuId);
    }

    /**
     * 按登录状态刷新头部、充值入口和会员中心红点
     */
    public void refreshLoginState() {
        // Public, so outside callers can reach it; it must return early when the views are not
        // bound.
        if (!isViewCreated) {
            return;
        }
        // Login state depends only on app.sessionId; userInfo may still be null while a session
        // exists, so each use below checks it.
        if (AppUtils.isEmpty(app.sessionId)) {
            tv_title_left_login.setVisibility(View.VISIBLE);
            iv_title_left_head.setVisibility(View.GONE);
            tv_pay.setText("注册领红包");
            view_pointred_personcenter.setVisibility(View.GONE);
        } else {
            tv_title_left_login.setVisibility(View.GONE);
            iv_title_left_head.setVisibility(View.VISIBLE);
            if (app.userInfo != null && !AppUtils.isEmpty(app.userInfo.getUserpicurl())) {
                Glide.with(activity).load(app.userInfo.getUserpicurl()).into(iv_title_left_head);
            } else {
                // Set explicitly, because otherwise an avatar loaded earlier would stay in the
                // view.
                iv_title_left_head.setImageResource(R.mipmap.headpic_unlogin);
            }
            // With no userInfo the label falls back to the recharge text, the same fallback that
            // ll_pay's click uses.
            if (app.userInfo != null && "0".equals(app.userInfo.getJxIsAccount())) {
                tv_pay.setText("开通存管账户");
            } else {
                tv_pay.setText("充值");
            }
            // 生日月会员中心显示红点
            if ((boolean) PreferenceUtils.get(activity, "huiyuanzhongxin", false)) {
                view_pointred_personcenter.setVisibility(View.VISIBLE);
            } else {
                view_pointred_personcenter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 未登录时进入登录页并返回true
     */
    private boolean goLoginIfNeeded() {
        // Example: with an empty sessionId, a tap on sign-in starts Activity_Login and returns
        // true, so the caller skips Activity_SignIn.
        if (AppUtils.isEmpty(app.sessionId)) {
            startActivity(new Intent(activity, Activity_Login.class));
            return true;
        }
        return false;
    }

    @OnClick({R.id.ll_header_left, R.id.ll_pay, R.id.ll_header_right, R.id.tv_header_left_login, R.id.iv_home1, R.id.iv_home2,
            R.id.rl_home3, R.id.iv_home4, R.id.iv_home5, R.id.rl_home6, R.id.iv_home7, R.id.iv_home8, R.id.ll_notice,
            R.id.ll_invite, R.id.ll_activity})
    public void myOnclick(View v) {
        // Each branch logs a tracking event before acting; targets that need an account go through
        // goLoginIfNeeded, and the rest open directly.
        switch (v.getId()) {
            case R.id.ll_header_left:
            case R.id.tv_header_left_login:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "登录/头像button", "");
                // 已登录时进入"我的"
                if (!goLoginIfNeeded()) {
                    showMainTab(2, R.id.navigation_mine);
                }
                break;
            case R.id.ll_header_right:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "分享button", "");
                ((Activity_Main) activity).showShareDialog(CommonUtil.SHARE_URL, "", AppConstants.SHARE_TEXT, AppConstants.SHARE_TITLE_APP, 0);
                break;
            case R.id.ll_pay:
                // The event label uses the current tv_pay text, so it records which of the three
                // entry labels was tapped.
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", tv_pay.getText().toString() + "button", "");
                // Tests in the same order as refreshLoginState: no session, then no opened
                // account, then recharge.
                if (AppUtils.isEmpty(app.sessionId)) {
                    startActivity(new Intent(activity, Activity_Register.class));
                } else if (app.userInfo != null && "0".equals(app.userInfo.getJxIsAccount())) {
                    startActivity(new Intent(activity, Activity_OpenAccount_JX.class));
                } else {
                    startActivity(new Intent(activity, Activity_Recharge.class));
                }
                break;
            case R.id.iv_home1:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "新手宝典button", "");
                startActivity(new Intent(activity, Activity_Agreement.class).putExtra("title", "新手宝典").putExtra("type", 50));
                break;
            case R.id.iv_home2:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "签到button", "");
                if (!goLoginIfNeeded()) {
                    startActivity(new Intent(activity, Activity_SignIn.class));
                }
                break;
            case R.id.rl_home3:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "会员中心button", "");
                if (!goLoginIfNeeded()) {
                    startActivity(new Intent(activity, Activity_MemberCenter.class));
                }
                break;
            case R.id.iv_home4:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "我的红包button", "");
                if (!goLoginIfNeeded()) {
                    startActivity(new Intent(activity, Activity_MyRedPacket.class));
                }
                break;
            case R.id.iv_home5:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "奖励兑换button", "");
                if (!goLoginIfNeeded()) {
                    startActivity(new Intent(activity, Activity_Exchange.class));
                }
                break;
            case R.id.rl_home6:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "抽奖button", "");
                // Reads the value stored by bindHomeData; before any such reply it is the empty
                // default, which falls through to the not-started toast.
                String raffleStatus = (String) PreferenceUtils.get(activity, "raffleStatus", "");
                if ("3".equals(raffleStatus)) {
                    DialogUtils.showConfirmDialog(activity, null, "啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, null);
                } else if ("1".equals(raffleStatus)) {
                    // Both URLs come from the same stored reply as raffleStatus, or are empty
                    // strings if none was ever saved.
                    startActivity(new Intent(activity, Activity_Agreement.class).putExtra("type", 88).putExtra("title", "天天抽大奖")
                            .putExtra("raffleUrl", (String) PreferenceUtils.get(activity, "raffleUrl", ""))
                            .putExtra("raffleShareUrl", (String) PreferenceUtils.get(activity, "raffleShareUrl", "")));
                } else {
                    AppUtils.showShortToast(activity, "活动即将开始，敬请期待");
                }
                break;
            case R.id.iv_home7:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "信息披露button", "");
                startActivity(new Intent(activity, Activity_Agreement.class).putExtra("title", "信息披露").putExtra("type", 67));
                break;
            case R.id.iv_home8:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "风险测评button", "");
                if (!goLoginIfNeeded()) {
                    startActivity(new Intent(activity, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                }
                break;
            case R.id.ll_notice:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "网站公告button", "");
                startActivity(new Intent(activity, Activity_Notice.class));
                break;
            case R.id.ll_invite:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "邀请好友button", "");
                if (!goLoginIfNeeded()) {
                    startActivity(new Intent(activity, Activity_Invitation.class));
                }
                break;
            case R.id.ll_activity:
                EventTracker.trackEvent(getClass().getSimpleName(), "首页", "精彩活动button", "");
                startActivity(new Intent(activity, Activity_Activities.class));
                break;
        }
    }

    /**
     * 获取首页数据：banner（getBannerList）和推荐项目（getRecommendList）
     */
    private void requestHomeData() {
        // With no network no request is queued; the no-data hint shows only if nothing was loaded
        // before, so old content stays visible.
        if (!AppUtils.isNetworkConnected(activity)) {
            sv_index.onRefreshComplete();
            tv_rop_nodata1.setVisibility(recommendList.size() > 0 ? View.GONE : View.VISIBLE);
            AppUtils.showShortToast(activity, getString(R.string.net_error));
            return;
        }
        // Two independent requests; their replies can arrive in any order, and each updates only
        // the parts it contains.
        requestHomeData("getBannerList");
        requestHomeData("getRecommendList");
    }

    private void requestHomeData(final String method) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        // An empty string is sent instead of null when the user is logged out.
        map.put("sessionId", AppUtils.isEmpty(app.sessionId) ? "" : app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("home", "获取首页数据上传参数：deviceId=" + app.deviceId);
        // Volley sends this as a POST because the JSON body is non-null, and it delivers both
        // listeners on the main thread.
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + method, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("home", "获取首页数据返回数据：" + response.toString());
                // Stopped before parsing, so the spinner ends even if parsing throws.
                sv_index.onRefreshComplete();
                try {
                    // Parsed only for the status fields; bindHomeData reads the same JSON again
                    // for the data.
                    Entity_Common result = new Gson().fromJson(response.toString(), Entity_Common.class);
                    if (result != null && result.getStatusCode() == 0) {
                        bindHomeData(response);
                    } else if (result.getStatusCode() == -100 || String.valueOf(result.getStatusMessage()).contains("请登录")) {
                        app.autoLogin(new TwoWayListener() {
                            @Override
                            public void onAccept() {
                                // Repeats the same method once autoLogin accepts.
                                requestHomeData(method);
                            }

                            @Override
                            public void onReject() {
                                // 首页不强制登录，只清除失效的会话
                                app.logout(activity, 1);
                                refreshLoginState();
                            }
                        });
                    } else {
                        AppUtils.showShortToast(activity, result.getStatusMessage());
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from bindHomeData ends here with a generic
                    // toast.
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
                // Runs after every reply, whatever its status, so the failure hint clears once the
                // server answers.
                tv_rop_nodata1.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sv_index.onRefreshComplete();
                // On failure the old items stay, and the hint shows only when the list is empty.
                tv_rop_nodata1.setVisibility(recommendList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        // The activity tag groups this with that activity's other requests, so they can be
        // cancelled together through Volley's tag-based cancelAll.
        request.setTag(activity);
        RequestManager.getInstance(activity).addRequest(request);
    }

    private void bindHomeData(JSONObject response) {
        Gson gson = new Gson();
        // optJSONArray returns null when the key is absent, so a reply without bannerList keeps
        // the current banner, including the default image.
        JSONArray banners = response.optJSONArray("bannerList");
        if (banners != null && banners.length() > 0) {
            // Both lists are cleared together so their indexes stay aligned for the click guard.
            bannerList.clear();
            bannerImages.clear();
            for (int i = 0; i < banners.length(); i++) {
                Entity_Banner_Img banner = gson.fromJson(banners.optJSONObject(i).toString(), Entity_Banner_Img.class);
                // isShow为"0"的banner不显示
                if (!"0".equals(banner.getIsShow())) {
                    bannerList.add(banner);
                    bannerImages.add(banner.getBannerurl());
                }
            }
            // Restarted after setImages so the banner shows the new set.
            bannerHome.setImages(bannerImages);
            bannerHome.start();
        }
        JSONArray recommends = response.optJSONArray("recommendList");
        // An array that is present but empty still clears the list and shows tvNodata; only a
        // missing key leaves the list as it was.
        if (recommends != null) {
            recommendList.clear();
            recommendLoanIds.clear();
            for (int i = 0; i < recommends.length(); i++) {
                recommendList.add(gson.fromJson(recommends.optJSONObject(i).toString(), Entity_Recommend.class));
                // optString gives an empty string if loanid is missing, which keeps both lists the
                // same length.
                recommendLoanIds.add(recommends.optJSONObject(i).optString("loanid"));
            }
            adapter.notifyDataSetChanged();
            tvNodata.setVisibility(recommendList.size() > 0 ? View.GONE : View.VISIBLE);
        }

        // 抽奖状态：1进行中，3已结束，其他为未开始；只取带抽奖状态的回答（banner接口）
        if (!response.has("raffleStatus")) {
            return;
        }
        String raffleStatus = response.optString("raffleStatus");
        // Stored so myOnclick can act on the raffle state without waiting for a fresh reply.
        PreferenceUtils.put(activity, "raffleStatus", raffleStatus);
        PreferenceUtils.put(activity, "raffleUrl", response.optString("raffleUrl"));
        PreferenceUtils.put(activity, "raffleShareUrl", response.optString("raffleShareUrl"));
        // Exactly one of the three state icons is visible; for "2", neither "1" nor "3" matches,
        // so only the welcome icon shows.
        iv_zhuangtai_ing.setVisibility("1".equals(raffleStatus) ? View.VISIBLE : View.GONE);
        iv_zhuangtai_end.setVisibility("3".equals(raffleStatus) ? View.VISIBLE : View.GONE);
        iv_zhuangtai_welcome.setVisibility(!"1".equals(raffleStatus) && !"3".equals(raffleStatus) ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页广告弹窗：同一flagcode最多显示shownum次（-1不限），记录在flagcode/showcount中
     */
    private void loadAdDialog() {
        // With no network the advert is skipped silently, with no toast and no retry.
        if (!AppUtils.isNetworkConnected(activity)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", app.deviceId);
        map.put("site", "1");
        map.put("sessionId", AppUtils.isEmpty(app.sessionId) ? "" : app.sessionId);
        JSONObject jsonObject = new JSONObject(map);
        AppUtils.logInfo("home", "获取首页弹窗上传参数：deviceId=" + app.deviceId);
        JsonObjectRequest request = new JsonObjectRequest(CommonUtil.BASE_URL + "indexAdvertActivity", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logInfo("home", "获取首页弹窗返回数据：" + response.toString());
                try {
                    Entity_HomeAdDialog entity = new Gson().fromJson(response.toString(), Entity_HomeAdDialog.class);
                    if (entity != null && entity.getStatusCode() == 0 && entity.getIsshow() == 1) {
                        String flagCode = (String) PreferenceUtils.get(activity, "flagcode", "");
                        int showCount = (int) PreferenceUtils.get(activity, "showcount", 0);
                        // A flagcode different from the stored one restarts the count at 0.
                        if (!flagCode.equals(entity.getFlagcode())) {
                            flagCode = entity.getFlagcode();
                            showCount = 0;
                        }
                        // Example: with shownum 2 and a stored flagcode A with count 2, a reply
                        // for A is not shown; a reply with flagcode B resets the count to 0, shows
                        // the dialog, and saves B with count 1. A shownum of -1 always shows.
                        if (showCount < entity.getShownum() || entity.getShownum() == -1) {
                            DialogUtils.showHomeAd(activity, entity.getImagepath(), entity.getLink(), entity.getType(), entity.getModuletype());
                            showCount += 1;
                        }
                        // Saved even when nothing was shown, so the reset count for a new flagcode
                        // persists.
                        PreferenceUtils.put(activity, "flagcode", flagCode);
                        PreferenceUtils.put(activity, "showcount", showCount);
                    }
                } catch (Exception e) {
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, and the advert simply does not appear.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setTag(activity);
        RequestManager.getInstance(activity).addRequest(request);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // Pull-to-refresh reloads the login state and the page data but not the advert.
        refreshLoginState();
        requestHomeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerHome.releaseBanner();
        // Cleared so that loadData, onHide, onHiddenChanged and refreshLoginState stop touching
        // unbound views; onViewCreated sets it again.
        isViewCreated = false;
    }
}
