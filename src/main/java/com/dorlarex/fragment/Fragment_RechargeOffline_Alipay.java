/*
 * Inflates the Alipay offline-recharge screen, injects its views, and fills the name and account
 * fields from app.userInfo once the view is created; loadData only records a page view.
 */
package com.dorlarex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.JJSBaseFragment;
import com.dorlarex.app.R;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 线下充值——支付宝.
 */

public class Fragment_RechargeOffline_Alipay extends JJSBaseFragment {
    @ViewInject(R.id.tv_alipay_name)
    TextView nameView;
    @ViewInject(R.id.tv_alipay_account)
    TextView accountView;
    @ViewInject(R.id.tv_alipay_bankname)
    TextView bankNameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_offline_alipay, container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        fillUserInfo();
    }

    private void fillUserInfo() {
        // When userInfo is null, the name and account views keep whatever the layout gives them.
        if (app.userInfo != null) {
            nameView.setText(app.userInfo.getRealname());
            accountView.setText(app.userInfo.getJxUserCode());
            // Selectable, so the user can copy the account code.
            accountView.setTextIsSelectable(true);
        }
    }

    @Override
    protected void loadData() {
        // Only tracks the page; no data is fetched here.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "银行存管线下充值介绍-支付宝", "");
    }
}
