/*
 * Shows the user's bound bank card and the state of its withholding agreement, built once from
 * app.userInfo when the screen is created. updateBankStatus picks the bank's image from two
 * parallel resource arrays and works out agreementStatus from the binding flag, the treaty text
 * and the list of banks that support the agreement. It then masks the card number and switches the
 * panels and tip text to match. The click handler uses agreementStatus to keep a card with an open
 * agreement from being unbound, and both the title back button and the hardware back key go to the
 * security settings screen.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.AutofitTextView;
import com.analytics.sdk.EventTracker;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：银行卡状态界面
 */
public class Activity_BankCard extends JJSBaseActivity {

    //银行卡的图片
    @ViewInject(R.id.img_bankpic)
    ImageView img_bankpic;
    //银行卡协议
    @ViewInject(R.id.iv_bankcard_agreement)
    ImageView iv_bankcard_agreement;
    //银行卡号码显示
    @ViewInject(R.id.tv_bankcard_number)
    AutofitTextView tv_bankcard_number;
    @ViewInject(R.id.bt_open_unbind)
    private Button bt_open_unbind;
    @ViewInject(R.id.bt_bankcard_open)
    private Button bt_bankcard_open;
    @ViewInject(R.id.tv_bankcard_tip)
    private TextView tv_bankcard_tip;
    @ViewInject(R.id.rl_bankcard_bind)
    private RelativeLayout rl_bankcard_bind;
    @ViewInject(R.id.rl_bankcard_open)
    private RelativeLayout rl_bankcard_open;
    //卡号
    private String cardNo;
    //银行卡状态：1 未开通代扣协议，2 已开通代扣协议，3 不支持代扣协议
    private String agreementStatus;
    //卡号中间遮挡用的字符
    private String stars;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_bank_card, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "快付通账户绑定银行卡", "规则");
        x.view().inject(this);
        updateBankStatus();
    }

    /**
     * 判断当前银行的信息，决定显示的页面
     */
    private void updateBankStatus() {
        // Only a warning toast; the rest of the screen is still built when the flag is "1" and the
        // balance is "0".
        if ("1".equals(app.userInfo.getTgyc()) && "0".equals(app.userInfo.getAvailablebalance())) {
            AppUtils.showLongToast(context, "第三方托管系统无法正常连通，请您稍后再试。");
        }
        //当前存在的银行卡
        String bankid = app.userInfo.getBankid();
        //所有银行编号
        String[] allBankIds = getResources().getStringArray(R.array.banks_id_all);
        //支持代扣协议的银行编号
        String[] bankids = getResources().getStringArray(R.array.banks_id);
        //存在银行卡图片
        TypedArray bank_iamge = getResources().obtainTypedArray(R.array.banks_img_all);
        //将上面的所有图片都存进新的数组中
        int[] bankImageIds = new int[bank_iamge.length()];
        // banks_img_all must list images in the same order as banks_id_all, because an index found
        // in the id array is used directly in this image array.
        for (int i = 0; i < bankImageIds.length; i++) {
            bankImageIds[i] = bank_iamge.getResourceId(i, 0);

        }
        // Recycled once the resource ids are copied into the plain int array, which is all the
        // loop below uses.
        bank_iamge.recycle();
        //显示当前银行卡对应银行的图片
        for (int i = 0; i < allBankIds.length; i++) {
            // With no match, or a null bankid, the image stays as the layout sets it.
            if (bankid != null && bankid.equals(allBankIds[i])) {
                img_bankpic.setImageResource(bankImageIds[i]);
            }
        }
        //已绑定银行卡
        if (!"0".equals(app.userInfo.getIsbinded())) {
            // Any isbinded value other than "0" counts as bound; an unbound user leaves cardNo and
            // agreementStatus null.
            cardNo = app.userInfo.getCardno();
            if ("未开通代扣协议".equals(app.userInfo.getTreatyNo())) {
                //未开通代扣协议，但有银行卡
                if (!AppUtils.isEmpty(bankid)) {
                    // Starts as "3" (not supported) and becomes "1" only if bankid is in the
                    // banks_id list; an empty bankid leaves agreementStatus null.
                    agreementStatus = "3";
                    //该银行支持代扣协议
                    for (int i = 0; i < bankids.length; i++) {
                        if (bankid.equals(bankids[i])) {
                            agreementStatus = "1";
                            break;
                        }
                    }
                }
            } else {
                //开通代扣协议
                agreementStatus = "2";
            }
        }
        //卡号存在的话 显示卡号
        if (!AppUtils.isEmpty(cardNo)) {
            // Masking keeps the first and last 4 digits with length minus 8 stars between them: a
            // 16-digit number shows 8 stars and a 19-digit number shows 11.
            String hints = "****************";
            stars = hints;
            tv_bankcard_number.setText(cardNo.substring(0, 4) + hints.subSequence(0,
                    cardNo.length() - 8) + cardNo.subSequence(cardNo.length() - 4, cardNo.length()));
        }
        //根据银行卡状态显示对应界面
        if (!AppUtils.isEmpty(agreementStatus)) {

            // A null status (unbound, or bound with no bankid) skips the switch, so the panels
            // keep the visibility set in the layout.
            switch (agreementStatus) {
                case "1": //1：表示已绑定但未开通协议
                    rl_bankcard_bind.setVisibility(View.GONE);
                    rl_bankcard_open.setVisibility(View.VISIBLE);
                    bt_bankcard_open.setVisibility(View.VISIBLE);
                    iv_bankcard_agreement.setVisibility(View.GONE);
                    tv_bankcard_tip.setText("您已绑定银行卡，但尚未开通快付通代扣协议。\n" +
                    		"1、如需在APP进行投资理财，需要先开通代扣协议。\n" +
                    		"2、如需更换银行卡，请先解绑此卡，再绑定其他银行卡。");
                    break;
                case "2":   //2：已开通代扣协议，不能直接解绑
                    // Disabled and greyed out; the click handler also refuses unbinding when the
                    // status is "2".
                    bt_open_unbind.setEnabled(false);//不可点击
                    bt_open_unbind.setTextColor(Color.parseColor("#dcdcdc"));
                    bt_open_unbind.setBackgroundResource(R.drawable.shape_jiebang_bg);
                    rl_bankcard_bind.setVisibility(View.GONE);
                    rl_bankcard_open.setVisibility(View.VISIBLE);
                    tv_bankcard_tip.setText("此卡已开通代扣协议，如需解绑，请先致电示例平台客服400-000-0000申请解除代扣协议，之后再在此解绑。");
                    break;
                case "3":
                    rl_bankcard_bind.setVisibility(View.GONE);
                    rl_bankcard_open.setVisibility(View.VISIBLE);
                    bt_bankcard_open.setVisibility(View.GONE);
                    iv_bankcard_agreement.setVisibility(View.GONE);
                    tv_bankcard_tip.setText("此卡不支持开通代扣协议，如需在APP进行投资理财，请您先将此卡解绑，再绑定一张支持代扣协议的银行卡。操作前，请点击右上角“规则”，了解支持的银行范围及卡类型。");
                    break;
            }
        }
    }


    @Event({R.id.rl_bankcard_bind, R.id.bt_bankcard_open, R.id.bt_open_unbind})
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bankcard_bind: //绑卡
                EventTracker.trackEvent("Activity_BankCard", "银行卡详情", "绑定银行卡button", "");
                // Binding and opening the agreement both replace this screen instead of stacking
                // on top of it.
                startActivity(new Intent(this, Activity_BindCard.class));
                finish();
                break;
            case R.id.bt_open_unbind: //解绑
                EventTracker.trackEvent("Activity_BankCard", "银行卡详情", "解绑button", "");
                // Opens the unbind screen only when the status is not "2", matching the disabled
                // button set in updateBankStatus.
                if (!"2".equals(agreementStatus)) {
                    startActivity(new Intent(context, Activity_UnBindCard.class));
                }
                break;
            case R.id.bt_bankcard_open://开通代扣协议
                EventTracker.trackEvent("Activity_BankCard", "银行卡详情", "开通代扣协议button", "");
                startActivity(new Intent(this, Activity_OpenAgreement.class));
                finish();
                break;
        }
    }


    @Override
    protected void initSwipeLayout() {//规则
        // Runs the base setup, then opens the agreement page with the rules title and type 33 as
        // extras.
        super.initSwipeLayout();
        EventTracker.trackEvent("Activity_BankCard", "银行卡详情", "绑卡及解绑规则button", "");
        startActivity(new Intent(context, Activity_Agreement.class).putExtra(
                "title", "托管户绑卡及解绑规则").putExtra("type",
                33));
    }

    //返回
    @Override
    protected void onNavClick(int i) {
        super.onNavClick(i);
        // Goes back to security settings explicitly rather than returning to whatever screen
        // opened this one.
        startActivity(new Intent(context, Activity_SecuritySetting.class));
        finish();
    }

    //返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the title back button and returns true, so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, Activity_SecuritySetting.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view each time the screen comes to the front.
        EventTracker.trackPage("Activity_BankCard", "银行卡详情", "");
    }
}
