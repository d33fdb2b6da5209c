/*
 * Entry screen for debt transfer, with one button for selling and one for buying. The sell button
 * checks the user's transferSell flag: "0" shows a notice dialog, and any other value opens
 * Activity_RollOutPeople. The buy button always opens Activity_ByPeople. Each click and each
 * resume is reported to EventTracker under this class's simple name.
 */
package com.dorlarex.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.DialogUtils;

/**
 * 债权转让主界面
 * 转出和买入两项入口
 */
public class Activity_CreditAssignment extends JJSBaseActivity
{
    @BindView(R.id.bt_takeout_credit)
    Button bt_takeout;
    @BindView(R.id.bt_by_credit)
    Button bt_by;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //activity相对应的布局
        setLayout(R.layout.activity__credit_assignment,HEAD_TYPE_TITLE);
        //设置标题
        setTitleButtons("返回","债权转让","");
        // Binding must follow setLayout so that the bound button ids already exist in the window.
        ButterKnife.bind(this);
    }

    private void refresh(){

    }
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(getClass().getSimpleName(),"债权转让","");
        refresh();
    }



    @SuppressLint("NewApi")
    @OnClick({R.id.bt_takeout_credit,R.id.bt_by_credit})
    public void MyOnClik(View v)
    {
        //债权信息
        switch (v.getId())
        {
            //转出
            case R.id.bt_takeout_credit:
                EventTracker.trackEvent(getClass().getSimpleName(),"债权转让","我是转出人button","");
                // Only the exact string "0" blocks selling; any other value, null included, opens
                // the sell screen.
                if("0".equals(app.userInfo.getTransferSell()))
                {
                    // The positive button's listener does nothing, so the dialog only informs and
                    // never navigates.
                    DialogUtils.showConfirmDialog(context,
                            null, "江西银行：根据中国互联网金融协会《个体网络借贷资金存管业务规范》要求，我行已于2017年12月31日关停“债权转让业务”相关功能，预计在2018年3月份全面测评完毕后再恢复业务办理，请您留意江西银行及平台的公告通知，感谢支持！",
                            "知道了", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            },
                            null);

                }else
                {
                    Intent intent=new Intent(this,Activity_RollOutPeople.class);
                    startActivity(intent);
                }


                break;
            //买入
            case R.id.bt_by_credit:
                //选择买入人
                EventTracker.trackEvent(getClass().getSimpleName(),"债权转让","我是购买人button","");
                // Buying has no flag check and always opens the buyer screen.
                Intent intent_by=new Intent(this,Activity_ByPeople.class);
                startActivity(intent_by);
                break;


        }
    }
}
