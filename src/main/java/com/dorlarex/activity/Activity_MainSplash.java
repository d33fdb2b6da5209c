/*
 * Shows the splash layout, then after two seconds runs goNext once and finishes itself. goNext
 * picks one route from three inputs: whether this activity is the root of its task, a stored
 * version code compared with the app's own, and whether a gesture unlock is required. If the
 * activity is destroyed before the delay ends, the pending step is dropped.
 */
package com.dorlarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.CommonUtil;
import com.dorlarex.util.PreferenceUtils;

/**
 * 启动页：桌面图标（及各节日图标别名）进入时，首次打开或升级后进入引导页，否则进入首页，
 * 开启了手势密码的登录用户再叠加手势解锁页；离开应用超过15分钟回到前台时（JJSBaseActivity启动本页），
 * 只做手势解锁后关闭，回到原来的页面。会话（sessionId、userInfo等）由JJSApplication启动时从配置中恢复。
 */
public class Activity_MainSplash extends JJSBaseActivity {

	private Handler handler = new Handler();

	private Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			goNext();
		}
	};

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_main_splash, HEAD_TYPE_NONE);
		// 启动页本身不再触发超时解锁，返回键在跳转前无效
		skipGestureLock = true;
		isBackBlocked = true;
		// The delay is in milliseconds, so goNext runs about 2 seconds after creation, on the main
		// thread whose looper this handler was created on.
		handler.postDelayed(nextRunnable, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "启动页", "");
	}

	/**
	 * Exactly one branch runs, and then the splash finishes. The stored version code is read with
	 * 0 as its default. For example, with 0 stored and an app version code of 12, the introduction
	 * page opens.
	 */
	private void goNext() {
		// 是否需要手势解锁：已登录、已开启手势密码并已设置手势
		boolean needGesture = !CommonUtil.shouldSkipGesture(context);
		// Not being the task root means other activities lie below this one. Finishing then
		// returns to them, with only the gesture page layered on top when it is needed.
		if (!isTaskRoot()) {
			// 应用内超时后启动：解锁后回到原页面
			if (needGesture) {
				startActivity(new Intent(context, Activity_Gesture.class));
			}
		} else if ((int) PreferenceUtils.get(context, "version_code", 0) < AppUtils.getVersionCode(context)) {
			// 首次打开或升级后：引导页，最后一页进入首页（Activity_Main保存当前版本号）
			startActivity(new Intent(context, Activity_Introduce.class));
		} else if (needGesture) {
			// Order matters here. The gesture page is started last so it sits above the main page,
			// and the main page is what shows once the gesture page closes.
			Intent[] intents = {new Intent(context, Activity_Main.class), new Intent(context, Activity_Gesture.class)};
			startActivities(intents);
		} else {
			startActivity(new Intent(context, Activity_Main.class));
		}
		finish();
		// Empty enter and exit animations, so the hand-off to the next page shows no transition.
		overridePendingTransition(R.anim.empty, R.anim.empty);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a goNext still queued, so a splash destroyed within the 2-second delay starts no
		// page.
		handler.removeCallbacks(nextRunnable);
	}
}
