/*
 * Shows the result screen after binding a bank card to the depository account fails, with the
 * swipe gesture disabled and the back-block flag set. Its one action records an analytics event,
 * opens Activity_BindCard_JX to try again and closes this screen.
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
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_BindCard_JX_Failed extends JJSBaseActivity {

	@BindView(R.id.tv_bind_card_jx_reset)
	TextView tv_reBind;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_bind_card_jx_failed, HEAD_TYPE_TITLE);
		setTitleButtons("", "存管户绑定银行卡", "");
		ButterKnife.bind(this);
		// Sets the back-block flag inherited from JJSBaseActivity, which that class acts on.
		isBackBlocked = true;
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@OnClick({ R.id.tv_bind_card_jx_reset })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_bind_card_jx_reset:
			EventTracker.trackEvent(getClass().getSimpleName(), "存管户绑定银行卡失败",
					"重新绑定银行卡button", "");
			Intent intent = new Intent(context, Activity_BindCard_JX.class);
			startActivity(intent);
			// Finishing here removes this failure screen, so going back from the retry screen does
			// not land on it.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "存管户绑定银行卡失败", "");
	}

}
