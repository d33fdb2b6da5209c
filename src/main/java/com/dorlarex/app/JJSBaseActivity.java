/*
 * Base activity for the app's screens. onCreate makes the status bar transparent on Lollipop and
 * later, registers the activity with the application and starts Umeng push, and onDestroy
 * unregisters it. setLayout either sets the content directly or wraps it in a TitleLayout header
 * whose buttons route to onNavClick and initSwipeLayout. onPause stores the current time in
 * preferences and onResume reads it back, opening Activity_MainSplash after a gap of over 15
 * minutes.
 */
package com.dorlarex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.dorlarex.activity.Activity_MainSplash;
import com.dorlarex.entity.ShareModel;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.PreferenceUtils;
import com.dorlarex.views.ShareDialog;
import com.dorlarex.views.TitleLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class JJSBaseActivity extends BaseSwipeBackActivity {
	public JJSApplication app;
	public boolean isBackBlocked = false;
	public boolean isResumed = false;
	protected TitleLayout titleLayout;
	public static final int HEAD_TYPE_NONE = 0x0;
	public static final int HEAD_TYPE_BACK = 0x0;
	public static final int HEAD_TYPE_TITLE = 0x1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is assigned this when the object is constructed, before onCreate runs, so the
		// superclass onCreate is called unless context was reassigned first.
		if (context == this) {
			super.onCreate(savedInstanceState);
		}
		// 透明状态栏
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		AppUtils.logInfo("tag", "===" + getClass().getName());
	/*记录每个activity*/
		app = (JJSApplication) getApplication();
		// onDestroy removes the same instance, so each activity leaves the application's list when
		// it is destroyed.
		app.addActivity(((Activity) context));
		PushAgent.getInstance(context).onAppStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁的页面不再记着，退出时也不用再结束它
		app.removeActivity(this);
	}

	/**
	 * 设置布局
	 *
	 * @param layoutId   activity布局id
	 * @param layoutType 布局类型，有无头部布局
	 */
	public void setLayout(int layoutId, int layoutType) {
		// Type 0 (HEAD_TYPE_NONE) sets the layout directly and leaves titleLayout null; 1 and
		// every other value wrap it in a TitleLayout, so setLayout(id, 5) also gets a header.
		switch (layoutType) {
			case HEAD_TYPE_NONE:
				this.setContentView(layoutId);
				break;
			case HEAD_TYPE_TITLE:
			default:
				titleLayout = new TitleLayout(this, layoutId, layoutType);
				setContentView(titleLayout);
				break;
		}
	/*头部右键点击*/
		if (titleLayout != null) {
			if (titleLayout.ll_head_right != null) {
				titleLayout.ll_head_right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JJSBaseActivity.this.initSwipeLayout();
					}
				});
			}
			if (titleLayout.ll_head_left != null) {
				titleLayout.ll_head_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JJSBaseActivity.this.onNavClick(HEAD_TYPE_BACK);
					}
				});
			}

		}
	}
	/**
	 * 头部左键点击事件
	 */
	protected void onNavClick(int id) {
		if (id == HEAD_TYPE_BACK) {
			closeActivity();
		}
	}

	// 关闭Activity
	protected void closeActivity() {
		finish();
	}

	/**
	 * 头部右键点击时调用，子类按需重写
	 */
	protected void initSwipeLayout() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//友盟统计
		isResumed = true;
	/*判断时间最后间隔做出响应*/
		String onpauset = (String) PreferenceUtils.get(context, AppConstants.PREF_ON_PAUSE_TIME, null);
		// The stored time is checked only when skipGestureLock is false. Paused at 1,000,000 ms
		// and resumed at 1,960,000 ms gives 960,000 > 900,000, so Activity_MainSplash starts;
		// exactly 900,000 does not. Every subclass writes the same key, so the gap counts from the
		// last pause of any screen.
		if (!AppUtils.isEmpty(onpauset) && !skipGestureLock) {
			long onpausetlong = Long.parseLong(onpauset);//上次执行onpause的时间
			long timecha = System.currentTimeMillis() - onpausetlong;//时间差
			if (timecha > 900000) {//15分钟
				Intent intent = new Intent(context, Activity_MainSplash.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//记录onpause的时间
		PreferenceUtils.put(context, AppConstants.PREF_ON_PAUSE_TIME, System.currentTimeMillis() + "");
		MobclickAgent.onPause(this);//友盟统计
		isResumed = false;
		// Closes any loading dialog so it does not stay up over the paused screen.
		DialogUtils.dismissLoading();
	}

	@Override
	public View findViewById(int id) {
		if (titleLayout == null)
			return super.findViewById(id);
		return titleLayout.findViewById(id);
	}

	// ************************* 以下为头部操作方法 **********************
	public void setTitle(String title) {
		// These header methods use titleLayout, which exists only after setLayout with a type
		// other than HEAD_TYPE_NONE.
		titleLayout.setTitle(title, "");
	}

	public void setTitleWithSub(String title, String sub) {
		titleLayout.setTitle(title, sub);
	}

	public void hideTitle() {
		titleLayout.hide();
	}

	public void setTitleButtons(String left, String center, String right) {
		titleLayout.setHeaderText(left, center, right);
	}


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	protected Context context = this;



	public void showShareDialog(final String url, String imageurl, String text, String title,int defImg) {
		ShareSDK.initSDK(JJSBaseActivity.this);
		ShareDialog dialog = new ShareDialog(context);
		ShareDialog.Builder builder = new ShareDialog.Builder(context);
		ShareModel model = new ShareModel();
		// defImg 0 ignores imageurl and uses ic_dorlarex.png under RESOURCE_DIR; any other value
		// uses imageurl. The model goes to dialog, while the dialog shown is the one
		// builder.create() returns.
		if(defImg==0) {
			model.setImageUrl(AppConstants.RESOURCE_DIR + "ic_dorlarex.png");
		}else{
			model.setImageUrl(imageurl);
		}
		model.setText(text);
		model.setTitle(title);
		model.setUrl(url);
		dialog.setShareModel(model);
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){
			DialogUtils.dismissLoading();
			// When isBackBlocked is true, the back key is consumed and the screen stays; otherwise
			// closeActivity runs and the event still goes on to the superclass.
			if(isBackBlocked){
				return  true;
			}
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}


}
