/*
 * Records in preferences that the Home key or the recent-apps switch was pressed while the app was
 * in the foreground. onReceive reacts only to the close-system-dialogs broadcast, reads its
 * "reason" extra, and for "homekey" or "recentapps" stores "is_home_click" as true via
 * PreferenceUtils, unless AppUtils reports the app in the background.
 */
package com.dorlarex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlarex.util.AppUtils;
import com.dorlarex.util.PreferenceUtils;

/**
 * 监听Home键广播
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
	private static final String TAG = "HomeReceiver";
	private static final String EXTRA_REASON = "reason";
	private static final String REASON_RECENT_APPS = "recentapps";
	private static final String REASON_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(EXTRA_REASON);
			// Home键
			if (REASON_HOME_KEY.equals(reason)) {
				AppUtils.logError(TAG, REASON_HOME_KEY);
				// The flag is written only when the app was in the foreground, so pressing Home
				// with the app already in the background leaves any earlier value as it was.
				if(!AppUtils.isAppInBackground(context)){
					PreferenceUtils.put(context,"is_home_click", true);
				}

				// 长按Home键, 或者在Recent(多任务/任务列表)中点击Home键
			} else if (REASON_RECENT_APPS.equals(reason)) {
				AppUtils.logError(TAG, "long press home key or activity switch");
				if(!AppUtils.isAppInBackground(context)){
					PreferenceUtils.put(context,"is_home_click", true);
				}
			}
		}
	}
}
