/*
 * Inflates the inter-bank transfer offline-recharge screen, injects its views, and fills the name
 * and account from app.userInfo after the view is created; loadData only records a page view.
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
 * 描述: 线下充值——跨行转账.
 */

public class Fragment_RechargeOffline_Transfer extends JJSBaseFragment {
    @ViewInject(R.id.tv_transfer_name)
    TextView nameView;
    @ViewInject(R.id.tv_transfer_account)
    TextView accountView;
    @ViewInject(R.id.tv_transfer_bankname)
    TextView bankNameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_offline_transfer, container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        fillUserInfo();
    }

    private void fillUserInfo() {
        // With no userInfo, the fields keep the layout's own text and nothing is made selectable.
        if (app.userInfo != null) {
            nameView.setText(app.userInfo.getRealname());
            accountView.setText(app.userInfo.getJxUserCode());
            accountView.setTextIsSelectable(true);
            // The bank name keeps its text from the layout but is made selectable so it can be
            // copied along with the account.
            bankNameView.setTextIsSelectable(true);
        }
    }

    @Override
    protected void loadData() {
        // Records the page view only; nothing is loaded here.
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "银行存管线下充值介绍-跨行转账", "");
    }
}
