/*
 * Shows a reward-exchange success screen whose title, detail text, prize line and button label all
 * depend on how it was launched. When the intent's type extra is 1, the screen is keyed by the
 * goodsType string extra and shows goodsName as given. Any other type parses the exchangeData JSON
 * into an Entity_Exchange, keys on its prize type and formats the amount itself. The button
 * handler repeats the same branch on the same extras, so its destination lines up with the text
 * chosen in onCreate. It finishes this screen after starting the next one.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Exchange;

/**
 * <p>描述: 兑换成功</p>
 */

public class Activity_ExchangeSucceed extends JJSBaseActivity {

    @BindView(R.id.tv_exchange_title)
    TextView tvTitle;

    @BindView(R.id.tv_exchange_type)
    TextView tvType;

    @BindView(R.id.tv_exchange_type1)
    TextView tvType1;

    @BindView(R.id.tv_exchange_button)
    TextView button;

    /**
     * Parsed prize details. This is set only on the non-type-1 path of onCreate and stays null
     * otherwise, and myOnclick reads it only on that same path.
     */
    Entity_Exchange exchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_exchange_succeed, HEAD_TYPE_TITLE);
        // Binding must come after setLayout so the views exist when they are looked up; every
        // @BindView field is null until this line.
        ButterKnife.bind(this);
        setTitleButtons("", "奖励兑换", "");
        // 按商品类型显示，否则按 exchangeData 中的奖品类型显示
        if(getIntent().getIntExtra("type",0)==1){
            // The goodsType extra is required on this path, since switching on a null String
            // throws NullPointerException. A value outside "0" to "5" matches no case and leaves
            // the layout's own texts in place.
            switch (getIntent().getStringExtra("goodsType")){
                // Types "0" and "5" share the coupon text and, in myOnclick, the same
                // exchange-record destination.
                case "0":
                case "5":
                    tvTitle.setText("超值卡券兑换成功");
                    tvType1.setText("您可在【我的久金币兑换记录】栏目查看\n" +
                            "也可在站内信或短信中查看");
                    button.setText("我的久金币兑换记录");
                    // goodsName is shown exactly as passed, with no amount formatting, unlike the
                    // exchangeData path below.
                    tvType.setText(getIntent().getStringExtra("goodsName"));
                    break;
                case "1":
                    tvTitle.setText("炫酷礼品兑换成功");
                    tvType1.setText("工作人员将在3个工作日内为您寄出快递\n" +
                            "您可在【我的久金币兑换记录】栏目查看处理进度");
                    button.setText("我的久金币兑换记录");
                    tvType.setText(getIntent().getStringExtra("goodsName"));
                    break;
                case "2":
                    tvTitle.setText("红包兑换成功");
                    tvType1.setText("您可在【我的红包】栏目查看");
                    button.setText("我的红包");
                    tvType.setText(getIntent().getStringExtra("goodsName"));
                    break;
                case "3":
                    tvTitle.setText("体验金兑换成功");
                    tvType1.setText("您可在【我的体验金】栏目查看");
                    button.setText("我的体验金");
                    tvType.setText(getIntent().getStringExtra("goodsName"));
                    break;
                case "4":
                    tvTitle.setText("加息券兑换成功");
                    tvType1.setText("您可在【我的加息券】栏目查看");
                    button.setText("我的加息券");
                    tvType.setText(getIntent().getStringExtra("goodsName"));
                    break;
            }
        }else {
            // A missing exchangeData extra makes Gson return null, so the getPrizeType call below
            // would fail; callers on this path must supply the JSON.
            exchange=new Gson().fromJson(getIntent().getStringExtra("exchangeData"),Entity_Exchange.class);
            // Prize-type codes are numbered differently from goodsType: here "0" is a red packet,
            // "1" an interest coupon and "2" experience money.
            switch (exchange.getPrizeType()) {
                case "0":
                    tvTitle.setText("红包兑换成功");
                    tvType1.setText("您可在【我的红包】栏目查看");
                    button.setText("我的红包");
                    // Only the integer part of the amount is kept: "50.00" splits on the dot to
                    // "50", giving "<name> 50元". An amount with no dot is used whole.
                    tvType.setText(exchange.getName() + " " + exchange.getAmount().split("\\.")[0] + "元");
                    break;
                case "1":
                    tvTitle.setText("加息券兑换成功");
                    tvType1.setText("您可在【我的加息券】栏目查看");
                    button.setText("我的加息券");
                    // The rate is shown unchanged, so an amount of "2.5" becomes "<name> 2.5%".
                    tvType.setText(exchange.getName() + " " + exchange.getAmount()+ "%");
                    break;
                case "2":
                    tvTitle.setText("体验金兑换成功");
                    tvType1.setText("您可在【我的体验金】栏目查看");
                    button.setText("我的体验金");
                    tvType.setText(exchange.getName() + " " + exchange.getAmount().split("\\.")[0] + "元");
                    break;
            }
        }



    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just on creation, so coming back to this screen records
        // another page view.
        EventTracker.trackPage(this.getClass().getSimpleName(),  "奖励兑换成功", "");
    }

    @OnClick({R.id.tv_exchange_button})
    public void myOnclick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_exchange_button:
                // Uses the same test on the same extra as onCreate, so the branch taken here
                // matches the labels already shown.
                if(getIntent().getIntExtra("type",0)==1){
                    switch (getIntent().getStringExtra("goodsType")){
                        case "0":
                            intent=new Intent(context,Activity_ExchangeRecord.class);
                            startActivity(intent);
                            // finish() after startActivity removes this success screen, so backing
                            // out of the destination does not return to it.
                            finish();
                            break;
                        case "1":
                            intent=new Intent(context,Activity_ExchangeRecord.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "2":
                            intent=new Intent(context,Activity_MyRedPacket.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "3":
                            intent=new Intent(context,Activity_MyExperience.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "4":
                            intent=new Intent(context,Activity_MyInterest.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "5":
                            intent=new Intent(context,Activity_ExchangeRecord.class);
                            startActivity(intent);
                            finish();
                            break;
                    }
                }else {
                    // exchange is non-null here only because onCreate took this same branch and
                    // parsed it.
                    switch (exchange.getPrizeType()) {
                        case "0":
                            intent=new Intent(context,Activity_MyRedPacket.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "1":
                            intent=new Intent(context,Activity_MyInterest.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "2":
                            intent=new Intent(context,Activity_MyExperience.class);
                            startActivity(intent);
                            finish();
                            break;
                    }
                }
                break;
        }
    }

}
