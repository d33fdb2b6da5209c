/*
 * Listens for screen broadcasts. On screen-on it opens the gesture screen unless
 * CommonUtil.shouldSkipGesture returns true; screen-off is only logged.
 */
package com.dorlarex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlarex.activity.Activity_Gesture;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.AppUtils;

public class CloseReceiver extends BroadcastReceiver {
	private static final String TAG = "HomeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppUtils.logInfo(TAG,"查看action的值："+action);

		if (Intent.ACTION_SCREEN_ON.equals(action))
		{
			if(!CommonUtil.shouldSkipGesture(context))
			{
				// The receiver's context is not an activity, so the new-task flag is needed to
				// start one from it.
				context.startActivity(new Intent(context, Activity_Gesture.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

				AppUtils.logInfo(TAG, "屏幕开启");
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

			AppUtils.logInfo(TAG, "屏幕关闭");
		}

	}

}
