package com.dorlarex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;

import org.xutils.f_2;
import org.xutils.h.a.c_2;

/**
 * 描述: 线下充值——支付宝.
 */

public class Fragment_RechargeOffline_Alipay extends JJSBaseFragment {
    @c_2(a = R.id.tv_alipay_name)
    TextView nameView;
    @c_2(a = R.id.tv_alipay_account)
    TextView accountView;
    @c_2(a = R.id.tv_alipay_bankname)
    TextView bankNameView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_offline_alipay, container, false);
        f_2.f().a(this, view);
        return view;
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);
        fillUserInfo();
    }

    private void fillUserInfo() {
        // Without userInfo the views keep whatever text the layout gives them.
        if (application.userInfo != null) {
            nameView.setText(application.userInfo.getRealname());
            accountView.setText(application.userInfo.getJxUserCode());
            // A selectable account lets the user long-press and copy it.
            accountView.setTextIsSelectable(true);
        }
    }

    @Override
    protected void onPageVisible() {
        // The page name comes from getClass, so a subclass reports its own name.
        com.b.a.a_2.a(getClass().getSimpleName(), "银行存管线下充值介绍-支付宝", "");
    }
}
