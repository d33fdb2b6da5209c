/*
 * Shows the user's coin balance and the goods those coins can buy, sorted into three grids, and
 * sends an exchange request when the user confirms an item. onCreateView binds the views and wires
 * the grids in initViews. loadData then starts two independent requests, one for the balance and
 * goods list and one for delivery addresses. Tapping an item stores its id in selectedId, checks
 * its price against the last fetched balance and opens a confirm dialog whose callback calls
 * exchangeGoods. Every response goes through the same status handling: show data on code 0, toast
 * or log out on errors, or auto-login and repeat the same call.
 */
package com.dorlarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorlarex.activity.Activity_Agreement;
import com.dorlarex.activity.Activity_ExchangeRecord;
import com.dorlarex.activity.Activity_ExchangeSucceed;
import com.dorlarex.adapter.ExchangeCoinsAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;
import com.dorlarex.callback.AddressCallback;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_Address;
import com.dorlarex.entity.Entity_AddressDetail;
import com.dorlarex.entity.Entity_ExchangeCoins;
import com.dorlarex.entity.Entity_ExchangeCoinsDetail;
import com.dorlarex.entity.Entity_ExchangeRecordDetail;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_ExchangeCoin extends JJSBaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    /**
     * Set at the end of onCreateView; loadData fetches nothing until it is true, because the
     * responses write into bound views.
     */
    private boolean viewCreated;
    /**
     * Checked by loadData; while it is true, loadData starts no fetch.
     */
    private boolean dataLoaded;

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @BindView(R.id.sv_exchange_coin)
    PullToRefreshScrollView svExchangeCoin;
    @BindView(R.id.tv_available_coin)
    TextView tvCoins;
    @BindView(R.id.rl_rule_coin)
    RelativeLayout rlRule;
    @BindView(R.id.rl_exchange_record)
    RelativeLayout rlRecord;
    @BindView(R.id.ll_exchange_coin_award)
    LinearLayout llAward;
    @BindView(R.id.gv_exchange_award)
    GridViewForScrollView gvAward;
    @BindView(R.id.ll_exchange_coin_card)
    LinearLayout llCard;
    @BindView(R.id.gv_exchange_card)
    GridViewForScrollView gvCard;
    @BindView(R.id.ll_exchange_coin_gift)
    LinearLayout llGift;
    @BindView(R.id.gv_exchange_gift)
    GridViewForScrollView gvGift;
    @BindView(R.id.tv_exchange_coin_nodata)
    TextView tvNodata;

    /**
     * Last parsed balance response; the click handlers read its gold count as the available
     * balance when checking an item's price.
     */
    private Entity_ExchangeCoins coinsInfo;
    /**
     * Last parsed address response; the gift handler passes the first saved address to the dialog
     * as a preset, or null when the list is missing or empty.
     */
    private Entity_Address addressInfo;
    /**
     * Replaced by the server's list on each successful load, then split by type into the three
     * lists below.
     */
    private List<Entity_ExchangeCoinsDetail> allItems = new ArrayList<Entity_ExchangeCoinsDetail>();
    /**
     * These three lists are the same objects handed to the adapters in initViews, so loads clear
     * and refill them in place rather than replacing them.
     */
    private List<Entity_ExchangeCoinsDetail> awardItems = new ArrayList<Entity_ExchangeCoinsDetail>();
    private List<Entity_ExchangeCoinsDetail> cardItems = new ArrayList<Entity_ExchangeCoinsDetail>();
    private List<Entity_ExchangeCoinsDetail> giftItems = new ArrayList<Entity_ExchangeCoinsDetail>();
    private ExchangeCoinsAdapter awardAdapter;
    private ExchangeCoinsAdapter cardAdapter;
    private ExchangeCoinsAdapter giftAdapter;
    /**
     * Id of the item last chosen in a grid; set before its dialog opens and read only when
     * exchangeGoods builds the request, including a repeat after auto-login.
     */
    String selectedId = "";
    private int refreshing = 0;// 0：主动刷新，1：下拉刷新


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_coin, container, false);
        ButterKnife.bind(this, view);// 依赖butterknife框架
        // initViews uses the bound fields, so it must run after bind.
        initViews();
        // Set before loadData so its guard can let the first fetch through.
        viewCreated = true;
        loadData();
        return view;
    }

    /**
     * Only defers to the base class; all setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //初始化控件
    private void initViews() {
        // Only the pull-down gesture is enabled, so refreshes arrive in onPullDownToRefresh.
        svExchangeCoin.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        svExchangeCoin.setOnRefreshListener(this);
        // Each adapter wraps one category list; later loads refill that list and pass it to
        // setItems.
        awardAdapter = new ExchangeCoinsAdapter(activity, awardItems);
        cardAdapter = new ExchangeCoinsAdapter(activity, cardItems);
        giftAdapter = new ExchangeCoinsAdapter(activity, giftItems);
        gvAward.setAdapter(awardAdapter);
        gvCard.setAdapter(cardAdapter);
        gvGift.setAdapter(giftAdapter);
        // Award grid: the tap is tracked, blocked items are ignored, then the price is checked and
        // a confirm dialog opens.
        gvAward.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The event is logged before the status check, so taps on blocked items are
                // tracked too.
                com.analytics.sdk.EventTracker.trackEvent(Fragment_ExchangeCoin.this.getClass().getSimpleName(), "奖励兑换-我有乐享币", "投资奖励button", "");

                // Items whose status is "2" or "3" do nothing on tap; any other status goes on to
                // the price check.
                if ("2".equals(awardAdapter.items.get(i).getStatus()) || "3".equals(awardAdapter.items.get(i).getStatus())) {
                    return;
                }

                // Points arrive as a string and are parsed here; for example, points "500" against
                // a gold balance of 300 shows the insufficient-coins toast, while "300" against
                // 300 passes because the test is strictly greater than.
                if (Integer.parseInt(awardAdapter.items.get(i).getPoints()) > coinsInfo.getGold()) {
                    AppUtils.showShortToast(activity, "您的可用乐享币不足");
                } else {
                    // Stored before the dialog opens, because the confirm callback only calls
                    // exchangeGoods and relies on this field to name the item.
                    selectedId = awardAdapter.items.get(i).getId();
                    DialogUtils.showExchangeAwardDialog(activity, awardAdapter.items.get(i).getPoints(), awardAdapter.items.get(i).getGoodsname(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Award items need no delivery data, so every address field and the
                            // remark are sent as empty strings.
                            exchangeGoods("", "", "", "", "", "", "");
                        }
                    });
                }
            }
        });
        // Card grid: same steps as the award grid, with its own tracking label.
        gvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.analytics.sdk.EventTracker.trackEvent(Fragment_ExchangeCoin.this.getClass().getSimpleName(), "奖励兑换-我有乐享币", "超值卡券button", "");

                if ("2".equals(cardAdapter.items.get(i).getStatus()) || "3".equals(cardAdapter.items.get(i).getStatus())) {
                    return;
                }

                if (Integer.parseInt(cardAdapter.items.get(i).getPoints()) > coinsInfo.getGold()) {
                    AppUtils.showShortToast(activity, "您的可用乐享币不足");
                } else {
                    // As in the award grid, the id is saved before the dialog so the confirm
                    // callback can exchange it.
                    selectedId = cardAdapter.items.get(i).getId();
                    DialogUtils.showExchangeAwardDialog(activity, cardAdapter.items.get(i).getPoints(), cardAdapter.items.get(i).getGoodsname(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exchangeGoods("", "", "", "", "", "", "");
                        }
                    });
                }
            }
        });
        // Gift grid: after the same status and price checks, the dialog also collects a delivery
        // address and remark, and its callback passes them to exchangeGoods.
        gvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                com.analytics.sdk.EventTracker.trackEvent(Fragment_ExchangeCoin.this.getClass().getSimpleName(), "奖励兑换-我有乐享币", "炫酷礼品button", "");

                if ("2".equals(giftAdapter.items.get(i).getStatus()) || "3".equals(giftAdapter.items.get(i).getStatus())) {
                    return;
                }

                if (Integer.parseInt(giftAdapter.items.get(i).getPoints()) > coinsInfo.getGold()) {
                    AppUtils.showShortToast(activity, "您的可用乐享币不足");
                } else {
                    selectedId = giftAdapter.items.get(i).getId();
                    // A non-empty list from loadDeliveryAddress supplies its first entry as the
                    // dialog's starting address; if the address response has not arrived or holds
                    // no entries, the other branch passes null.
                    if (addressInfo != null && addressInfo.getAddressList() != null && addressInfo.getAddressList().size() > 0) {
                        DialogUtils.showExchangeGiftDialog(activity, giftAdapter.items.get(i).getPoints(), giftAdapter.items.get(i).getGoodsname(),
                                addressInfo.getAddressList().get(0), new AddressCallback() {

                                    @Override
                                    public void onAddressSelected(Entity_AddressDetail addressDetail,String remark) {
                                        // The address fields are passed in exchangeGoods parameter
                                        // order: mobile, receiver, province, city, country, street
                                        // address, then the remark typed in the dialog.
                                        exchangeGoods(addressDetail.getMoblie(), addressDetail.getReceiver(),
                                                addressDetail.getReceiverProvice(), addressDetail.getReceiverCity(),
                                                addressDetail.getReceiverCountry(), addressDetail.getReceiverAddr(),remark);
                                    }
                                });
                    } else {
                        // No saved address, so the dialog starts empty and the user's entry comes
                        // back through the same kind of callback.
                        DialogUtils.showExchangeGiftDialog(activity, giftAdapter.items.get(i).getPoints(), giftAdapter.items.get(i).getGoodsname(), null, new AddressCallback() {

                            @Override
                            public void onAddressSelected(Entity_AddressDetail addressDetail, String remark) {
                                exchangeGoods(addressDetail.getMoblie(), addressDetail.getReceiver(),
                                        addressDetail.getReceiverProvice(), addressDetail.getReceiverCity(),
                                        addressDetail.getReceiverCountry(), addressDetail.getReceiverAddr(),remark);
                            }
                        });
                    }

                }
            }
        });
    }

    //加载数据
    @Override
    protected void loadData() {
        // The page view is tracked on every call, even when the guard below skips the fetch.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "奖励兑换-我有乐享币", "");
        // Fetching needs both the bound views and a visible page; if either is missing, nothing
        // loads until loadData is called again.
        if ((viewCreated) && (isVisibleToUser) && (!dataLoaded)) {
            // The two requests are not chained, so the goods list can appear before the addresses
            // arrive, and a gift tap in between gets no preset address.
            loadExchangeCoins();
            loadDeliveryAddress();
        }
    }

    /**
     * One handler serves both rows; the clicked view's id picks the screen to open.
     */
    @OnClick({R.id.rl_rule_coin, R.id.rl_exchange_record})
    public void myOnclick(View v) {
        switch (v.getId()) {
            case R.id.rl_rule_coin:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "奖励兑换-我有乐享币", "兑换规则button", "");
                // Opens the rules page with a title and a type extra of 65, passed on as is.
                startActivity(new Intent(activity, Activity_Agreement.class).putExtra("title", "乐享币兑换规则").putExtra("type", 65));
                break;
            case R.id.rl_exchange_record:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "奖励兑换-我有乐享币", "兑换记录button", "");
                startActivity(new Intent(activity, Activity_ExchangeRecord.class));
                break;
        }
    }

    //加载乐享币信息及兑换列表
    private void loadExchangeCoins() {
        // Without a network only a toast is shown; nothing is queued or retried.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(activity);
            Map<String, String> maps = new HashMap<String, String>();
            // Both ids come from the app object of the hosting activity, so the cast requires the
            // host to be a JJSBaseActivity.
            maps.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            maps.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            maps.put("ostype", "android");
            JSONObject obj = new JSONObject(maps);
            // A second copy without sessionId is built only for logging, so the session id stays
            // out of the log line.
            JSONObject logObj = new JSONObject(maps);
            logObj.remove("sessionId");
            AppUtils.logInfo("dev", "获取兑换奖励列表上传参数：" + logObj.toString());
            // Called with the activity, the same value this request is tagged with below, before
            // the new request is queued.
            RequestManager.getInstance(activity).cancelAll(activity);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.rewards.example:9129/message/getScoreGoodsList", obj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "获取兑换奖励列表返回数据：" + response.toString());
                            try {
                                // Gson maps the whole response; a parse failure jumps to the
                                // catch, which shows the network-exception toast.
                                coinsInfo = new Gson().fromJson(response.toString(), Entity_ExchangeCoins.class);
                                // Code 0 is the only path that updates the screen; other codes
                                // fall through to the error branches.
                                if (coinsInfo != null && coinsInfo.getStatusCode() == 0) {
                                    // gold is a number and is turned into a string for formatting
                                    // before display.
                                    tvCoins.setText(AppUtils.formatInteger("" + coinsInfo.getGold()));
                                    // The server list replaces allItems by reference, and the
                                    // three category lists are rebuilt from it.
                                    allItems = coinsInfo.getScoreGoodsList();
                                    awardItems.clear();
                                    cardItems.clear();
                                    giftItems.clear();
                                    // Types map as follows: "0" and "5" go to cards, "1" to gifts,
                                    // and "2", "3" and "4" to awards; any other code lands in no
                                    // grid. A null type makes the string switch throw, which ends
                                    // in the catch.
                                    for (Entity_ExchangeCoinsDetail detail : allItems) {
                                        switch (detail.getType()) {
                                            case "0":
                                                cardItems.add(detail);
                                                break;
                                            case "1":
                                                giftItems.add(detail);
                                                break;
                                            case "2":
                                                awardItems.add(detail);
                                                break;
                                            case "3":
                                                awardItems.add(detail);
                                                break;
                                            case "4":
                                                awardItems.add(detail);
                                                break;
                                            case "5":
                                                cardItems.add(detail);
                                                break;

                                        }
                                    }
                                    // Each section shows only when its list has items, so an empty
                                    // category disappears instead of showing an empty grid.
                                    if (awardItems.size() > 0) {
                                        llAward.setVisibility(View.VISIBLE);
                                    } else {
                                        llAward.setVisibility(View.GONE);
                                    }
                                    if (cardItems.size() > 0) {
                                        llCard.setVisibility(View.VISIBLE);
                                    } else {
                                        llCard.setVisibility(View.GONE);
                                    }
                                    if (giftItems.size() > 0) {
                                        llGift.setVisibility(View.VISIBLE);
                                    } else {
                                        llGift.setVisibility(View.GONE);
                                    }
                                    // The empty-state text shows only when all three lists are
                                    // empty, which includes a server list whose items all have
                                    // unmapped types.
                                    if (awardItems.size() <= 0 && cardItems.size() <= 0 && giftItems.size() <= 0) {
                                        tvNodata.setVisibility(View.VISIBLE);
                                    } else {
                                        tvNodata.setVisibility(View.GONE);
                                    }

                                    // The adapters receive the same list objects they already
                                    // hold, now refilled.
                                    awardAdapter.setItems(awardItems);
                                    cardAdapter.setItems(cardItems);
                                    giftAdapter.setItems(giftItems);

                                } else if (coinsInfo.getStatusCode() != -100
                                        && !String.valueOf(coinsInfo.getStatusMessage()).contains("请登录")) {
                                    // Reached when the code is neither 0 nor -100 and the message
                                    // does not contain "请登录" (please log in); String.valueOf above
                                    // turns a null message into "null" for that test. Any other
                                    // error code only toasts its message, for example code 7.
                                    if (coinsInfo.getStatusCode() != -1
                                            && !coinsInfo.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(activity, coinsInfo.getStatusMessage());
                                    } else {
                                        // Code -1, or a message containing "您已在别处登录" (logged in
                                        // elsewhere), shows the message and then logs the user
                                        // out.
                                        AppUtils.showShortToast(activity, coinsInfo.getStatusMessage());
                                        app.logout((Context) activity);
                                    }

                                } else {
                                    // Code -100 or a "please log in" message tries an automatic
                                    // login: on accept the same load runs again, and on reject the
                                    // user is logged out.
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            loadExchangeCoins();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout((Context) activity);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or applying the response ends here
                                // with a toast.
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }

                            // Runs after the try and the catch alike, so the loading dialog is
                            // closed after every response that reaches this listener.
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley sends network and HTTP failures here instead of to onResponse.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });
            // Tags the request with the activity, the same value passed to cancelAll at the start
            // of this method and of exchangeGoods.
            jsonObjectRequest.setTag(activity);
            RequestManager.getInstance(activity).addRequest(jsonObjectRequest);
        }
    }

    //收货地址
    private void loadDeliveryAddress() {
        // Unlike loadExchangeCoins, this method opens no loading dialog and calls no cancelAll,
        // yet it still calls dismissLoading when each response arrives.
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("deviceId", ((JJSBaseActivity) activity).app.deviceId);
            maps.put("sessionId", ((JJSBaseActivity) activity).app.sessionId);
            maps.put("ostype", "android");
            maps.put("type", "0");
            JSONObject obj = new JSONObject(maps);
            JSONObject logObj = new JSONObject(maps);
            logObj.remove("sessionId");
            AppUtils.logInfo("dev", "获取收货地址上传参数：" + logObj.toString());
            // This request gets no tag, unlike the goods and exchange requests.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.rewards.example:9129/message/getDeliveryAddress", obj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "获取收货地址返回数据：" + response.toString());
                            try {
                                addressInfo = new Gson().fromJson(response.toString(), Entity_Address.class);
                                // On success nothing on screen changes; the parsed addressInfo is
                                // kept for the gift dialog.
                                if (addressInfo != null && addressInfo.getStatusCode() == 0) {
                                } else if (addressInfo.getStatusCode() != -100
                                        && !String.valueOf(addressInfo.getStatusMessage()).contains("请登录")) {
                                    // Same status handling as in loadExchangeCoins: -1 or a
                                    // logged-in-elsewhere message logs out, other codes only
                                    // toast.
                                    if (addressInfo.getStatusCode() != -1
                                            && !addressInfo.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(activity, addressInfo.getStatusMessage());
                                    } else {
                                        AppUtils.showShortToast(activity, addressInfo.getStatusMessage());
                                        app.logout((Context) activity);
                                    }
                                } else {
                                    // The auto-login path repeats only this address load, not the
                                    // goods list.
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            loadDeliveryAddress();
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout((Context) activity);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));
                                DialogUtils.dismissLoading();
                            }
                            DialogUtils.dismissLoading();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));
                }
            });
            RequestManager.getInstance(activity).addRequest(jsonObjectRequest);
        }
    }

    //兑换商品
    private void exchangeGoods(String moblie, String receiver, String receiverProvice, String receiverCity,
                               String receiverCountry, String receiverAddr, String remark) {
        if (!AppUtils.isNetworkConnected(activity)) {
            AppUtils.showShortToast(activity, getString(R.string.net_error));
        } else {
            // The loading dialog stays up until the response or error listener closes it.
            DialogUtils.showLoading(activity);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("deviceId", app.deviceId);
            maps.put("sessionId", app.sessionId);
            maps.put("ostype", "android");
            // selectedId is read when the request is built, so a repeat after auto-login sends
            // whichever item is selected at that moment.
            maps.put("id", selectedId);
            maps.put("moblie", moblie);
            maps.put("receiver", receiver);
            maps.put("receiverProvice", receiverProvice);
            maps.put("receiverCity", receiverCity);
            maps.put("receiverCountry", receiverCountry);
            maps.put("receiverAddr", receiverAddr);
            maps.put("remark", remark);
            JSONObject obj = new JSONObject(maps);
            JSONObject logObj = new JSONObject(maps);
            logObj.remove("sessionId");
            AppUtils.logInfo("dev", "兑换奖励上传参数：" + logObj.toString());
            // Called with the activity, as in loadExchangeCoins, before the exchange request is
            // queued.
            RequestManager.getInstance(activity).cancelAll(activity);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.rewards.example:9129/message/scoreExchange", obj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            AppUtils.logInfo("dev", "兑换奖励返回数据：" + response.toString());
                            // The dialog is closed before parsing, so loadExchangeCoins below can
                            // open its own.
                            DialogUtils.dismissLoading();
                            try {
                                Entity_ExchangeRecordDetail exchangeRecord = new Gson().fromJson(response.toString(), Entity_ExchangeRecordDetail.class);
                                // On success the list is reloaded so the balance and item statuses
                                // update, then the success screen opens with type 1 plus the goods
                                // type and name taken from the response.
                                if (exchangeRecord != null && exchangeRecord.getStatusCode() == 0) {
                                    loadExchangeCoins();
                                    startActivity(new Intent(activity, Activity_ExchangeSucceed.class).putExtra("type", 1).putExtra("goodsType", exchangeRecord.getType())
                                            .putExtra("goodsName", exchangeRecord.getGoodsname()));
                                } else if (exchangeRecord.getStatusCode() != -100
                                        && !String.valueOf(exchangeRecord.getStatusMessage()).contains("请登录")) {
                                    // Same error handling as the loads: -1 or a
                                    // logged-in-elsewhere message logs out, -100 or a
                                    // please-log-in message tries auto-login.
                                    if (exchangeRecord.getStatusCode() != -1
                                            && !exchangeRecord.getStatusMessage().contains("您已在别处登录")) {
                                        AppUtils.showShortToast(activity, exchangeRecord.getStatusMessage());
                                    } else {
                                        AppUtils.showShortToast(activity, exchangeRecord.getStatusMessage());
                                        app.logout((Context) activity);
                                    }
                                } else {
                                    app.autoLogin(new TwoWayListener() {

                                        @Override
                                        public void onAccept() {
                                            // The repeat reuses the captured arguments, so the
                                            // address and remark from the dialog are sent again
                                            // without asking the user.
                                            exchangeGoods(moblie, receiver, receiverProvice, receiverCity,
                                                    receiverCountry, receiverAddr, remark);
                                        }

                                        @Override
                                        public void onReject() {
                                            app.logout((Context) activity);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // No dismiss is needed here because the dialog was already closed
                                // at the start of onResponse.
                                AppUtils.showShortToast(activity, getString(R.string.net_exception));

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(activity, getString(R.string.net_exception));

                }
            });
            jsonObjectRequest.setTag(activity);
            RequestManager.getInstance(activity).addRequest(jsonObjectRequest);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads both the goods list and the addresses.
        refreshing = 1;
        loadExchangeCoins();
        loadDeliveryAddress();
        // The refresh header closes as soon as both requests are queued; it does not wait for
        // either to finish.
        svExchangeCoin.onRefreshComplete();
    }

    /**
     * Left empty because initViews enables only pull-down.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }


}
