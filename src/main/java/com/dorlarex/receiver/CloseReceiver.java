package com.dorlarex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlarex.activity.Activity_Gesture;
import com.dorlarex.c.CommonUtil;

/**
 * On screen-on, opens the gesture screen unless CommonUtil says to skip it. Screen-off is only
 * logged.
 */
public class CloseReceiver extends BroadcastReceiver {
	private static final String TAG = "HomeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CommonUtil.printLog(TAG,"查看action的值："+action);

		if (Intent.ACTION_SCREEN_ON.equals(action))
		{
			if(!CommonUtil.shouldSkipGesture(context))
			{
				context.startActivity(new Intent(context, Activity_Gesture.class));

				CommonUtil.printLog(TAG, "屏幕开启");
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

			CommonUtil.printLog(TAG, "屏幕关闭");
		}

	}

}
