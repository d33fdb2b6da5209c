package com.dorlarex.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.sdk.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.JJSApplication;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.Callback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_FloatIcon;
import com.dorlarex.entity.Entity_ShareUrl;
import com.dorlarex.entity.Entity_Update;
import com.dorlarex.entity.Entity_UserInfo;
import com.dorlarex.fragment.Fragment_Fortune;
import com.dorlarex.fragment.Fragment_Home;
import com.dorlarex.fragment.Fragment_More;
import com.dorlarex.fragment.Fragment_MyAccount;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.NavigationViewUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.DraggableAdView;
import com.belratix.android.MAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on members inherited from JJSBaseActivity: context, app, setLayout with HEAD_TYPE_NONE,
 * and showShareDialog. The app field is assigned again in initAnalytics, which onCreate calls
 * before checkAppUpdate and before any listener or lifecycle callback below can read app.deviceId,
 * app.sessionId or app.userInfo.
 */
public class Activity_Main extends JJSBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setLayout has inflated
     * activity_main; until then the field is null, and so is the value getBottomNavigationView
     * returns.
     */
    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;
    /**
     * Root layout of the screen. showTab repaints its background for each tab, and
     * DraggableAdView.show receives it as the parent of the floating icon, so every icon removal
     * goes through rl_jjs.removeView followed by invalidate.
     */
    @BindView(R.id.rl_ac_main)
    RelativeLayout rl_jjs;

    /**
     * Assigned only inside updateLauncherIcon. enableComponent and disableComponent dereference
     * it, so they are called only from that method's branches after it has been set.
     */
    private PackageManager packageManager;
    /**
     * Twenty-five launcher alias names. updateLauncherIcon builds all of them and disableAllIcons
     * disables all of them together, so after each run of updateLauncherIcon only the one alias
     * its branch enables remains enabled.
     */
    private ComponentName splashAlias;
    private ComponentName ganEnAlias;
    private ComponentName pingAnAlias;
    private ComponentName shengDanAlias;
    private ComponentName chuXiAlias;
    private ComponentName cunJieAlias;
    private ComponentName yuanXiaoAlias;
    private ComponentName duanWuAlias;
    private ComponentName qiXiAlias;
    private ComponentName zhongQiuAlias;
    private ComponentName yuanDanAlias;
    private ComponentName qingRenAlias;
    private ComponentName fuNvAlias;
    private ComponentName xiaoFeiAlias;
    private ComponentName yuRenAlias;
    private ComponentName shiJieAlias;
    private ComponentName laoDongAlias;
    private ComponentName qingNianAlias;
    private ComponentName muQinAlias;
    private ComponentName erTongAlias;
    private ComponentName fuQinAlias;
    private ComponentName jianDangAlias;
    private ComponentName jiaoShiAlias;
    private ComponentName guoQingAlias;
    private ComponentName shengRiAlias;

    /**
     * Assigned in initAnalytics. showTab opens a transaction on it, so showTab must not run before
     * initAnalytics; onCreate keeps that order by calling initAnalytics before it syncs the
     * navigation selection.
     */
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment is created on its first visit and then kept: later visits only show it
     * again and other tabs hide it, so the instance and its state survive tab switches. Null means
     * the tab has not been opened yet, which is why hideAllFragments and onResume test for null
     * first.
     */
    private Fragment_Home homeFragment;
    private Fragment_Fortune fortuneFragment;
    private Fragment_MyAccount accountFragment;
    private Fragment_More moreFragment;

    /**
     * Last reply from the update check. checkAppUpdate stores it here before it calls
     * showUpdatePrompt, which hands this field to the update dialog.
     */
    private Entity_Update updateInfo;
    private PushAgent pushAgent;
    /**
     * Replaced by every parsed float-icon reply, successful or not. The icon's click callback
     * reads this field at tap time rather than capturing a value, so a tap acts on the most recent
     * reply.
     */
    private Entity_FloatIcon floatIconInfo;

    /**
     * Returns the bound navigation view; it is null before ButterKnife.bind has run in onCreate.
     */
    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    /**
     * The floating icon currently attached to rl_jjs, or null. Each removal path runs the same
     * four steps: hide it, remove it from rl_jjs, invalidate the layout and set this field to
     * null, so a later removal or a new icon does not act on a stale view.
     */
    public ImageView floatIconView;
    /**
     * Tab indices. Because they are final and initialised with constants they are constant
     * expressions, which showTab needs for its case labels. The same numbers appear as literals in
     * the navigation listener guards, in onNewIntent's index strings and in onKeyDown.
     */
    private final int homeTab = 0;
    private final int investTab = 1;
    private final int mineTab = 2;
    private final int moreTab = 3;
    /**
     * Tab currently on screen. Every showTab branch writes it, and the navigation listener
     * compares against it so that selecting the current tab again does nothing.
     */
    public int currentTab = 0;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 puts the first press on
     * the home tab far outside the two-second window, so the first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Page index that showTab passes to the invest fragment's view pager when that fragment
     * already exists. It comes from the selection extra, is reset to 0 by the navigation bar's
     * invest item, and is set by some float-icon links.
     */
    public int fortunePage = 0;
    public int pendingTab = 0;
    public int termCode = 0;
    public int sortCode = 0;
    public int typeCode = 0;
    /**
     * Chooses the locationType loadFloatIcon requests: 0 on the home tab, 1 to 4 for invest pages,
     * and -1 to stop requests, as the mine and more items do. loadFloatIcon also compares a copy
     * of it taken at send time with the current value to drop replies that come back too late.
     */
    public int locationIndex = 0;
    /**
     * True until the first loadFloatIcon call, which only clears it and sends nothing; it never
     * turns true again for this instance. When the app opens on the home tab, that first call is
     * the one showTab makes during onCreate, so the first real request comes from onResume.
     */
    private boolean firstLoad = true;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts launches: the stored value is read, incremented and written back, so a fresh
        // install reads the default 0 and stores 1. The cast expects PreferenceUtils to return a
        // boxed Integer for this key.
        int openCount = (int) PreferenceUtils.get(getApplicationContext(), "open_count", 0);
        PreferenceUtils.put(getApplicationContext(), "open_count", openCount + 1);
        AppUtils.logInfo("app_debug", "" + ((int) PreferenceUtils.get(getApplicationContext(), "open_count", 0)));

        // Equality rather than >= makes this fire on one launch only: the tenth onCreate sets
        // show_open_mark, a later onResume on the home tab shows the mark dialog once and clears
        // the flag, and later launches never set it again.
        if (((int) PreferenceUtils.get(getApplicationContext(), "open_count", 0)) == 10) {
            PreferenceUtils.put(getApplicationContext(), "show_open_mark", true);
        }

        // All tracker options are set before EventTracker.init(this), so they are in place when
        // the tracker is initialised.
        EventTracker.setLogEnabled(true);
        EventTracker.setSessionContinueMillis(300);
        EventTracker.setAppVersion(AppUtils.getVersionName(context));
        EventTracker.setChannel(AppUtils.getChannel(context));
        EventTracker.init(this);

        MAgent.init(this);

        // The layout is inflated before ButterKnife.bind, which looks up R.id.navigation and
        // R.id.rl_ac_main in it; binding first would leave both fields null.
        setLayout(R.layout.activity_main, HEAD_TYPE_NONE);
        ButterKnife.bind(this);

        // The index extra names the opening tab as a decimal string. Null or empty falls back to
        // "0", and a non-numeric value makes Integer.parseInt throw NumberFormatException. For
        // example, index "2" gives currentTab 2, the mine tab.
        currentTab = Integer.parseInt(AppUtils.isEmpty(getIntent().getStringExtra("index"))? "0":getIntent().getStringExtra("index"));
        // Same parsing for the invest pager page. It is read whichever tab opens and only takes
        // effect once the invest tab is shown.
        fortunePage = Integer.parseInt(AppUtils.isEmpty(getIntent().getStringExtra("selection"))? "0":getIntent().getStringExtra("selection"));

        NavigationViewUtils.setup(bottomNavigationView);
        // Each item maps to one tab constant. The inequality guard keeps a repeat selection, or a
        // setSelectedItemId call made after showTab has already set currentTab, from running
        // showTab a second time.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // The mine and more branches record the same event labels as the invest
                        // branch.
                        EventTracker.trackEvent("Fragment_Home", "首页", "首页button", "");
                        if (currentTab != 0) {
                            currentTab = homeTab;
                            showTab(currentTab);
                        }
                        return true;

                    case R.id.navigation_invest:
                        EventTracker.trackEvent("Fragment_Home", "首页", "理财button", "");
                        if (currentTab != 1) {
                            // locationIndex 1 and fortunePage 0 are set only inside the guard, so
                            // tapping invest while it is already shown keeps the current page and
                            // location.
                            locationIndex = 1;
                            currentTab = investTab;
                            fortunePage = 0;
                            showTab(currentTab);
                        }
                        return true;

                    case R.id.navigation_mine:
                        // Set before the guard, so selecting this tab, or selecting it again,
                        // turns float-icon requests off: loadFloatIcon returns at once while
                        // locationIndex is negative. The more item does the same.
                        locationIndex = -1;
                        EventTracker.trackEvent("Fragment_Home", "首页", "理财button", "");
                        if (currentTab != 2) {
                            currentTab = mineTab;
                            showTab(currentTab);
                        }
                        return true;

                    case R.id.navigation_more:
                        locationIndex = -1;
                        EventTracker.trackEvent("Fragment_Home", "首页", "理财button", "");
                        if (currentTab != 3) {
                            currentTab = moreTab;
                            showTab(currentTab);
                        }
                        return true;
                }
                // An unknown item id returns false, which tells the view not to show that item as
                // selected.
                return false;
            }
        });
        // Must run before the selection sync and checkAppUpdate: it assigns app and
        // fragmentManager, which showTab and the update request read, and it shows the starting
        // tab.
        initAnalytics();
        // Brings the highlighted item in line with a non-home starting tab. showTab has already
        // run for that tab, so when the listener sees the change its guard finds currentTab
        // already equal and does not switch again. Home needs no call here.
        if (currentTab == investTab) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_invest);
        } else if (currentTab == mineTab) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
        } else if (currentTab == moreTab) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_more);
        }
        // Runs on every onCreate; a positive reply may open the update dialog through
        // showUpdatePrompt.
        checkAppUpdate();
    }

    /**
     * Besides analytics, it assigns app and fragmentManager and shows the first tab. Because
     * showTab(currentTab) runs here, a launch on the home tab uses up firstLoad at this point.
     */
    private void initAnalytics() {
        app = (JJSApplication) getApplication();

        fragmentManager = getSupportFragmentManager();
        showTab(currentTab);

        // Analytics and push are configured after the first tab is already shown, and onAppStart
        // is called once for each onCreate.
        MobclickAgent.setDebugMode(AppUtils.debugEnabled);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();

        // Saves the running version code on every launch.
        PreferenceUtils.put(context, "version_code", AppUtils.getVersionCode(context));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent);

        // Only "0", "1" and "2" are acted on; any other non-empty value, including "3", leaves the
        // tab unchanged, while a missing or empty index returns to home.
        String index = intent.getStringExtra("index");
        if (!AppUtils.isEmpty(index)) {
            switch (index) {
                case "0":
                    currentTab = homeTab;
                    showTab(currentTab);
                    bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                    break;
                case "1":
                    currentTab = investTab;
                    // Same parsing as in onCreate: a missing or empty selection means page 0.
                    fortunePage = Integer.parseInt(AppUtils.isEmpty(intent.getStringExtra("selection"))? "0":intent.getStringExtra("selection"));
                    // locationIndex is the page plus one, so invest pages 0 to 3 become 1 to 4; a
                    // page outside that range keeps the previous locationIndex.
                    switch (fortunePage) {
                        case 0:
                            locationIndex = 1;
                            break;
                        case 1:
                            locationIndex = 2;
                            break;
                        case 2:
                            locationIndex = 3;
                            break;
                        case 3:
                            locationIndex = 4;
                            break;
                    }
                    // showTab runs first so currentTab already equals investTab when
                    // setSelectedItemId reaches the listener, whose guard then leaves the
                    // locationIndex and fortunePage chosen here untouched.
                    showTab(currentTab);
                    bottomNavigationView.setSelectedItemId(R.id.navigation_invest);
                    break;
                case "2":
                    currentTab = mineTab;
                    showTab(currentTab);
                    bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
                    break;
            }
        }else{
            currentTab = homeTab;
            showTab(currentTab);
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        }
    }

    /**
     * Switches the visible fragment. Any floating icon is removed first, because each icon belongs
     * to the area it was loaded for. The switch is then built as one transaction: hide all
     * existing fragments, add the target on its first visit or show it, and commit. An index
     * outside 0 to 3 still hides everything and commits, which leaves the content area empty.
     */
    public void showTab(int index) {
        if(floatIconView != null){
            floatIconView.setVisibility(View.GONE);
            rl_jjs.removeView(floatIconView);
            rl_jjs.invalidate();
            floatIconView = null;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every fragment before adding or showing the target keeps only the target visible;
        // without it the new fragment would be drawn over the old one in R.id.content.
        hideAllFragments(transaction);

        switch (index) {
            case homeTab:
                locationIndex = 0;
                // Home resets locationIndex to 0 before loading, so a home visit always asks for
                // the home icon even if another tab had set -1. The request is asynchronous, and
                // its reply is handled after this transaction has been committed.
                loadFloatIcon();

                if (homeFragment == null) {
                    homeFragment = new Fragment_Home();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                currentTab = homeTab;

                rl_jjs.setBackgroundColor(getResources().getColor(R.color.blue_background));
                // On accept the home list is redrawn through its adapter; the reject side does
                // nothing.
                app.checkUnReadMessageAlert(context, new TwoWayListener() {
                    @Override
                    public void onAccept() {
                        homeFragment.adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onReject() {

                    }
                });
                break;

            // The invest branch neither calls loadFloatIcon nor changes locationIndex; the
            // navigation listener, onNewIntent and the float-icon links set both before they
            // switch here.
            case investTab:
                if (fortuneFragment == null) {
                    fortuneFragment = new Fragment_Fortune();
                    transaction.add(R.id.content, fortuneFragment);
                } else {
                    // An existing invest fragment is moved to fortunePage here; a fragment added
                    // just now gets no page from this method.
                    transaction.show(fortuneFragment);
                    fortuneFragment.vpFortune.setCurrentItem(fortunePage);
                }
                currentTab = investTab;

                rl_jjs.setBackgroundColor(getResources().getColor(R.color.blue_background));
                // The flag is cleared before the dialog opens, so the invest mark dialog appears
                // once each time the flag has been set to true.
                if((boolean) PreferenceUtils.get(context, "show_invest_mark", false)){
                    PreferenceUtils.put(context, "show_invest_mark", false);
                    DialogUtils.showMarkDialog(context, 1,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        // The market: URI opens the store listing for this
                                        // package; if no activity can handle it, startActivity
                                        // throws and the catch opens a web page instead.
                                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }catch (Exception e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")));
                                    }
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog's second button opens Activity_FeedBack.
                                    startActivity(new Intent(context, Activity_FeedBack.class));
                                }
                            });
                }
                break;

            case mineTab:
                if (accountFragment == null) {
                    accountFragment = new Fragment_MyAccount();
                    transaction.add(R.id.content, accountFragment);
                } else {
                    transaction.show(accountFragment);
                }
                currentTab = mineTab;

                // The background depends on whether a session exists: a non-empty sessionId picks
                // the first colour, and otherwise the second is used.
                if (!AppUtils.isEmpty(app.sessionId)) {
                    rl_jjs.setBackgroundColor(Color.parseColor("#30bcfe"));
                } else {
                    rl_jjs.setBackgroundColor(Color.parseColor("#2fbffe"));
                }

                break;

            case moreTab:
                if (moreFragment == null) {
                    moreFragment = new Fragment_More();
                    transaction.add(R.id.content, moreFragment);
                } else {
                    transaction.show(moreFragment);
                }
                currentTab = moreTab;

                rl_jjs.setBackgroundColor(getResources().getColor(R.color.blue_background));
                break;
        }
        // commit schedules the transaction rather than running it immediately, so the fragment
        // swap becomes visible after this method returns.
        transaction.commit();
    }


    /**
     * Adds a hide only for fragments that already exist; showTab commits these hides in the same
     * transaction as its add or show, so there is no frame with two fragments or none.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (fortuneFragment != null) {
            transaction.hide(fortuneFragment);
        }
        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }
        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }
    }

    /**
     * Completes navigation that waited for a login. The float-icon handlers start the login screen
     * with a request code that names the destination; when login returns RESULT_OK, the matching
     * branch opens that destination. Any other result, such as a cancel, does nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 open the same screens as 24 and 25; 115 is the code the float-icon link 14
        // uses when it has no session.
        if (resultCode == RESULT_OK && requestCode == 2) {
            startActivity(new Intent(context, Activity_InvestRecord.class));
        }

        if (resultCode == RESULT_OK && requestCode == 3) {
            startActivity(new Intent(context, Activity_PaymentCalendar.class));
        }

        if (resultCode == RESULT_OK && requestCode == 115) {
            startActivity(new Intent(context, Activity_MemberCenter.class));
        }

        // Codes 22 and 24 to 37 are the same numbers as the float-icon linktype values that start
        // the login screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 22: {
                    startActivity(new Intent(context, Activity_SignIn.class));
                }
                break;
                case 24: {
                    startActivity(new Intent(context, Activity_InvestRecord.class));
                }
                break;
                case 25: {
                    startActivity(new Intent(context, Activity_PaymentCalendar.class));
                }
                break;
                case 26: {
                    // Codes 26 and 27 go through app.openRollOutAfterLogin with "0" and "2", the
                    // same selected values the direct path passes to Activity_RollOutPeople.
                    app.openRollOutAfterLogin(context, "0");
                }
                break;
                case 27: {
                    app.openRollOutAfterLogin(context, "2");
                }
                break;
                case 28: {
                    startActivity(new Intent(context, Activity_ByPeople.class));
                }
                break;
                case 29: {
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                }
                break;
                case 30: {
                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                }
                break;
                case 31: {
                    startActivity(new Intent(context, Activity_Setting.class));
                }
                break;
                case 32: {
                    startActivity(new Intent(context, Activity_Exchange.class));
                }
                break;
                case 33: {
                    startActivity(new Intent(context, Activity_MyRedPacket.class));
                }
                break;
                case 34: {
                    startActivity(new Intent(context, Activity_MyExperience.class));
                }
                break;
                case 35: {
                    startActivity(new Intent(context, Activity_MyInterest.class));
                }
                break;
                case 36: {
                    startActivity(new Intent(context, Activity_MyJJSCoin.class));
                }
                break;
                case 37: {
                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                }
                break;
            }
        }
    }

    /**
     * Refreshes the account from the server using deviceId and sessionId. On success it replaces
     * app.userInfo, saves the raw reply, sets a preference flag, refreshes the home fragment, and
     * may toast a connectivity notice. On an expired session it logs in again and calls itself; on
     * a login elsewhere it logs out. onResume calls it whenever a session exists.
     */
    public void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", app.deviceId);
        params.put("sessionId", app.sessionId);

        JSONObject jsonObject = new JSONObject(params);
        AppUtils.logInfo("app_debug", "获取用户信息上传参数：deviceId=" + app.deviceId);
        // With a non-null body this Volley constructor sends a POST request; both listeners run
        // after this method has returned.
        JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/getMyAccount", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonData) {
                        AppUtils.logInfo("app_debug", "获取用户信息返回数据：" + jsonData.toString());
                        try {
                            // Gson maps the whole reply onto Entity_UserInfo; a failure in parsing
                            // or in any step of this block goes to the catch below.
                            Entity_UserInfo info = new Gson().fromJson(jsonData.toString(), Entity_UserInfo.class);

                            // Status 0 is success. Only then does the reply replace app.userInfo,
                            // and the raw JSON is written to the "UserInfo" file before any flags
                            // are read.
                            if (info != null && info.getStatusCode() == 0) {
                                app.userInfo = info;
                                AppUtils.writeTextFile(context, "UserInfo", jsonData.toString());

                                // Stores true under the key huiyuanzhongxin only when
                                // getBirthdayMonthstatus() is 1, and false for every other value.
                                if (app.userInfo.getBirthdayMonthstatus() == 1) {
                                    PreferenceUtils.put("huiyuanzhongxin", true);
                                } else {
                                    PreferenceUtils.put("huiyuanzhongxin", false);
                                }

                                // Only the home fragment is told, and only if its tab has been
                                // opened; it is null until then.
                                if (homeFragment != null) {
                                    homeFragment.refreshLoginState();
                                }

                                // Two server flags are compared with the string "1". Both set
                                // gives a combined toast; otherwise one toast is shown per flag.
                                // Each return leaves onResponse early, so the dismissLoading call
                                // after the catch does not run on these paths.
                                if ("1".equals(app.userInfo.getTgyc()) && "1".equals(app.userInfo.getCgyc())) {
                                    AppUtils.showLongToast(context, "江西银行存管系统及第三方托管系统无法正常连通，请您稍后再试。");
                                    return;

                                } else if ("1".equals(app.userInfo.getTgyc())) {
                                    AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
                                    return;

                                } else if ("1".equals(app.userInfo.getCgyc())) {
                                    AppUtils.showLongToast(context, "江西银行存管系统无法正常连通，请您稍后再试。");
                                    return;
                                }

                            } else {
                                // 用户会话失效
                                if (info.getStatusCode() == -100 || String.valueOf(info.getStatusMessage()).contains("请登录")) {
                                    // Status -100, or a message containing the login prompt text,
                                    // counts as an expired session: autoLogin either retries this
                                    // method or logs out. String.valueOf turns a null message into
                                    // "null", so this test does not throw on a missing message.
                                    app.autoLogin(new TwoWayListener() {
                                        @Override
                                        public void onAccept() {
                                            loadUserInfo();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout(context);
                                        }
                                    });

                                    //已在别处登录
                                } else if (info.getStatusCode() == -1 || info.getStatusMessage().contains("您已在别处登录")) {
                                    // Status -1, or the logged-in-elsewhere message, ends the
                                    // session with a toast and a logout instead of a retry.
                                    AppUtils.showShortToast(context, info.getStatusMessage());
                                    app.logout(context);
                                    //其他错误
                                } else {
                                    // Any other non-zero status shows the server's message and
                                    // keeps the previous app.userInfo.
                                    AppUtils.showShortToast(context, info.getStatusMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, from parsing or from reading the reply, ends in the
                            // generic network-exception toast.
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                            DialogUtils.dismissLoading();
                        }
                        // Runs after the success and failure branches and after the catch, but not
                        // after the early returns above.
                        DialogUtils.dismissLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error only closes the loading dialog; app.userInfo keeps its
                        // previous value.
                        DialogUtils.dismissLoading();
                    }
                });
        // Queued on the shared RequestManager; the listeners above run once the reply or error
        // arrives.
        RequestManager.getInstance(context).addRequest(jsonRequest);
    }


    /**
     * On return to the screen, refreshes the current tab if its fragment exists, then reloads the
     * account when a session exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(homeFragment != null && currentTab == homeTab){
            // Reloads the home float icon on every resume. After a launch on the home tab, this is
            // the first call that actually sends, because showTab in onCreate already used up
            // firstLoad.
            loadFloatIcon();

            // The show_sign_mark dialog takes priority over the open-count one: if both flags are
            // set, only this dialog shows now, and show_open_mark stays set for a later resume.
            // Each flag is cleared before its dialog opens, so each dialog shows once per setting.
            if((boolean) PreferenceUtils.get(context, "show_sign_mark", false)){
                PreferenceUtils.put(context, "show_sign_mark", false);

                // Mark dialog type 0; its two buttons act the same as those of types 1 and 2:
                // store listing with a web fallback, then feedback.
                DialogUtils.showMarkDialog(context, 0,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }catch (Exception e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")));
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, Activity_FeedBack.class));
                            }
                        });
            }else if((boolean) PreferenceUtils.get(context, "show_open_mark", false)){
                // Type 2 dialog, made pending by the tenth launch in onCreate.
                PreferenceUtils.put(context, "show_open_mark", false);

                DialogUtils.showMarkDialog(context, 2,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }catch (Exception e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")));
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, Activity_FeedBack.class));
                            }
                        });
            }

            // The guide and the login refresh wait until the home fragment reports its view
            // exists. is_first_open defaults to true, so the user guide shows on the first resume
            // after that and never again once the flag is written.
            if(homeFragment.isViewCreated){
                if((boolean) PreferenceUtils.get(context, "is_first_open", true)){
                    DialogUtils.showUserGuide(context);
                    PreferenceUtils.put(context, "is_first_open", false);
                }

                // Called directly on every resume of the home tab once its view exists, so the
                // fragment checks the login state again after the user comes back from other
                // screens.
                homeFragment.setUserVisibleHint(false);
                homeFragment.refreshLoginState();
            }
        }else if (accountFragment != null && currentTab == mineTab) {
            // Mine and more refresh only after their fragments report they are ready.
            // loadFloatIcon is called for them too, but while the navigation bar has left
            // locationIndex at -1 it returns without sending.
            if (accountFragment.viewReady) {
                loadFloatIcon();

                // Called directly because the framework calls onHiddenChanged only when a
                // transaction hides or shows the fragment, not on a plain resume.
                accountFragment.onHiddenChanged(false);
            }
        } else if (moreFragment != null && currentTab == moreTab) {
            if(moreFragment.initialized){
                loadFloatIcon();

                moreFragment.setUserVisibleHint(false);
            }
        }

        // Reloads the account on every resume while a session exists, so app.userInfo and the
        // connectivity toasts follow the server.
        if(!app.sessionId.isEmpty()){
            loadUserInfo();
        }
    }

    /**
     * Picks the launcher alias for today and enables only it. It builds all alias names, formats
     * today's date, then tries the ID-number branch, which returns early, and otherwise matches
     * the full date against a fixed list. Every branch disables all aliases before enabling one.
     * onKeyDown calls it only on a confirmed exit after the first one.
     */
    private void updateLauncherIcon(){
        packageManager = getPackageManager();
        splashAlias = new ComponentName(this, "com.dorlarex.activity.Activity_MainSplash");
        ganEnAlias = new ComponentName(this, "com.dorlarex.activity.GanEn");
        pingAnAlias = new ComponentName(this, "com.dorlarex.activity.PingAn");
        shengDanAlias = new ComponentName(this, "com.dorlarex.activity.ShengDan");
        chuXiAlias = new ComponentName(this, "com.dorlarex.activity.ChuXi");
        cunJieAlias = new ComponentName(this, "com.dorlarex.activity.CunJie");
        yuanXiaoAlias = new ComponentName(this, "com.dorlarex.activity.YuanXiao");
        duanWuAlias = new ComponentName(this, "com.dorlarex.activity.DuanWu");
        qiXiAlias = new ComponentName(this, "com.dorlarex.activity.QiXi");
        zhongQiuAlias = new ComponentName(this, "com.dorlarex.activity.ZhongQiu");
        yuanDanAlias = new ComponentName(this, "com.dorlarex.activity.YuanDan");
        qingRenAlias = new ComponentName(this, "com.dorlarex.activity.QingRen");
        fuNvAlias = new ComponentName(this, "com.dorlarex.activity.FuNv");
        xiaoFeiAlias = new ComponentName(this, "com.dorlarex.activity.XiaoFei");
        yuRenAlias = new ComponentName(this, "com.dorlarex.activity.YuRen");
        shiJieAlias = new ComponentName(this, "com.dorlarex.activity.ShiJie");
        laoDongAlias = new ComponentName(this, "com.dorlarex.activity.LaoDong");
        qingNianAlias = new ComponentName(this, "com.dorlarex.activity.QingNian");
        muQinAlias = new ComponentName(this, "com.dorlarex.activity.MuQin");
        erTongAlias = new ComponentName(this, "com.dorlarex.activity.ErTong");
        fuQinAlias = new ComponentName(this, "com.dorlarex.activity.FuQin");
        jianDangAlias = new ComponentName(this, "com.dorlarex.activity.JianDang");
        jiaoShiAlias = new ComponentName(this, "com.dorlarex.activity.JiaoShi");
        guoQingAlias = new ComponentName(this, "com.dorlarex.activity.GuoQing");
        shengRiAlias = new ComponentName(this, "com.dorlarex.activity.ShengRi");

        // Formats today as yyyy/MM/dd in the default locale and time zone; substring(5) drops the
        // four-digit year and its slash, leaving MM/dd to compare with the ID-number fragment.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        String todayMonthDay = date.substring(5);

        // This branch applies only with a non-empty session, a loaded userInfo, and
        // getJxIsAccount() equal to "1".
        if(!app.sessionId.isEmpty()){
            if(app.userInfo != null && "1".equals(app.userInfo.getJxIsAccount())){
                String id = app.userInfo.getIdcardnumber();
                // Takes characters 10–11 and 12–13 of the ID number and joins them with a slash in
                // the same MM/dd shape; for example "0523" at positions 10 to 13 gives "05/23".
                // The number must have at least 14 characters, or substring throws.
                String birthMonthDay = id.substring(10, 12) + "/" + id.substring(12, 14);
                if(birthMonthDay.equals(todayMonthDay)){
                    // A match here wins over every date in the list below, because of the return
                    // that follows.
                    disableAllIcons();
                    enableComponent(shengRiAlias);
                    return;
                }
            }
        }

        // The whole string including the year is matched, so each case fires on one calendar day
        // only; the same alias can cover several consecutive days, as cunJieAlias does.
        switch (date){
            case "2017/11/23":
                disableAllIcons();
                enableComponent(ganEnAlias);
                break;
            case "2017/12/24":
                disableAllIcons();
                enableComponent(pingAnAlias);
                break;
            case "2017/12/25":
                disableAllIcons();
                enableComponent(shengDanAlias);
                break;
            case "2018/02/15":
                disableAllIcons();
                enableComponent(chuXiAlias);
                break;
            case "2018/02/16":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/17":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/18":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/19":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/20":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/21":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/22":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/23":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/24":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/25":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/26":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/27":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/02/28":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/03/01":
                disableAllIcons();
                enableComponent(cunJieAlias);
                break;
            case "2018/03/02":
                disableAllIcons();
                enableComponent(yuanXiaoAlias);
                break;
            case "2018/06/18":
                disableAllIcons();
                enableComponent(duanWuAlias);
                break;
            case "2018/08/17":
                disableAllIcons();
                enableComponent(qiXiAlias);
                break;
            case "2018/09/24":
                disableAllIcons();
                enableComponent(zhongQiuAlias);
                break;
            case "2018/01/01":
                disableAllIcons();
                enableComponent(yuanDanAlias);
                break;
            case "2018/02/14":
                disableAllIcons();
                enableComponent(qingRenAlias);
                break;
            case "2018/03/08":
                disableAllIcons();
                enableComponent(fuNvAlias);
                break;
            case "2018/03/15":
                disableAllIcons();
                enableComponent(xiaoFeiAlias);
                break;
            case "2018/04/01":
                disableAllIcons();
                enableComponent(yuRenAlias);
                break;
            case "2018/04/22":
                disableAllIcons();
                enableComponent(shiJieAlias);
                break;
            case "2018/05/01":
                disableAllIcons();
                enableComponent(laoDongAlias);
                break;
            case "2018/05/04":
                disableAllIcons();
                enableComponent(qingNianAlias);
                break;
            case "2018/05/13":
                disableAllIcons();
                enableComponent(muQinAlias);
                break;
            case "2018/06/01":
                disableAllIcons();
                enableComponent(erTongAlias);
                break;
            case "2018/06/17":
                disableAllIcons();
                enableComponent(fuQinAlias);
                break;
            case "2018/07/01":
                disableAllIcons();
                enableComponent(jianDangAlias);
                break;
            case "2018/09/10":
                disableAllIcons();
                enableComponent(jiaoShiAlias);
                break;
            case "2018/10/01":
                disableAllIcons();
                enableComponent(guoQingAlias);
                break;
            // Any date not listed enables splashAlias and sets the icon preference to true.
            // disableAllIcons has just set it to false, so true remains only after this branch.
            default:
                disableAllIcons();
                enableComponent(splashAlias);
                PreferenceUtils.put("icon", true);
                break;
        }
    }

    /**
     * Disables all 25 aliases and clears the icon preference. Every caller follows it with exactly
     * one enableComponent call.
     */
    private void disableAllIcons(){
        disableComponent(splashAlias);
        disableComponent(ganEnAlias);
        disableComponent(pingAnAlias);
        disableComponent(shengDanAlias);
        disableComponent(chuXiAlias);
        disableComponent(cunJieAlias);
        disableComponent(yuanXiaoAlias);
        disableComponent(duanWuAlias);
        disableComponent(qiXiAlias);
        disableComponent(zhongQiuAlias);
        disableComponent(yuanDanAlias);
        disableComponent(qingRenAlias);
        disableComponent(fuNvAlias);
        disableComponent(xiaoFeiAlias);
        disableComponent(yuRenAlias);
        disableComponent(shiJieAlias);
        disableComponent(laoDongAlias);
        disableComponent(qingNianAlias);
        disableComponent(muQinAlias);
        disableComponent(erTongAlias);
        disableComponent(fuQinAlias);
        disableComponent(jianDangAlias);
        disableComponent(jiaoShiAlias);
        disableComponent(guoQingAlias);
        disableComponent(shengRiAlias);

        // showUpdatePrompt shows the update dialog only while this preference is true, so a
        // special alias chosen here also blocks update dialogs until a later run reaches the
        // default branch.
        PreferenceUtils.put("icon", false);
    }

    /**
     * DONT_KILL_APP asks the system not to kill the app process when the component's state
     * changes.
     */
    private void enableComponent(ComponentName componentName){
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName){
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Writes is_home_click as true on every destroy, whatever the cause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        PreferenceUtils.put(context,"is_home_click", true);
    }

    /**
     * Handles only the back key. Away from home it returns to the home tab; on home, a first press
     * shows a hint and a second press within two seconds exits. All other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // showTab(0) sets currentTab first, so when setSelectedItemId reaches the
                // listener, its guard does not switch tabs a second time.
                if(currentTab != 0){
                    showTab(0);
                    bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                }else {
                    // Example: a press at time t shows the hint and stores t; a press at t+1500 ms
                    // is within the 2000 ms window, so the app exits; a press at t+2500 ms shows
                    // the hint again and starts a new window.
                    if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                        AppUtils.showShortToast(context, "再按一次退出程序");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {

                        // first defaults to true, so the first confirmed exit only clears it;
                        // every later confirmed exit also runs updateLauncherIcon before the
                        // activities finish.
                        if ((boolean) PreferenceUtils.get("first", true)) {
                            //第一次退出程序

                            PreferenceUtils.put("first", false);
                        }else{
                            updateLauncherIcon();
                        }

                        // Closes activities through the application object, not just this one.
                        app.finishActivities();
                    }
                }
                // Returning false without calling super keeps the base class from running its own
                // handling for this back press.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks the server whether a newer version exists and records the answer in has_update.
     * Offline, it only shows a toast and leaves has_update unchanged. Status 0 with updateStatus
     * "yes" stores true and calls showUpdatePrompt, which can still hold the dialog back; every
     * other outcome, errors included, stores false.
     */
    private void checkAppUpdate() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));

        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("ostype", "android");
            // The version code is sent as a string, made by appending an empty string.
            params.put("versioncode", AppUtils.getVersionCode(context) + "");
            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("app_debug", "版本更新上传参数：" + jsonObject.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/checkAppUpdate", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonData) {
                            AppUtils.logInfo("app_debug", "版本更新返回数据：" + jsonData.toString());
                            try {
                                // Kept in the field because showUpdatePrompt reads it from there.
                                updateInfo = new Gson().fromJson(jsonData.toString(), Entity_Update.class);

                                if (updateInfo != null && updateInfo.getStatusCode() == 0) {
                                    // Only the exact string "yes" counts; any other value, or a
                                    // null one, stores false.
                                    if ("yes".equals(updateInfo.getUpdateStatus())) {
                                        showUpdatePrompt();

                                        PreferenceUtils.put(context, "has_update", true);
                                    } else {
                                        PreferenceUtils.put(context, "has_update", false);
                                    }
                                } else {
                                    // A non-zero status stores false and shows the server's
                                    // message.
                                    PreferenceUtils.put(context, "has_update", false);
                                    AppUtils.showShortToast(context, updateInfo.getStatusMessage());
                                }
                            } catch (Exception e) {
                                // A failure in parsing or in reading the reply stores false and
                                // shows the generic network-exception toast.
                                PreferenceUtils.put(context, "has_update", false);
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport error stores false without telling the user.
                            PreferenceUtils.put(context, "has_update", false);
                        }
                    });
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }


    /**
     * Decides whether the update dialog may appear today. It returns silently under the same
     * ID-number condition and on the same date list that updateLauncherIcon uses; otherwise the
     * dialog shows only while the icon preference is true, which is its default and its value
     * after updateLauncherIcon enabled splashAlias.
     */
    private void showUpdatePrompt() {
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
        String todayMonthDay = date.substring(5);

        if(!app.sessionId.isEmpty()){
            if(app.userInfo != null && "1".equals(app.userInfo.getJxIsAccount())){
                String id = app.userInfo.getIdcardnumber();
                String birthMonthDay = id.substring(10, 12) + "/" + id.substring(12, 14);
                if(birthMonthDay.equals(todayMonthDay)){
                    return;
                }
            }
        }

        // The case list is the same as the one in updateLauncherIcon, so on any day that gets a
        // special alias no update dialog is shown; a date added to only one of the two lists would
        // break that match.
        switch (date){
            case "2017/11/23":return;
            case "2017/12/24":return;
            case "2017/12/25":return;
            case "2018/02/15":return;
            case "2018/02/16":return;
            case "2018/02/17":return;
            case "2018/02/18":return;
            case "2018/02/19":return;
            case "2018/02/20":return;
            case "2018/02/21":return;
            case "2018/02/22":return;
            case "2018/02/23":return;
            case "2018/02/24":return;
            case "2018/02/25":return;
            case "2018/02/26":return;
            case "2018/02/27":return;
            case "2018/02/28":return;
            case "2018/03/01":return;
            case "2018/03/02":return;
            case "2018/06/18":return;
            case "2018/08/17":return;
            case "2018/09/24":return;
            case "2018/01/01":return;
            case "2018/02/14":return;
            case "2018/03/08":return;
            case "2018/03/15":return;
            case "2018/04/01":return;
            case "2018/04/22":return;
            case "2018/05/01":return;
            case "2018/05/04":return;
            case "2018/05/13":return;
            case "2018/06/01":return;
            case "2018/06/17":return;
            case "2018/07/01":return;
            case "2018/09/10":return;
            case "2018/10/01":return;
            default:
                // icon defaults to true when it has never been written, so before the first
                // launcher update the dialog can show.
                if((boolean) PreferenceUtils.get("icon", true)) {
                    DialogUtils.showUpdateDialog(context, updateInfo);
                }
                break;
        }
    }


    /**
     * Fetches and shows the floating icon for the area named by locationIndex. The first call only
     * clears firstLoad; a negative locationIndex sends nothing; offline it shows a toast and
     * removes any icon. Otherwise it posts deviceId and a locationType, and on success replaces
     * the icon, attaching a new one only if the reply is active and the user has not moved to
     * another area in the meantime.
     */
    public void loadFloatIcon() {
        if(firstLoad){
            firstLoad = false;
        }else{
            // -1 is set by the mine and more items and by float-icon link 13, so while it holds no
            // icon is requested through this method.
            if(locationIndex < 0){
                return;
            }else if (!AppUtils.isNetworkConnected(context)) {
                AppUtils.showShortToast(context, getString(R.string.net_error));

                if (floatIconView != null) {
                    floatIconView.setVisibility(View.GONE);
                    rl_jjs.removeView(floatIconView);
                    rl_jjs.invalidate();
                    floatIconView = null;
                }
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("deviceId", app.deviceId);

                // locationIndex 0 to 3 map to locationType "1", "3", "5" and "7"; any other value,
                // such as 4 from onNewIntent's last invest page, sends no locationType.
                switch (locationIndex) {
                    case 0:
                        params.put("locationType", "1");
                        break;
                    case 1:
                        params.put("locationType", "3");
                        break;
                    case 2:
                        params.put("locationType", "5");
                        break;
                    case 3:
                        params.put("locationType", "7");
                        break;
                }
                // Copy of locationIndex at send time. The reply compares it with the current
                // value: if the user went from home (0) to mine (-1) while the request was in
                // flight, 0 differs from -1 and no icon is attached.
                final int requestedIndex = locationIndex;
                JSONObject jsonObject = new JSONObject(params);
                AppUtils.logInfo("app_debug", "首页获取浮动图标上传参数：" + jsonObject.toString());
                JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/getFloatIcon", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonData) {
                                AppUtils.logInfo("app_debug", "首页获取浮动图标返回数据：" + jsonData.toString());
                                try {
                                    // Stored in the field, not a local, so the click callback
                                    // below reads the latest reply.
                                    floatIconInfo = new Gson().fromJson(jsonData.toString(), Entity_FloatIcon.class);

                                    if (floatIconInfo != null && floatIconInfo.getStatusCode() == 0) {
                                        // A successful reply removes the current icon first, even
                                        // if it then attaches nothing, so at most one icon is
                                        // attached at a time.
                                        if (floatIconView != null) {
                                            floatIconView.setVisibility(View.GONE);
                                            rl_jjs.removeView(floatIconView);
                                            rl_jjs.invalidate();
                                            floatIconView = null;
                                        }

                                        // Only status "1" attaches an icon, and only while
                                        // locationIndex still equals the value it had when the
                                        // request was sent.
                                        if ("1".equals(floatIconInfo.getStatus()) && requestedIndex == locationIndex) {
                                            // DraggableAdView.show builds the icon from
                                            // getImagePath() inside rl_jjs and returns its view,
                                            // which is kept for later removal. onComplete is the
                                            // action the icon triggers, and it branches on
                                            // getOpenType().
                                            floatIconView = DraggableAdView.show((Activity) context, new Callback() {
                                                        @Override
                                                        public void onComplete() {
                                                            // Open types: "0" opens Activity_Agreement with the
                                                            // reply's url, image and title; "1" is an in-app
                                                            // link chosen by getLinktype(); "2" does nothing;
                                                            // "3" shows getAlertContent() in a dialog; "4"
                                                            // starts shareRedPacket with the reply's title. Any
                                                            // other value does nothing.
                                                            switch (floatIconInfo.getOpenType()) {
                                                                case "0":
                                                                    startActivity(new Intent(context, Activity_Agreement.class)
                                                                            .putExtra("type", 28)
                                                                            .putExtra("title", "示例平台")
                                                                            .putExtra("url", floatIconInfo.getUrl())
                                                                            .putExtra("imgUrl", floatIconInfo.getImagePath())
                                                                            .putExtra("shareTitle", floatIconInfo.getTitle()));
                                                                    break;
                                                                case "1":
                                                                    //1:app内部链接
                                                                    switch (floatIconInfo.getLinktype()) {
                                                                        // Links 1, 2 and 3 open invest pages 2, 0 and 1,
                                                                        // with locationIndex set to page plus one as in
                                                                        // onNewIntent. showTab runs before
                                                                        // setSelectedItemId, so the listener's guard keeps
                                                                        // it from resetting fortunePage to 0.
                                                                        case "1":
                                                                            fortunePage = 2;
                                                                            locationIndex = 3;
                                                                            showTab(investTab);
                                                                            bottomNavigationView.setSelectedItemId(R.id.navigation_invest);
                                                                            break;
                                                                        case "2":
                                                                            // Link 2 also hides the current icon through
                                                                            // DraggableAdView before switching; showTab then
                                                                            // removes it from rl_jjs as well.
                                                                            if(floatIconView != null){
                                                                                DraggableAdView.setVisible(floatIconView,false);
                                                                                floatIconView.setVisibility(View.GONE);
                                                                            }
                                                                            fortunePage = 0;
                                                                            locationIndex = 1;
                                                                            showTab(investTab);
                                                                            bottomNavigationView.setSelectedItemId(R.id.navigation_invest);
                                                                            break;
                                                                        case "3":
                                                                            fortunePage = 1;
                                                                            locationIndex = 2;
                                                                            showTab(investTab);
                                                                            bottomNavigationView.setSelectedItemId(R.id.navigation_invest);
                                                                            break;
                                                                        case "4":
                                                                            // Links 4 and 6 both open Activity_NewProjectDetails
                                                                            // and link 5 opens Activity_EnterpriseLoanDetails,
                                                                            // each passing getUrl() as the id extra.
                                                                            startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", floatIconInfo.getUrl()));
                                                                            break;
                                                                        case "5":
                                                                            startActivity(new Intent(context, Activity_EnterpriseLoanDetails.class).putExtra("id", floatIconInfo.getUrl()));
                                                                            break;
                                                                        case "6":
                                                                            startActivity(new Intent(context, Activity_NewProjectDetails.class).putExtra("id", floatIconInfo.getUrl()));
                                                                            break;
                                                                        case "7":
                                                                            // Links 7 and 8 open the same news screen; 8 also
                                                                            // adds the tag extra "dynamic".
                                                                            startActivity(new Intent(context, Activity_CommonNews_Detail.class)
                                                                                    .putExtra("url", floatIconInfo.getUrl())
                                                                                    .putExtra("title", floatIconInfo.getTitle()));
                                                                            break;
                                                                        case "8":
                                                                            startActivity(new Intent(context, Activity_CommonNews_Detail.class)
                                                                                    .putExtra("url", floatIconInfo.getUrl())
                                                                                    .putExtra("tag", "dynamic")
                                                                                    .putExtra("title", floatIconInfo.getTitle()));
                                                                            break;
                                                                        case "9":
                                                                            // Links 9 and 10 open Activity_Agreement with types
                                                                            // 27 and 28; 10 uses a fixed title instead of the
                                                                            // reply's.
                                                                            startActivity(new Intent(context,Activity_Agreement.class)
                                                                                    .putExtra("type", 27)
                                                                                    .putExtra("url", floatIconInfo.getUrl())
                                                                                    .putExtra("title", floatIconInfo.getTitle()));
                                                                            break;
                                                                        case "10":
                                                                            startActivity(new Intent(context,Activity_Agreement.class).putExtra("type", 28).putExtra("title", "示例平台").putExtra("url", floatIconInfo.getUrl()));
                                                                            break;
                                                                        case "13":
                                                                            //13:个人中心
                                                                            locationIndex = -1;
                                                                            // Link 13 sets locationIndex to -1 before the
                                                                            // switch, so no icon is requested on the mine tab.
                                                                            showTab(mineTab);
                                                                            bottomNavigationView.setSelectedItemId(R.id.navigation_mine);
                                                                            break;
                                                                        case "14":
                                                                            //14:我的会员
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                // Link 14 with no session starts login with code
                                                                                // 115, which onActivityResult turns into
                                                                                // Activity_MemberCenter when login succeeds.
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 115);
                                                                            } else {
                                                                                startActivity(new Intent(context, Activity_MemberCenter.class));
                                                                            }
                                                                            break;
                                                                        case "21":
                                                                            //21:邀请好友
                                                                            EventTracker.trackEvent("Fragment_Home", "首页", "banner图邀请button", "");
                                                                            startActivity(new Intent(context, Activity_Invitation.class));
                                                                            break;
                                                                        case "22":
                                                                            //22:签到
                                                                            Intent intent22 = new Intent();
                                                                            EventTracker.trackEvent("Fragment_Home", "首页", "banner图签到button", "");
                                                                            // Same pattern for links 22, 24 to 30 and 32 to 37:
                                                                            // with no session, login starts for a result using
                                                                            // the link's own number as request code; with a
                                                                            // session but no userInfo loaded, a server-error
                                                                            // toast appears; otherwise the screen opens
                                                                            // directly.
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 22);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    intent22.setClass(context, Activity_SignIn.class);
                                                                                    startActivity(intent22);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "23":
                                                                            //23:抽奖
                                                                            String raffleStatus = (String) PreferenceUtils.get(context, "raffleStatus", "");
                                                                            // Link 23 reads raffle state saved in preferences
                                                                            // and makes no session check. Status "3" shows an
                                                                            // ended notice, "1" opens the raffle page with the
                                                                            // saved URLs, and any other value, including the
                                                                            // empty default, does nothing.
                                                                            String raffleShareUrl = (String) PreferenceUtils.get(context, "raffleShareUrl", "");
                                                                            String raffleUrl = (String) PreferenceUtils.get(context, "raffleUrl", "");
                                                                            EventTracker.trackPage("Fragment_Home", "banner图抽奖button", "");
                                                                            if ("3".equals(raffleStatus)) {
                                                                                DialogUtils.showConfirmDialog(context, null, "啊哦~本期活动结束了呢~下次再见吧，么么哒~", "知道了", null, new DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface dialog, int which) {

                                                                                    }
                                                                                }, null);
                                                                            } else if ("1".equals(raffleStatus)) {
                                                                                startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 88).putExtra("title", "示例平台：天天抽大奖").putExtra("raffleUrl", raffleUrl).putExtra("raffleShareUrl", raffleShareUrl));
                                                                            }
                                                                            break;
                                                                        case "24":
                                                                            //24:投资记录
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "banner图投资记录button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 24);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_InvestRecord.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "25":
                                                                            //25:回款日历
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "回款日历button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 25);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_PaymentCalendar.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "26":
                                                                            //26:我是转出人
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 26);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    // Links 26 and 27 share a gate: getTransferSell()
                                                                                    // equal to "0" shows a fixed notice instead of the
                                                                                    // screen; otherwise Activity_RollOutPeople opens
                                                                                    // with selected "0" for 26 and "2" for 27.
                                                                                    if ("0".equals(app.userInfo.getTransferSell())) {
                                                                                        DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null, new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {

                                                                                            }
                                                                                        }, null);
                                                                                    } else {
                                                                                        startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "0"));
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "27":
                                                                            //27:我是转出人
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我是转出人button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 27);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    if ("0".equals(app.userInfo.getTransferSell())) {
                                                                                        DialogUtils.showConfirmDialog(context, null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！", "知道了", null, new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {

                                                                                            }
                                                                                        }, null);
                                                                                    } else {
                                                                                        startActivity(new Intent(context, Activity_RollOutPeople.class).putExtra("selected", "2"));
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "28":
                                                                            //28:我是购买人
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我是购买人button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 28);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_ByPeople.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "29":
                                                                            //29:风险测评
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "风险测评button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 29);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("title", "风险测评").putExtra("type", 64));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "30":
                                                                            //30:账户安全
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "账户安全button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 30);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_SecuritySetting.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        // Link 31 opens settings with no session or userInfo
                                                                        // check.
                                                                        case "31":
                                                                            //31:设置
                                                                            startActivity(new Intent(context, Activity_Setting.class));
                                                                            break;
                                                                        case "32":
                                                                            //32:奖励兑换
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "我的账户", "奖励兑换button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 32);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_Exchange.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "33":
                                                                            //33:我的红包
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我的红包button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 33);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_MyRedPacket.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "34":
                                                                            //34:我的体验金
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我的体验金button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 34);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_MyExperience.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "35":
                                                                            //35:我的加息券
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我的加息券button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 35);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_MyInterest.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "36":
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "我的示例币button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 36);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_MyJJSCoin.class));
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "37":
                                                                            //37:成长日记
                                                                            EventTracker.trackEvent(Activity_Main.this.getClass().getSimpleName(), "Fragment_Home", "成长日记button", "");
                                                                            if (AppUtils.isEmpty(app.sessionId)) {
                                                                                Intent intent = new Intent(context, Activity_Login.class);
                                                                                startActivityForResult(intent, 37);
                                                                            } else {
                                                                                if (app.userInfo == null) {
                                                                                    AppUtils.showShortToast(context, "服务器错误...");
                                                                                } else {
                                                                                    startActivity(new Intent(context, Activity_Agreement.class).putExtra("type", 30).putExtra("title", "成长日记"));
                                                                                }
                                                                            }
                                                                            break;
                                                                    }
                                                                    break;
                                                                // Open type "2" takes no action when triggered.
                                                                case "2":
                                                                    break;
                                                                // Open type "3" shows the server's alert text with a
                                                                // single dismiss button whose handler does nothing.
                                                                case "3":
                                                                    //3:alert显示简单文本
                                                                    DialogUtils.showConfirmDialog(context, "", floatIconInfo.getAlertContent(), "知道了", null, new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {

                                                                        }
                                                                    }, null);
                                                                    break;
                                                                // Open type "4" passes the reply's title to
                                                                // shareRedPacket, which fetches the link and opens
                                                                // the share dialog.
                                                                case "4":
                                                                    //4:分享红包
                                                                    shareRedPacket(floatIconInfo.getTitle());
                                                                    break;
                                                            }
                                                        }
                                                    },
                                                    floatIconInfo.getImagePath(), rl_jjs, 0);
                                        }
                                    } else {
                                        // 用户会话失效
                                        if (floatIconInfo.getStatusCode() == -100 || String.valueOf(floatIconInfo.getStatusMessage()).contains("请登录")) {
                                            // Same session handling as loadUserInfo: -100 or the
                                            // login prompt text leads to autoLogin and, on
                                            // success, a retry of this method, which sends again
                                            // because firstLoad is already false.
                                            app.autoLogin(new TwoWayListener() {
                                                @Override
                                                public void onAccept() {
                                                    loadFloatIcon();
                                                }

                                                @Override
                                                public void onReject() {
                                                    app.logout(context);
                                                }
                                            });

                                            //已在别处登录
                                        } else if (floatIconInfo.getStatusCode() == -1 || floatIconInfo.getStatusMessage().contains("您已在别处登录")) {
                                            // Logged in elsewhere: toast and logout, with no
                                            // retry.
                                            AppUtils.showShortToast(context, floatIconInfo.getStatusMessage());
                                            app.logout(context);
                                            //其他错误
                                        } else {
                                            AppUtils.showShortToast(context, floatIconInfo.getStatusMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure in parsing or in building the icon ends in the
                                    // generic toast; the previous icon may already have been
                                    // removed above.
                                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                                }
                                // Closes any loading dialog after every outcome of the response,
                                // the catch included.
                                DialogUtils.dismissLoading();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A transport error removes the current icon, so a failed refresh
                                // leaves no icon from an earlier reply.
                                if (floatIconView != null) {
                                    floatIconView.setVisibility(View.GONE);
                                    rl_jjs.removeView(floatIconView);
                                    rl_jjs.invalidate();
                                    floatIconView = null;
                                }
                            }
                        });
                RequestManager.getInstance(this).addRequest(jsonRequest);
            }
        }
    }

    /**
     * Fetches a share URL and opens the share dialog with it and the given title. Offline, it only
     * shows a toast. A loading dialog covers the request and is closed on every response and error
     * path; an expired session retries through autoLogin with the same title.
     */
    private void shareRedPacket(final String title) {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));

        } else {
            // Shown before sending; the response and error listeners below each call
            // dismissLoading.
            DialogUtils.showLoading(context);

            Map<String, Object> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            // orderNo is the current time in milliseconds as a string, so calls made in different
            // milliseconds send different values.
            params.put("orderNo", System.currentTimeMillis() + "");

            JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("app_debug", "获取分享红包URL上传参数：deviceId=" + app.deviceId);
            // Asks RequestManager to cancel requests tagged with this activity before queuing the
            // new one; in this class only the share request gets that tag, further below.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.finance.example:9129/message/getUrlOfShareRedMoney", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonData) {
                            AppUtils.logInfo("app_debug", "获取分享红包URL返回数据：" + jsonData.toString());
                            try {
                                Entity_ShareUrl urlInfo = new Gson().fromJson(jsonData.toString(), Entity_ShareUrl.class);

                                if (urlInfo != null && urlInfo.getStatusCode() == 0) {
                                    // The server supplies only the URL; the description text is
                                    // fixed here and the title comes from the float-icon reply.
                                    showShareDialog(urlInfo.getUrl(), "", "上市公司旗下理财平台，第三方担保公司全额担保！放心投，开心赚！小手抖一抖，红包谁都有~", title, 0);
                                } else {
                                    // 用户会话失效
                                    if (urlInfo.getStatusCode() == -100 || String.valueOf(urlInfo.getStatusMessage()).contains("请登录")) {
                                        // The retry reuses the captured title, so the share after
                                        // autoLogin carries the same text.
                                        app.autoLogin(new TwoWayListener() {
                                            @Override
                                            public void onAccept() {
                                                shareRedPacket(title);
                                            }

                                            @Override
                                            public void onReject() {
                                                app.logout(context);
                                            }
                                        });

                                        //已在别处登录
                                    } else if (urlInfo.getStatusCode() == -1 || urlInfo.getStatusMessage().contains("您已在别处登录")) {
                                        // Logged in elsewhere: toast and logout, with no retry.
                                        AppUtils.showShortToast(context, urlInfo.getStatusMessage());
                                        app.logout(context);
                                        //其他错误
                                    } else {
                                        AppUtils.showShortToast(context, urlInfo.getStatusMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // A failure in parsing or in reading the reply shows the generic
                                // toast and closes the loading dialog; the call after the catch
                                // closes it again.
                                AppUtils.showShortToast(context, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike loadUserInfo and loadFloatIcon, a transport error here also
                            // shows the network-exception toast.
                            DialogUtils.dismissLoading();
                            AppUtils.showShortToast(context, getString(R.string.net_exception));
                        }
                    });
            // The tag is what the cancelAll(this) call above matches.
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }
}
