/*
 * Shows the user's coin summary and a paged list of coin records, with a right-side drawer for
 * filtering the list by status. onCreate binds the views, sets up the title bar, filter group,
 * pull-to-refresh and adapter, then loads page 1 through loadCoinList. Pull-down, pull-up and a
 * confirmed filter change all adjust the shared pageNo, refreshMode and status fields before
 * calling loadCoinList, which posts them to the server. Its response handler fills the summary
 * text views, appends or replaces records in the adapter, and on an empty or failed page calls
 * restorePageNo to undo a pull-up's page step, while updateEmptyView toggles the no-data hint
 * after each response.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.JJSCoinRecordAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_JJSCoinRecord;
import com.dorlarex.entity.Entity_MyJJSCoin;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;
import com.dorlarex.views.MultipleRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的喜钱界面
 */
public class Activity_MyJJSCoin extends JJSBaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ScrollView>,
        MultipleRadioGroup.OnCheckedChangeListener {
  @BindView(R.id.drawerlayout_myjjscoin)
  DrawerLayout dlFilter;//抽屉布局

  @BindView(R.id.ll_header_left)
  LinearLayout ll_title_left;
  @BindView(R.id.tv_header_left)
  TextView tv_title_left;

  @BindView(R.id.ll_header_right)
  LinearLayout ll_title_right;
  @BindView(R.id.tv_header_right)
  TextView tv_title_right;
  @BindView(R.id.tv_header_middle)
  TextView tv_title_middle;

  @BindView(R.id.tv_myjjscoindrawer_close)
  TextView tvClose;//抽屉关闭

  @BindView(R.id.btn_myjjscoindrawer_comfirm)
  Button btConfirm;//抽屉确定按钮

  @BindView(R.id.rg_myjjscoin_fliter)
  MultipleRadioGroup rgFilter;//筛选条件

  @BindView(R.id.rl_myjjscoin_rule)
  RelativeLayout rl_rule;//喜钱规则
  @BindView(R.id.rl_myjjscoin_exchange)
  RelativeLayout rl_exchange;//立即兑换

  @BindView(R.id.tv_myjjscoin_available)
  TextView tvAvailable;//可用
  @BindView(R.id.tv_myjjscoin_yeardue)
  TextView tvYearDue;//年度喜钱到期

  @BindView(R.id.tv_myjjscoin_exchanged)
  TextView tvExchange;//已兑换
  @BindView(R.id.tv_cointab_freeze)
  TextView tvFreeze;//已冻结

  @BindView(R.id.tv_cointab_due)
  TextView tvDue;//已过期

  @BindView(R.id.tv_cointab_deduct)
  TextView tvDeduct;//已扣减
  @BindView(R.id.tv_myjjscion_growup)
  TextView tvGrowUp;//累计获得

  @BindView(R.id.sv_myjjscoin)
  PullToRefreshScrollView svMyJJSCoin;//下拉刷新
  @BindView(R.id.lv_myjjscoin)
  ListViewForScrollView lvMyJJSCoin;//展示喜钱列表

  @BindView(R.id.tv_myjjscoin_nodata)
  TextView tvNodata;//无数据提示

  /**
   * Also decides which failures roll the page back: restorePageNo acts only in mode 0, and a
   * successful response clears the adapter only in mode 1. The first load runs in mode 0 with
   * pageNo 1.
   */
  private int refreshMode = 0;//下拉刷新标识： 0=上拉，1=下拉
  private JJSCoinRecordAdapter adapter;//喜钱记录集列表适配器
  /**
   * Indexed by filterIndex, so the order must match the radio buttons' tags and the status codes
   * set in the confirm switch; e.g. index 2 gives 4 in both places.
   */
  private int[] statusValues = {-1, 2, 4, 5, 1};//状态类型 //全部、已兑换、已过期、已扣减、已冻结
  /**
   * Starts at 0 and is overwritten with selectedStatus whenever the drawer opens, so the first
   * opening sets it to -1; confirm compares the two to skip a reload when the choice has not
   * changed.
   */
  private int appliedStatus = 0;//状态筛选已执行过的状态值
  private int selectedStatus = -1;//状态筛选要执行的状态值
  private String filterLabel;//筛选的名称
  private int pageNo = 1;//第几页
  private int pageSize = 10;//每页多少喜钱记录
  /**
   * Sent as the request's status parameter; only the confirm button changes it.
   */
  private int status = -1;//筛选状态类型
  private List<Entity_JJSCoinRecord> records = new ArrayList<>();//喜钱集合
  private Entity_MyJJSCoin coinInfo = new Entity_MyJJSCoin();//我的喜钱用户信息


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_myjjscoin, HEAD_TYPE_NONE);
    ButterKnife.bind(this);
    initTitleBar();
    initView();
    // Runs with refreshMode 0 and pageNo 1, so a failure here leaves the page counter at 1.
    loadCoinList();
  }

  /**
   * 初始化数据
   * 主要包括：筛选条件，页面刷新方式，侧开启抽屉布局
   */
  private void initView() {
    rgFilter.setOnCheckedChangeListener(this);//筛选条件点击切换事件
    rgFilter.check(R.id.rb_myjjscoin_all);//默认按全部类型筛选

    // BOTH enables pull-down (reload page 1) and pull-up (next page); each gesture lands in the
    // matching OnRefreshListener2 callback at the end of the class.
    svMyJJSCoin.setMode(PullToRefreshBase.Mode.BOTH);//下拉刷新方式
    svMyJJSCoin.setOnRefreshListener(this);//刷新事件监听

    adapter = new JJSCoinRecordAdapter(records, context);//喜钱记录适配器
    lvMyJJSCoin.setAdapter(adapter);//喜钱记录数据填充

    //抽屉监听： 抽屉开启，关闭，滑动时调用
    dlFilter.setDrawerListener(new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerStateChanged(int newState) {
      }

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        // Snapshots the last confirmed selection when the drawer opens; the confirm button later
        // compares against it to decide whether to reload.
        appliedStatus = selectedStatus;
      }

      @Override
      public void onDrawerClosed(View drawerView) {
      }
    });
  }

  /**
   * 喜钱记录集
   */
  private void loadCoinList() {
    //验证网络连接
    if (!AppUtils.isNetworkConnected(context)) {
      // Even offline the refresh indicator is stopped and a pull-up's page step undone, so the
      // next pull-up asks for the same page again.
      svMyJJSCoin.onRefreshComplete();
      restorePageNo();
      AppUtils.showShortToast(context, getString(R.string.net_error));
    } else {
      // The loader is dismissed again in both response listeners.
      DialogUtils.showLoading(context);
      Map<String, String> params = new HashMap<>();
      params.put("deviceId", app.deviceId);//设备唯一标识
      params.put("pageno", pageNo + "");//当前第几页
      params.put("pagesize", pageSize + "");//每页显示数量
      params.put("status", status + "");//喜钱状态，-1：全部，2：已兑换，4：已过期，5：已扣减，1：已冻结
      params.put("sessionId", app.sessionId);//会话ID
      JSONObject jsonParam = new JSONObject(params);
      // A copy is logged so the sessionId can be dropped from the log while the request body still
      // carries it.
      Map<String, String> logParams = new HashMap<>(params);
      logParams.remove("sessionId");//会话ID不写入日志
      AppUtils.logInfo("devuser", "获取喜钱信息上传参数：" + new JSONObject(logParams).toString());
      // Requests tagged with this activity (the tag is set just before queuing) are cancelled
      // before the new one is added, so an older page or filter request is not meant to deliver
      // into the list.
      RequestManager.getInstance(this).cancelAll(this);
      JsonObjectRequest request = new JsonObjectRequest("https://www.fintech.example:9129/message/getScoreList",
              jsonParam,
              new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                  //下拉完成
                  svMyJJSCoin.onRefreshComplete();
                  AppUtils.logInfo("devuser", "获取喜钱信息返回数据：" + response.toString());
                  try {
                    //Gson 解析返回给的json数据
                    coinInfo = new Gson().fromJson(response.toString(), Entity_MyJJSCoin.class);
                    //判断访问状态数据并弹出提示信息
                    if (coinInfo != null && coinInfo.getStatusCode() == 0) {
                      //下拉刷新时清空原有数据（仅在请求成功时）
                      if (refreshMode == 1) adapter.clear();
                      //填充相关字段
                      tvAvailable.setText(coinInfo.getKyjjb());
                      tvYearDue.setText(coinInfo.getJjdqjjb());
                      tvExchange.setText(coinInfo.getYdhjjb());
                      tvFreeze.setText(coinInfo.getYdjjjb());
                      tvDue.setText(coinInfo.getYsyjjb());
                      tvDeduct.setText(coinInfo.getYkjjjb());
                      tvGrowUp.setText(coinInfo.getCzhjjb());

                      // This field now holds only the page from this response; updateEmptyView
                      // reads the adapter's items, not this field.
                      records = coinInfo.getScoreList();

                      // An empty page shows the no-data toast and steps a pull-up back a page.
                      // The adapter's list stays unchanged, unless a pull-down already cleared it.
                      if (records.size() > 0) {
                        //有数据时追加
                        adapter.addData(records);
                      } else {
                        //无数据时提示
                        restorePageNo();
                        AppUtils.showShortToast(context, getString(R.string.no_data));
                      }
                      //数据集改变刷新
                      adapter.notifyDataSetChanged();
                    } else {
                      //过期要重新登陆
                      if (coinInfo.getStatusCode() == -100 || String.valueOf(coinInfo.getStatusMessage()).contains("请登录")) {
                        //令牌过期重新登陆
                        app.autoLogin(new TwoWayListener() {
                          @Override
                          public void onAccept() {
                            // Retries with the same pageNo, refreshMode and status, since nothing
                            // was rolled back on this path.
                            loadCoinList();
                          }

                          @Override
                          public void onReject() {
                            app.logout(context);
                          }
                        });
                      } else {
                        // Every failure other than an expired session undoes a pull-up's page step
                        // before the message is shown.
                        restorePageNo();
                        //若在别处登录消息弹出
                        if (coinInfo.getStatusCode() == -1 || coinInfo.getStatusMessage().contains("您已在别处登录")) {
                          AppUtils.showShortToast(context, coinInfo.getStatusMessage());
                          // A status code of -1 or a message saying the account logged in
                          // elsewhere ends the local session after the toast.
                          app.logout(context);
                        } else {
                          //其他情况弹出异常信息
                          AppUtils.showShortToast(context, coinInfo.getStatusMessage());
                        }
                      }
                    }
                  } catch (Exception e) {
                    // Parsing or view errors land here; the page step is undone as for other
                    // failures.
                    restorePageNo();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                    DialogUtils.dismissLoading();
                  }
                  // Runs after both the success path and the catch block.
                  DialogUtils.dismissLoading();
                  //更新无数据文案显示
                  updateEmptyView();
                }
              },
              new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                  // A failed request leaves the list and the summary fields as they were; only the
                  // loader, the empty view and the page counter are touched.
                  DialogUtils.dismissLoading();
                  restorePageNo();
                  svMyJJSCoin.onRefreshComplete();
                  //更新无数据文案显示
                  updateEmptyView();
                }
              }
      );
      request.setTag(this);
      RequestManager.getInstance(this).addRequest(request);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    //页面统计
    com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(),
            "我的喜钱", "");
  }

  /**
   * 标题修改
   */
  private void initTitleBar() {
    ll_title_left.setVisibility(View.VISIBLE);
    tv_title_left.setVisibility(View.VISIBLE);
    ll_title_right.setVisibility(View.VISIBLE);
    tv_title_right.setVisibility(View.VISIBLE);
    tv_title_right.setText("筛选");
    tv_title_middle.setVisibility(View.VISIBLE);
    tv_title_middle.setText("我的喜钱");
  }

  /**
   * 上拉加载失败时页码回退
   */
  private void restorePageNo() {
    // Only pull-ups advance the page, so only they are rolled back, and never below 1; e.g. a
    // pull-up from page 2 requests page 3, and an empty or failed reply sets pageNo back to 2 so
    // the next pull-up retries page 3.
    if (refreshMode == 0 && pageNo > 1) pageNo -= 1;
  }

  /**
   * 更新无数据文案显示
   */
  private void updateEmptyView() {
    // Checks the adapter's items rather than the records field, which holds only the last
    // response's page.
    if (adapter.items.size() > 0) {
      tvNodata.setVisibility(View.GONE);
    } else {
      tvNodata.setVisibility(View.VISIBLE);
    }
  }


  /**
   * 界面点击事件
   */
  @OnClick({R.id.tv_myjjscoin_availableinfo
          , R.id.tv_myjjscion_growupinfo
          , R.id.rl_myjjscoin_rule
          , R.id.rl_myjjscoin_exchange
          , R.id.tv_myjjscoindrawer_close
          , R.id.btn_myjjscoindrawer_comfirm
          , R.id.ll_header_left
          , R.id.ll_header_right})

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_header_left://左标题
        finish();
        break;
      case R.id.ll_header_right://右标题
        //埋点 打开筛选
        com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(),
                "我的喜钱", "打开筛选button", "");
        // Opening the drawer triggers onDrawerOpened, which records the current selection as the
        // applied one.
        dlFilter.openDrawer(Gravity.RIGHT); //抽屉布局打开
        break;
      case R.id.tv_myjjscoin_availableinfo://可用喜钱说明
        DialogUtils.showConfirmDialog(context, null,
                "可用喜钱是您可用于兑换的有效喜钱值，不包含已兑换、已过期和已扣减的喜钱。",
                "知道了", null, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                  }
                }, null);
        break;
      case R.id.tv_myjjscion_growupinfo://成长值说明
        DialogUtils.showConfirmDialog(context, null,
                "成长值是您注册喜乐所以来获得的全部喜钱总额，用以评定您在喜乐所的客户级别和各项专享服务！",
                "知道了", null, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                  }
                }, null);
        break;
      case R.id.rl_myjjscoin_rule://喜钱规则说明
        //埋点 喜钱规则
        com.analytics.sdk.EventTracker.trackEvent(getClass()
                        .getSimpleName(),
                "我的喜钱", "喜钱规则button", "");
        startActivity(new Intent(context, Activity_Agreement.class)
                .putExtra("type", 29)
                .putExtra("title", "喜钱规则")
        );
        break;
      case R.id.rl_myjjscoin_exchange://喜钱兑换
        //埋点 兑换礼品
        com.analytics.sdk.EventTracker.trackEvent(getClass()
                        .getSimpleName(),
                "我的喜钱", "我要用喜钱兑换礼品button", "");
        startActivity(new Intent(context, Activity_Exchange.class));
        break;
      case R.id.tv_myjjscoindrawer_close:
        //埋点 关闭筛选
        com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(),
                "我的喜钱", "关闭筛选button", "");
        dlFilter.closeDrawer(Gravity.RIGHT);//抽屉关闭
        break;
      case R.id.btn_myjjscoindrawer_comfirm://确定筛选条件
        // filterIndex is the tag of the checked radio button; values 0 to 4 map to the same
        // statuses as statusValues, and any other value leaves filterLabel and status unchanged.
        switch (filterIndex) {
          case 0:
            filterLabel = "全部";
            status = -1;
            break;
          case 1:
            filterLabel = "已兑换";
            status = 2;
            break;
          case 2:
            filterLabel = "已过期";
            status = 4;
            break;
          case 3:
            filterLabel = "已扣减";
            status = 5;
            break;
          case 4:
            filterLabel = "已冻结";
            status = 1;
            break;
          default:
            break;
        }
        //埋点 确定筛选条件button
        com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(),
                "我的喜钱", "筛选确定button", "");
        // filterLabel is used only here, as a keywordType fragment on the page-tracking call.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(),
                "我的喜钱",
                "&keywordType=" + filterLabel);

        dlFilter.closeDrawer(Gravity.RIGHT);//关闭侧边抽屉
        // Reads the same index into statusValues; e.g. filterIndex 3 gives 5, matching the status
        // set above.
        selectedStatus = statusValues[filterIndex];
        //重新请求数据
        if (selectedStatus != appliedStatus) {
          this.refreshMode = 0;
          pageNo = 1;
          adapter.clear();
          loadCoinList();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Updated on every radio check but applied only when the confirm button is pressed.
   */
  private int filterIndex = 0;//筛选的状态索引

  @Override
  public void onCheckedChanged(MultipleRadioGroup group, int checkedId) {
    rgFilter.check(checkedId);
    // The checked RadioButton's tag must be an integer string from 0 to 4 for the confirm switch
    // and statusValues.
    filterIndex = Integer.parseInt(((RadioButton) group.findViewById(checkedId)).getTag().toString());
  }

  //下拉刷新监听
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    // Resets to page 1 in mode 1, so the adapter is cleared only once the new first page arrives
    // successfully.
    pageNo = 1;
    refreshMode = 1;
    loadCoinList();
  }

  //上拉加载监听
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    refreshMode = 0;
    // Advances first and relies on restorePageNo to step back when the page comes back empty or
    // fails.
    pageNo += 1;
    loadCoinList();
  }
}
