/*
 * Shows a loan's repayment plan. onCreate binds the views and builds the title from the "title"
 * and "loanid" extras. It then appends explanatory tips with an icon drawn inside the text, and
 * creates the list adapter before requesting the plan. The request posts the device id and loan id
 * as JSON and parses the reply with Gson. On status 0 a header row is put ahead of the returned
 * rows for the adapter, while failures show a toast; the loading dialog opens before the request
 * and is dismissed in the response or error handler.
 */
package com.dorlarex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.adapter.RepayPlanAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_RepayPlan;
import com.dorlarex.entity.Entity_RepayPlanData;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 还款计划
 */
public class Activity_RepayPlan extends JJSBaseActivity {

    private String loanId;
    private String title;

    private RepayPlanAdapter adapter;//适配器

    /**
     * Starts empty so the adapter has a list before any reply arrives; the response later replaces
     * this reference with the server's list.
     */
    private List<Entity_RepayPlanData> repayPlanList = new ArrayList<>();


    @BindView(R.id.tv_repay_plan_tips)
    TextView tvTips;
    @BindView(R.id.lv_repay_plan)
    ListViewForScrollView lvRepayPlan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_repay_plan, HEAD_TYPE_TITLE);
        ButterKnife.bind(this);

        //初始化界面内容
        initHeader();
        initListView();
    }

    private void initHeader() {
        loanId = getIntent().getStringExtra("loanid");
        title = getIntent().getStringExtra("title");

        // Titles of six or more characters are cut to their first five plus "…". For example, a
        // 7-character title shows 5 characters, "…", a space and the loan id, while a 5-character
        // title is shown whole.
        if (title.length() >= 6) {
            setTitleButtons("返回", title.substring(0, 5) + "… " + loanId, "");
        } else {
            setTitleButtons("返回", title + " " + loanId, "");
        }

        //给提示文字加标签
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_fortune_canadvance);
        // An ImageSpan draws nothing useful without bounds; the intrinsic size draws the icon at
        // its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString tipsText = new SpannableString(tvTips.getText().toString() + "可提前还款标识，则该标的可能发生提前还款。\n" +
                "\n3.提前还款不影响投资人的回收本金总额，但会影响后续各期回款金额，且还会根据提前还款时间点，给投资人金额不等的补偿金。\n\r" +
                "\n4.一旦发生提前还款，我们会在此及时披露最新的收款计划表，标的投资人也可在自己的“投资记录”中查询到更新后的回款计划。");
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span starts at the old text length and ends five characters later, covering exactly
        // "可提前还款" at the start of the appended text. Those characters are drawn as the icon
        // instead.
        tipsText.setSpan(span, tvTips.getText().toString().length(), tvTips.getText().toString().length() + "可提前还款".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTips.setText(tipsText);
    }


    private void initListView() {
        adapter = new RepayPlanAdapter(repayPlanList, context);
        lvRepayPlan.setAdapter(adapter);

        // The request is made after the adapter is attached, so the response has an adapter to
        // fill.
        requestRepayPlan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "企业贷还款计划", "");
    }

    //获取还款计划请求
    private void requestRepayPlan() {
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);

            Map<String, String> params = new HashMap<>();
            //deviceId：设备号
            params.put("deviceId", app.deviceId);
            params.put("loanid", loanId);

            JSONObject jsonParam = new JSONObject(params);

            AppUtils.logInfo("jdoe", "获取还款计划上传参数" + jsonParam.toString());

            // Pending requests tagged with this context are cancelled before a new one is added.
            // The new request gets the same tag below, so the next call can cancel it too.
            RequestManager.getInstance(context).cancelAll(context);

            JsonObjectRequest request = new JsonObjectRequest("https://www.p2p-platform.example:9129/message/investorQueryLoanphaseList", jsonParam, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    AppUtils.logInfo("jdoe", "获取还款计划返回数据：" + response.toString());
                    try {
                        Entity_RepayPlan entity = new Gson().fromJson(response.toString(), Entity_RepayPlan.class);

                        // Status code 0 means success; any other code shows the server's status
                        // message.
                        if (entity != null && entity.getStatusCode() == 0) {
                            //请求成功
                            repayPlanList = entity.getRepayPlanDatas();

                            //添加表头数据
                            List<Entity_RepayPlanData> header = new ArrayList<>();
                            Entity_RepayPlanData data = new Entity_RepayPlanData();
                            data.setAllAmount("还款金额");
                            data.setDueDate("还款时间");
                            data.setPhaseNumber("期数");
                            header.add(data);
                            // The header row sits at index 0, so returned phase i ends up at
                            // position i + 1; three returned phases give a four-item list.
                            for (int i = 0; i < repayPlanList.size(); i++) {
                                header.add(repayPlanList.get(i));
                            }
                            // The adapter receives the new header list rather than repayPlanList,
                            // so the header row is never added to the stored plan.
                            adapter.setItems(header);
                            adapter.notifyDataSetChanged();
                        } else {
                            AppUtils.showShortToast(context, entity.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or filling the list shows a generic
                        // network-exception toast.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure closes the loading dialog and shows a message.
                    DialogUtils.dismissLoading();
                    // A request error closes the loading dialog and shows the same exception
                    // message as a parse failure.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            request.setTag(context); //在请求处标记TAG
            RequestManager.getInstance(context).addRequest(request);
        }
    }



}
