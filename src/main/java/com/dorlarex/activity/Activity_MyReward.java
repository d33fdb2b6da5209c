/*
 * Lists the user's transferable red packets a page at a time and lets the user give one to another
 * phone number. `onResume` and a pull-down both reload from page 1 and replace the rows, while a
 * pull-up asks for the next page and appends it. `refreshFlag` and `pageNo` carry that choice from
 * the refresh callbacks into `loadRedPacketList` and its response handlers. When a pull-up ends in
 * no network, an error or an empty page, the handlers roll `pageNo` back. Tapping a row opens a
 * dialog: its sending button builds the success text in `dialogMessage` and posts the transfer,
 * and a successful reply shows that text with an option to open the transfer history or reload the
 * list.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlarex.adapter.MyRewardAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_CommonRedPacket;
import com.dorlarex.entity.Entity_RedPacket;
import com.dorlarex.entity.Entity_ZhengSong;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;
import com.analytics.sdk.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements `OnRefreshListener2` so that pull-down and pull-up arrive as separate callbacks,
 * which map to "replace from page 1" and "append the next page".
 */
public class Activity_MyReward extends JJSBaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * 刷新标识
     */
    private int refreshFlag = 0;
    /**
     * 下拉刷新
     */
    @BindView(R.id.sv_rop)
    PullToRefreshScrollView sv_settled;
    @BindView(R.id.lv_push)
    ListViewForScrollView lvPush;
    @BindView(R.id.tv_mymsg_nodata)
    TextView tvNodata;
    /**
     * Recreated on every `onResume`. Its `items` list holds the rows on screen, across all
     * appended pages, and both the row click handler and `updateEmptyView` read from it.
     */
    public MyRewardAdapter adapter;
    /**
     * 返回数据
     */
    public Entity_ZhengSong transferResult;
    private int[] wayCodes = {0, 20, 30, 40};
    private int selectedWayIndex = 0;
    private int selectedTypeIndex = 0;
    private String usableTitle = "可使用红包";
    /**
     * 红包渠道类型
     */

    private int wayType = -1;
    /**
     * 红包类型
     */
    public int redType = 20;
    /**
     * 当前页
     */
    public int pageNo = 1;
    /**
     * 页面数据的条数
     */
    private int pageSize = 15;
    /**
     * 红包列表
     */
    private List<Entity_RedPacket> redPacketList = new ArrayList<Entity_RedPacket>();


    /**
     * These dialog views are reassigned each time `showTransferDialog` runs, so the button
     * handlers always read the input box of the dialog currently shown.
     */
    private EditText etNumber;
    private String inputText;
    private Button btnNeg;
    private Button btnPos;
    /**
     * 自定义对话框
     */
    private AlertDialog dialog;
    private TextView tvDialogReward;
    /**
     * Filled when the transfer is sent and shown only later, in the success dialog of
     * `transferRedPacket`.
     */
    private String dialogMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_myreward, HEAD_TYPE_TITLE);
        //设置标题
        setTitleButtons("返回", "转赠奖励", "");
        // Binding must follow `setLayout`, because the `@BindView` fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(), "转赠奖励", "");
        // Resetting to page 1 in replace mode means that returning from another screen, such as
        // the transfer history, reloads the list from the start.
        refreshFlag = 1;
        pageNo = 1;
        // Builds a new adapter over the current `redPacketList` each time. The load that follows
        // clears it, because `refreshFlag` is 1, and then fills it with page 1.
        initView();
        loadRedPacketList();
    }

    private void initView() {
        //初始化listview数据
        adapter = new MyRewardAdapter(redPacketList, context);
        lvPush.setAdapter(adapter);
        //初始化下拉刷新控件
        sv_settled.setMode(PullToRefreshBase.Mode.BOTH);
        sv_settled.setOnRefreshListener(this);
        //初始化列表点击
        lvPush.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes adapter.items directly, so it must match the rows
                // the adapter shows.
                showTransferDialog(adapter.items.get(position).getWays(), adapter.items.get(position).getId(), adapter.items.get(position).getAmount());
            }
        });
    }

    /**
     * 转赠对话框
     *
     * @param type
     */
    private void showTransferDialog(final String type, final String redPacketId, final String amount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View zhengsong = View.inflate(this, R.layout.jjs_zhengsong_dialog, null);
        tvDialogReward = (TextView) zhengsong.findViewById(R.id.tv_jiangli);
        etNumber = (EditText) zhengsong.findViewById(R.id.et_number);
        btnNeg = (Button) zhengsong.findViewById(R.id.btn_neg);
        btnPos = (Button) zhengsong.findViewById(R.id.btn_pos);
        // The `type` code picks the label: "0" gives yuan red packet, "1" a percent interest
        // coupon, and anything else yuan experience money. For example, type "1" with amount "0.5"
        // shows "0.5%加息券".
        if ("0".equals(type)) {
            tvDialogReward.setText(amount + "元" + "红包");
        } else if ("1".equals(type)) {
            tvDialogReward.setText(amount + "%" + "加息券");
        } else {
            tvDialogReward.setText(amount + "元" + "体验金");
        }
        // The `btnNeg` button sends the transfer. It reads the typed text as the recipient's
        // mobile, builds the success text for the same `type`, starts the request and closes the
        // dialog without waiting for the reply.
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputText = etNumber.getText().toString();
                if ("0".equals(type)) {
                    dialogMessage = "恭喜您，转赠成功。\n好友已收到：" + amount + "元红包";
                } else if ("1".equals(type)) {
                    dialogMessage = "恭喜您，转赠成功。\n好友已收到：" + amount + "%" + "加息券";
                } else {
                    dialogMessage = "恭喜您，转赠成功。\n好友已收到：" + amount + "元体验金";
                }
                transferRedPacket(redPacketId, inputText);
                dialog.dismiss();
            }
        });
        // The `btnPos` button only closes the dialog and sends nothing.
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(zhengsong);
        // `show()` returns the dialog, which is stored so the button handlers can dismiss it. With
        // cancelling turned off, back presses and outside taps leave it open, so only the two
        // buttons close it.
        dialog = builder.show();
        dialog.setCancelable(false);
    }

    /**
     * 转赠红包
     *
     * @param redPacketId
     * @param mobile
     */
    public void transferRedPacket(String redPacketId, String mobile) {
        //判断有无网络
        if (!AppUtils.isNetworkConnected(context)) {
            // Without a network only a toast appears, and no request is made.
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
        } else { // 有网络
            // 显示loding
            DialogUtils.showLoading(context);
            //组织请求参数
            Map<String, String> map = new HashMap<String, String>();
            // The JSON body carries the session, the device, the packet id and the recipient
            // number, using the keys shown.
            map.put("sessionId", app.sessionId);
            map.put("deviceId", app.deviceId);
            map.put("redmoneyid", redPacketId);
            map.put("tomoblie", mobile);
            JSONObject jo = new JSONObject(map);
            // 日志中不输出会话标识
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("转赠奖励", "转赠奖励提交数据：" + new JSONObject(logMap).toString());
            // Cancels requests queued under this activity, the same tag set on the transfer
            // request below, so an unfinished list load is dropped before the transfer is sent.
            RequestManager.getInstance(this).cancelAll(this);
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("转赠奖励", "转赠奖励返回数据：" + response.toString());
                    try {
                        // Closes the loading dialog before the reply is parsed, so it also closes
                        // when parsing later throws.
                        DialogUtils.dismissLoading();
                        transferResult = new Gson().fromJson(response.toString(), Entity_ZhengSong.class);

                        // Here status 1 means success. The list endpoint below treats status code
                        // 0 as success instead.
                        if (transferResult == null || transferResult.getStatus() != 1) {
                            DialogUtils.showConfirmDialog(context, "", transferResult.getStatusMessage(), "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface boxDialogInterface, int i) {

                                }
                            }, null);
                        } else {
                            //弹窗显示转赠数据
                            DialogUtils.showConfirmDialog(context, "", dialogMessage, "查看我的转赠奖励", "取消", new DialogInterface.OnClickListener() {
                                // 打开我的转赠奖励界面
                                @Override
                                public void onClick(DialogInterface boxDialogInterface, int i) {
                                    // The first button opens the transfer history screen. The
                                    // second reloads the list with whatever `pageNo` and
                                    // `refreshFlag` the last load left.
                                    startActivity(new Intent(context, Activity_MyRewarded.class));
                                }
                            }, new DialogInterface.OnClickListener() {
                                // 留在当前页面
                                @Override
                                public void onClick(DialogInterface boxDialogInterface, int i) {
                                    // 刷新数据
                                    loadRedPacketList();
                                }
                            });
                        }
                    } catch (Exception exception) {
                        // Any exception while parsing the reply or showing a dialog ends in the
                        // generic network-exception toast.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            };
            // Called for Volley failures such as timeouts or error HTTP statuses. It closes the
            // loading dialog and shows a toast.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            };
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/transmitRedMoney", jo, listener,
                    errorListener);
            // Tags the request with the activity so that a later `cancelAll` with the same tag can
            // drop it.
            jsonRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonRequest);
        }
    }


    /**
     * 加载当前红包列表
     */
    public void loadRedPacketList() {
        // 1.判断网络
        if (!AppUtils.isNetworkConnected(context)) { // 无网络
            // Stops the refresh spinner and, after a pull-up, takes back the page it added. For
            // example, a pull-up that moved `pageNo` from 2 to 3 is reset to 2, so the next
            // pull-up asks for page 3 again.
            sv_settled.onRefreshComplete();
            if (refreshFlag == 0 && pageNo > 1) {
                pageNo--;
            }
            AppUtils.showShortToast(context,
                    getString(R.string.net_error));
        } else {// 有网络
            // 显示loding
            DialogUtils.showLoading(context);
            // 组织请求的参数
            Map<String, String> map = new HashMap();
            // Every value is sent as a string. With the defaults, the request asks for red type
            // 20, way type -1 and 15 rows of page `pageNo`.
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            map.put("redtype", redType + "");
            map.put("pageno", pageNo + "");
            map.put("pagesize", pageSize + "");
            map.put("waytype", wayType + "");
            final JSONObject jo = new JSONObject(map);
            // 日志中不输出会话标识
            Map<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("sessionId");
            AppUtils.logInfo("mylog", "我的红包上传参数：" + new JSONObject(logMap).toString());
            // Drops requests still queued under `context`, the same tag set below, so that only
            // the latest list load can deliver its rows.
            RequestManager.getInstance(context).cancelAll(context);
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("mylog", "我的红包返回数据：" + response.toString());
                    sv_settled.onRefreshComplete();
                    try {
                        // 返回数据
                        Entity_CommonRedPacket commonRedPacket = new Gson().fromJson(
                                response.toString(), Entity_CommonRedPacket.class);
                        sv_settled.onRefreshComplete();
                        // A status code of 0 means success. Otherwise, code -100 or a login prompt
                        // in the message triggers an automatic login. Code -1 or an "already
                        // logged in elsewhere" message shows a toast and logs out. Any other
                        // failure only shows a toast.
                        if (commonRedPacket == null || commonRedPacket.getStatusCode() != 0) {
                            // 没有登录
                            if (commonRedPacket.getStatusCode() == -100
                                    || String.valueOf(commonRedPacket.getStatusMessage()).contains("请登录")) {
                                // If the automatic login is accepted, the same page loads again
                                // with the same `refreshFlag`. If it is rejected, the user is
                                // logged out.
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadRedPacketList();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });

                                //您已在别处登录
                            } else if (commonRedPacket.getStatusCode() == -1
                                    || commonRedPacket.getStatusMessage().contains(
                                    "您已在别处登录")) {
                                AppUtils.showShortToast(context, commonRedPacket.getStatusMessage());
                                // 重新登录
                                app.logout(context);
                            } else {
                                // 提示消息
                                AppUtils.showShortToast(context, commonRedPacket.getStatusMessage());
                            }
                        } else {
                            // 请求数据成功
                            // refreshFlag 1 (resume or pull-down) replaces the rows, only on
                            // success. 0 (pull-up) appends the new page to them.
                            if (refreshFlag == 1) {
                                // 清空集合对象
                                adapter.clear();
                            }
                            //红包信息列表
                            redPacketList = commonRedPacket.getRedMoneyList();
                            // An empty page leaves the rows already shown, shows a toast and moves
                            // a pull-up back to the previous page.
                            if (commonRedPacket == null || redPacketList.size() <= 0) {
                                // 没有数据
                                if (refreshFlag == 0 && pageNo > 1) {
                                    pageNo--;
                                }
                                // Appears after an empty page, whether from a refresh or a
                                // pull-up. On a pull-up, the rows already loaded stay in place.
                                AppUtils.showShortToast(context, getString(R.string.no_data));
                            } else {
                                // 有数据
                                // 将请求回的数据追加到集合对象中
                                adapter.addData(redPacketList);
                            }
                            // 更新listView
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // 返回数据异常
                        AppUtils.showShortToast(context,
                                getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // 停止loding
                    DialogUtils.dismissLoading();
                    // 更改空数据提示界面
                    updateEmptyView();
                }
            };
            // Mirrors the no-network path: it closes the loading dialog, stops the spinner, rolls
            // back a pull-up's page and shows a toast. It then refreshes the empty-state view as
            // well.
            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    sv_settled.onRefreshComplete();
                    if (refreshFlag == 0 && pageNo > 1) {
                        pageNo--;
                    }
                    AppUtils.showShortToast(context,
                            getString(R.string.net_exception));
                    // 更改空数据提示界面
                    updateEmptyView();
                }
            };
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://www.lender.example:9129/message/getRedMoneyList", jo,
                    listener, errorListener);
            jsonRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonRequest);
        }
    }

    // 更改空数据提示界面
    private void updateEmptyView() {
        // Follows adapter.items, which holds all appended pages, rather than the last page
        // alone.
        if (adapter.items.size() > 0) {
            // The empty-state text shows only when no row is loaded at all. An empty later page
            // still leaves it hidden.
            tvNodata.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // Pull-down always restarts from page 1 in replace mode, whatever page had been reached.
        pageNo = 1;
        refreshFlag = 1;
        loadRedPacketList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Append mode with the page raised before the load. An empty, failed or offline result
        // lowers it again, so pulling up on page 2 asks for page 3 and falls back to 2 if nothing
        // comes.
        refreshFlag = 0;
        pageNo++;
        loadRedPacketList();
    }
}
