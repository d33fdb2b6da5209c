/*
 * Shows the user's loan products in a grid and sends each tap to the matching application or
 * calculator screen. Both onCreate and onResume call requestOpenPage, which posts the device and
 * session ids, parses the reply into openMyBorrowPage and rebuilds loanTypes: a fixed staff-loan
 * row, up to three rows switched on by permission flags, then one row per server product.
 * LoanTypeAdapter draws those rows and, when a button is tapped, reads the shared openMyBorrowPage
 * to ask for missing loan data, ask for an email binding, or open the product's screen. Failure
 * status codes lead to a toast, a logout, or an automatic login followed by a repeat of the
 * request.
 */
package com.dorlarex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.adapter.BaseListAdapter;
import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_LoanType;
import com.dorlarex.entity.Entity_OpenMyBorrowPage;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的借款
 */

public class Activity_MyBorrowing extends JJSBaseActivity {

    /**
     * Grid of loan products. Its adapter is created in initAdapter and filled each time
     * requestOpenPage gets a successful reply.
     */
    @BindView(R.id.gv_myborrowing)
    GridViewForScrollView gvMyBorrowing;
    @BindView(R.id.rl_mb_data)
    RelativeLayout rl_borrow_data;//借款资料
    @BindView(R.id.rl_mb_record)
    RelativeLayout rl_borrow_record;//借款记录
    @BindView(R.id.rl_mb_prepayment_record)
    RelativeLayout rlPrepaymentRecord;//提前还款
    @BindView(R.id.rl_mb_limtpresent)
    RelativeLayout rlLimtPresent;
    /**
     * Red dot shown or hidden in onResume from the "borrowInfo" preference.
     */
    @BindView(R.id.view_pointred_myborrowing)
    View view_pointRed;

    /**
     * Draws loanTypes. It also holds the apply and calculator click handlers, which run inside
     * this activity so they can read openMyBorrowPage.
     */
    private Activity_MyBorrowing.LoanTypeAdapter borrowAdapter;
    /**
     * Row data for the grid. It is passed to the adapter's constructor, and requestOpenPage
     * appends to it before it calls notifyDataSetChanged.
     */
    private List<Entity_LoanType> loanTypes = new ArrayList<>();
    private String defaultText = "";
    /**
     * Latest parsed server reply. It is set for every reply Gson can parse, whatever its status,
     * and stays null until the first one. The apply handlers read it when the button is tapped, so
     * they use whichever reply came last.
     */
    private Entity_OpenMyBorrowPage openMyBorrowPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and title bar must be set before ButterKnife.bind, because binding looks up
        // the views in that layout.
        setLayout(R.layout.activity_myborrowing, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "申请借款", "");
        ButterKnife.bind(this);
        // The adapter has to exist before requestOpenPage runs, since the response handler calls
        // borrowAdapter.clear() and notifyDataSetChanged().
        initAdapter();
        // onResume runs right after onCreate and calls requestOpenPage again, so the screen is
        // requested twice on first open.
        requestOpenPage();
    }


    //初始化适配器
    private void initAdapter() {
        borrowAdapter = new Activity_MyBorrowing.LoanTypeAdapter(loanTypes, context, gvMyBorrowing);
        gvMyBorrowing.setAdapter(borrowAdapter);
    }

    //绑定点击事件
    @OnClick({R.id.tv_header_left})
    public void MyOnClik(View view) {

        // Only the header's left (back) button is routed here.
        switch (view.getId()) {

            case R.id.tv_header_left:
                com.analytics.sdk.EventTracker.trackEvent(getClass().getSimpleName(), "我的借款", "返回button", "");
                // Goes to the main screen with "index" set as the string "2", not as an int, so
                // the receiver must read it as a String.
                startActivity(new Intent(context, Activity_Main.class).putExtra("index", "2"));
                break;

        }
    }


    //我的借款页面访问网络
    private void requestOpenPage() {
        // When there is no connection, the user only gets a toast. No loading dialog is shown and
        // no request is sent.
        boolean net = AppUtils.isNetworkConnected(context);
        if (!net) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // The loading dialog is closed on both the success path and the error path below.
            DialogUtils.showLoading(context);

            Map<String, String> map = new HashMap<>();
            // The body holds only the deviceId and sessionId kept on the app object. No
            // page-specific parameters are sent.
            map.put("deviceId", app.deviceId);
            map.put("sessionId", app.sessionId);
            JSONObject jsonObject = new JSONObject(map);
            // JSONObject.names() gives only the key names, so this log line shows "deviceId" and
            // "sessionId" but not their values.
            AppUtils.logInfo("demo_user", "我的借款页面上传数据：" + jsonObject.names());
            // Requests still queued under this screen's context are cancelled before this one is queued.
            RequestManager.getInstance(this).cancelAll(context);
            final JsonObjectRequest request = new JsonObjectRequest("https://api.example:9129/message/openmyborrowpage", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("demo_user", "我的借款页面返回数据：" + response.toString());
                    try {
                        // Any exception while parsing or building the rows jumps to the catch
                        // block, which shows the net_exception toast instead of changing the grid.
                        openMyBorrowPage = new Gson().fromJson(response.toString(), Entity_OpenMyBorrowPage.class);
                        // Status 0 is the only success case. The grid is rebuilt from scratch so
                        // that repeated requests, such as one per onResume, do not add duplicate
                        // rows.
                        if (openMyBorrowPage != null && openMyBorrowPage.getStatusCode() == 0) {
                            borrowAdapter.clear();
                            //职员贷
                            Entity_LoanType staffLoan = new Entity_LoanType();
                            // Built-in rows use a nonzero mipmap id. getView draws these from
                            // resources, and uses Glide only for rows whose icon id is 0.
                            staffLoan.setIconid(R.mipmap.ic_stuff_loan);
                            staffLoan.setName("职员贷");
                            staffLoan.setClickName("职员贷");
                            staffLoan.setDescription("低门槛优服务\n借款随心");
                            // Only the staff loan has calculator text. Every other row has an
                            // empty string, which makes getView hide the calculator button and
                            // show the extra view.
                            staffLoan.setCalculate("额度试算");
                            staffLoan.setApply("申请借款");
                            staffLoan.setTip("");

                            //福利贷
                            Entity_LoanType welfareLoan = new Entity_LoanType();
                            welfareLoan.setIconid(R.mipmap.ic_benefit_loan);
                            welfareLoan.setName("福利贷");
                            welfareLoan.setClickName("福利贷");
                            welfareLoan.setDescription("提升雇主品牌形象\n加码员工幸福感");
                            welfareLoan.setCalculate("");
                            welfareLoan.setApply("申请借款");
                            welfareLoan.setTip("");

                            //高管贷
                            Entity_LoanType managerLoan = new Entity_LoanType();
                            managerLoan.setIconid(R.mipmap.ic_manager_loan);
                            managerLoan.setName("高管贷");
                            managerLoan.setClickName("高管贷");
                            managerLoan.setDescription("企业高端人才\n大额借款绿色通道");
                            managerLoan.setCalculate("");
                            managerLoan.setApply("申请借款");
                            managerLoan.setTip("");

                            //自动贷
                            Entity_LoanType autoLoan = new Entity_LoanType();
                            autoLoan.setIconid(R.mipmap.ic_auto_loan);
                            autoLoan.setName("自动贷");
                            autoLoan.setClickName("自动贷");
                            autoLoan.setDescription("额度循环使用\n全自动发布借款信息");
                            autoLoan.setCalculate("");
                            autoLoan.setApply("申请借款");
                            autoLoan.setTip("");


                            // The staff loan is always the first row. The next three appear only
                            // when their flag is exactly the string "1"; null or any other value
                            // hides them. Example: flags "1", "0", "1" plus two server products
                            // give five rows in this order: 职员贷, 福利贷, 自动贷, product 0, product 1.
                            loanTypes.add(staffLoan);

                            if ("1".equals(openMyBorrowPage.getFldIsPermission())){
                                loanTypes.add(welfareLoan);
                            }
                            if ("1".equals(openMyBorrowPage.getGgdIsPermission())){
                                loanTypes.add(managerLoan);
                            }
                            if ("1".equals(openMyBorrowPage.getZddIsPermission())){
                                loanTypes.add(autoLoan);
                            }

                            // Each index below 0..count-1 is read from getSaaslist(), so the count
                            // has to be no larger than that list's size. A larger count throws,
                            // and the catch block handles it.
                            if (openMyBorrowPage.getSaasProductCount() > 0) {
                                for (int i = 0; i < openMyBorrowPage.getSaasProductCount(); i++) {
                                    final Entity_LoanType productLoan = new Entity_LoanType();
                                    int id = openMyBorrowPage.getSaaslist().get(i).getChildId();
                                    String name = openMyBorrowPage.getSaaslist().get(i).getChildName();
                                    String description = openMyBorrowPage.getSaaslist().get(i).getChildRemark1();
                                    String description2 = openMyBorrowPage.getSaaslist().get(i).getChildRemark2();
                                    String url = openMyBorrowPage.getSaaslist().get(i).getIcoFullPath();
                                    // An icon id of 0 tells getView to load the server icon from
                                    // fullPath instead of a resource.
                                    productLoan.setIconid(0);
                                    productLoan.setFullPath(url);
                                    productLoan.setName(name);
                                    // Two remark lines are shown on two rows. A null remark is
                                    // left out.
                                    productLoan.setDescription(description == null ? (description2 == null ? "" : description2) : (description2 == null ? description : description + "\n" + description2));
                                    productLoan.setCalculate("");
                                    productLoan.setApply("申请借款");
                                    productLoan.setTip("");
                                    // childId and name are what the generic apply case passes on
                                    // to Activity_Other.
                                    productLoan.setChildId(id);
                                    // "其他" sends every server product to the generic case in the
                                    // apply switch, which tells products apart by childId and
                                    // name. 闪电贷 has its own case and screen.
                                    productLoan.setClickName("闪电贷".equals(name) ? name : "其他");
                                    loanTypes.add(productLoan);
                                }
                            }

                            // The grid redraws only on success. Replies with an error status leave
                            // the current rows as they are.
                            borrowAdapter.notifyDataSetChanged();
                        }
                        else if (openMyBorrowPage.getStatusCode()!=-100 && !String.valueOf(openMyBorrowPage.getStatusMessage()).contains("请登录")) {
                            // Status -1, or a message saying the account is signed in elsewhere,
                            // shows the message and logs the user out. Any other failure only
                            // shows the message.
                            if (openMyBorrowPage.getStatusCode()!=-1 && !openMyBorrowPage.getStatusMessage().contains("您已在别处登录")){
                                AppUtils.showShortToast(context, openMyBorrowPage.getStatusMessage());
                            }else {
                                AppUtils.showShortToast(context, openMyBorrowPage.getStatusMessage());
                                app.logout(context);
                            }
                        } else {
                            // A status of -100 or a "请登录" message starts an automatic login. If it
                            // succeeds, requestOpenPage runs again, including its network check
                            // and loading dialog. If it fails, the user is logged out.
                            app.autoLogin(new TwoWayListener() {
                                @Override
                                public void onAccept() {
                                    requestOpenPage();
                                }

                                @Override
                                public void onReject() {
                                    app.logout(context);
                                }
                            });

                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    // This runs after the try/catch on every path, so the dialog also closes when
                    // the auto-login branch has only started its asynchronous login.
                    DialogUtils.dismissLoading();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors, such as timeouts or HTTP failures, close the dialog and show
                    // the same net_exception toast as a parse failure.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // The request is tagged with this activity, so it can be matched by a tag-based
            // cancel.
            request.setTag(this);
            RequestManager.getInstance(this).addRequest(request);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this screen asks the server again, so permission flags and
        // data-completeness state are fresh before the user taps a product.
        requestOpenPage();

        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "我的借款", "");

        // The stored value must be a Boolean; the default of false keeps the dot hidden until the
        // preference is set.
        if ((Boolean) PreferenceUtils.get("borrowInfo", false)) {
            view_pointRed.setVisibility(View.VISIBLE);
        } else {
            view_pointRed.setVisibility(View.GONE);
        }

    }

    /**
     * Binds each Entity_LoanType to an item_myborrowing view. The base list adapter keeps the rows
     * and exposes them as items.
     */
    public class LoanTypeAdapter extends BaseListAdapter<Entity_LoanType> {

        private GridViewForScrollView gridView;

        /**
         * The list and context go to BaseListAdapter; the grid is kept in its own field.
         */
        public LoanTypeAdapter(List<Entity_LoanType> list, Context c, GridViewForScrollView gridView) {
            super(list, c);
            this.gridView = gridView;
        }


        /**
         * Holds the looked-up child views so a recycled row skips the findViewById calls.
         */
        public class LoanTypeViewHolder {

            public ImageView iconView;
            public TextView nameView;
            public TextView descriptionView;
            public TextView calculateView;
            public TextView extraView;
            public TextView applyView;
            public TextView tipView;
            public LinearLayout parentLayout;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LoanTypeViewHolder viewHolder;

            // A new view is inflated and its holder stored as the tag only when there is no
            // recycled view. Otherwise the holder is taken back from the recycled view's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myborrowing, null);
                viewHolder = new LoanTypeViewHolder();
                viewHolder.iconView = ((ImageView) convertView.findViewById(R.id.img_item_myborrowing_icon));
                viewHolder.nameView = ((TextView) convertView.findViewById(R.id.tv_item_myborrowing_name));
                viewHolder.descriptionView = ((TextView) convertView.findViewById(R.id.tv_item_myborrowing_description));
                viewHolder.calculateView = ((TextView) convertView.findViewById(R.id.tv_item_myborrowing_calculate));
                viewHolder.extraView = ((TextView) convertView.findViewById(R.id.tv_item_myborrowing_xx));
                viewHolder.applyView = ((TextView) convertView.findViewById(R.id.tv_item_myborrowing_apply));
                viewHolder.tipView = ((TextView) convertView.findViewById(R.id.tv_item_myborrowing_tip));
                viewHolder.parentLayout = ((LinearLayout) convertView.findViewById(R.id.ll_item_myborrowing_parent));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LoanTypeViewHolder) convertView.getTag();
            }

            // Both branches set the icon, so a recycled view never keeps an icon from another row.
            // The placeholder is shown until Glide finishes loading, and stays if the path cannot
            // be loaded.
            if (items.get(position).getIconid() == 0) {
                GlideHelper.with(Activity_MyBorrowing.this.context)
                        .load(items.get(position).getFullPath())
                        .placeholder(R.mipmap.ic_benefit_moren)
                        .dontAnimate()
                        .into(viewHolder.iconView);
            } else {
                viewHolder.iconView.setImageResource(items.get(position).getIconid());
            }
            viewHolder.nameView.setText(items.get(position).getName());
            viewHolder.descriptionView.setText(items.get(position).getDescription());

            //是否显示额度试算
            if (AppUtils.isEmpty(items.get(position).getCalculate())) {
                viewHolder.calculateView.setVisibility(View.GONE);
                viewHolder.extraView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.extraView.setVisibility(View.GONE);
                viewHolder.calculateView.setVisibility(View.VISIBLE);
                viewHolder.calculateView.setText(items.get(position).getCalculate());
                // The listener is set again on every bind, so a recycled view always acts on its
                // current position. The row is read from items when the button is tapped.
                viewHolder.calculateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //额度试算
                        if ("闪电贷".equals(items.get(position).getName())) {
                            com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "闪电贷额度试算button", "");
                            //闪电贷额度试算
                            startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_CalculateAmount.class));
                        } else {
                            com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "职员贷额度试算button", "");
                            //职员贷额度试算
                            startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_CalculateAmount.class).putExtra("type",1));
                        }
                    }
                });
            }

            viewHolder.applyView.setText(items.get(position).getApply());
            // The handler is replaced on every bind for the same recycling reason as the
            // calculator button.
            viewHolder.applyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //申请借款
                    switch (items.get(position).getClickName()) {

                        case "闪电贷":
                            // The checks run in this order: incomplete loan data first, then a
                            // missing email binding, then launch. A null reply, or a completeness
                            // value other than "0" or "1", does nothing.
                            if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getDataIsComplete())) {
                                // The confirm button opens the loan-data screen; the cancel
                                // listener does nothing more.
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "您需要填写借款资料中的所有必填项！", "借款资料", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BaseMessage.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getIsbindemail())) {
                                // The confirm button opens the email-binding screen with "revise"
                                // set to "0".
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "为了更好地服务每一位借款人，示例平台请您先绑定邮箱", "绑定邮箱", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BindMail_Alter.class).putExtra("revise", "0"));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (openMyBorrowPage != null && "1".equals(openMyBorrowPage.getDataIsComplete())) {
                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "闪电贷申请借款button", "");
                                //闪电贷申请借款
                                startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_LightningLoan.class));
                            }

                            break;

                        // Same order of checks as the 闪电贷 case; only the target screen and the
                        // tracking label differ.
                        case "职员贷":
                            if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getDataIsComplete())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "您需要填写借款资料中的所有必填项！", "借款资料", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BaseMessage.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getIsbindemail())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "为了更好地服务每一位借款人，示例平台请您先绑定邮箱", "绑定邮箱", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BindMail_Alter.class).putExtra("revise", "0"));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (openMyBorrowPage != null && "1".equals(openMyBorrowPage.getDataIsComplete())) {
                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "职员贷申请借款button", "");
                                //职员贷申请借款
                                startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_StuffLoan.class));
                            }

                            break;

                        // Same order of checks; this case opens the manager-loan screen.
                        case "高管贷":
                            if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getDataIsComplete())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "您需要填写借款资料中的所有必填项！", "借款资料", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BaseMessage.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getIsbindemail())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "为了更好地服务每一位借款人，示例平台请您先绑定邮箱", "绑定邮箱", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BindMail_Alter.class).putExtra("revise", "0"));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (openMyBorrowPage != null && "1".equals(openMyBorrowPage.getDataIsComplete())) {
                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "高管贷申请借款button", "");
                                //高管贷申请借款
                                startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_ManagerLoan.class));
                            }
                            break;

                        // Same order of checks; this case opens the welfare-loan screen.
                        case "福利贷":
                            if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getDataIsComplete())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "您需要填写借款资料中的所有必填项！", "借款资料", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BaseMessage.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getIsbindemail())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "为了更好地服务每一位借款人，示例平台请您先绑定邮箱", "绑定邮箱", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BindMail_Alter.class).putExtra("revise", "0"));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (openMyBorrowPage != null && "1".equals(openMyBorrowPage.getDataIsComplete())) {
                                //福利贷申请借款
                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "福利贷申请借款button", "");
                                startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_WelfareLoan.class));
                            }
                            break;

                        // Same order of checks; this case opens the auto-loan screen.
                        case "自动贷":
                            if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getDataIsComplete())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "您需要填写借款资料中的所有必填项！", "借款资料", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BaseMessage.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getIsbindemail())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "为了更好地服务每一位借款人，示例平台请您先绑定邮箱", "绑定邮箱", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BindMail_Alter.class).putExtra("revise", "0"));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (openMyBorrowPage != null && "1".equals(openMyBorrowPage.getDataIsComplete())) {
                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "自动贷申请借款button", "");
                                //自动贷申请借款
                                startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_AutoLoan.class));
                            }
                            break;

                        // Generic case for every server product except 闪电贷; the checks run in the
                        // same order as the other cases.
                        case "其他":
                            if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getDataIsComplete())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "您需要填写借款资料中的所有必填项！", "借款资料", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BaseMessage.class));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            } else if (openMyBorrowPage != null && "0".equals(openMyBorrowPage.getIsbindemail())) {
                                DialogUtils.showConfirmDialog(Activity_MyBorrowing.this.context, "", "为了更好地服务每一位借款人，示例平台请您先绑定邮箱", "绑定邮箱", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "借款资料button", "");
                                        startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_BindMail_Alter.class).putExtra("revise", "0"));
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                            } else if (openMyBorrowPage != null && "1".equals(openMyBorrowPage.getDataIsComplete())) {
                                // One screen serves all these products. It gets the row name as
                                // "title" and childId as a string, so childId 12 is sent as "12".
                                com.analytics.sdk.EventTracker.trackEvent(Activity_MyBorrowing.this.getClass().getSimpleName(), "我的借款", "其他产品申请借款button", "");
                                //其他产品申请借款
                                startActivity(new Intent(Activity_MyBorrowing.this.context, Activity_Other.class)
                                        .putExtra("title", items.get(position).getName())
                                        .putExtra("childId", items.get(position).getChildId()+""));
                            }

                            break;
                    }
                }
            });
            // The same view object is returned whether it was just inflated or recycled.
            return convertView;
        }

    }
}
