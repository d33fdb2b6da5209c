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
 * 描述: 线下充值——跨行转账.
 */

public class Fragment_RechargeOffline_Transfer extends JJSBaseFragment {
    @c_2(a = R.id.tv_transfer_name)
    TextView nameView;
    @c_2(a = R.id.tv_transfer_account)
    TextView accountView;
    @c_2(a = R.id.tv_transfer_bankname)
    TextView bankNameView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_offline_transfer, container, false);
        f_2.f().a(this, view);
        return view;
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);
        fillUserInfo();
    }

    private void fillUserInfo() {
        // Without userInfo the name and account views keep whatever text the layout gives them.
        if (application.userInfo != null) {
            nameView.setText(application.userInfo.getRealname());
            accountView.setText(application.userInfo.getJxUserCode());
            accountView.setTextIsSelectable(true);
            // The bank name is not set here and keeps its layout text; it is made selectable along
            // with the account.
            bankNameView.setTextIsSelectable(true);
        }
    }

    @Override
    protected void onPageVisible() {
        // The page name comes from getClass, so a subclass reports its own name.
        com.b.a.a_2.a(getClass().getSimpleName(), "银行存管线下充值介绍-跨行转账", "");
    }
}
