/*
 * Shows a single news item through the inherited content-view screen and adds a back button and a
 * share button to the header. onCreate sets the layout, adjusts the status bar, starts the page
 * load and then binds the header views. onDataLoaded later stores the loaded item, and the share
 * tap reads it. Page views and share taps are reported to the analytics tracker.
 */
package com.dorlarex.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.analytics.sdk.EventTracker;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_zixun;
import com.dorlarex.entity.ShareModel;
import com.dorlarex.views.ShareDialog;
import com.belratix.newssdk.activity.ContentViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewContentActivity extends ContentViewActivity {

	@BindView(value = R.id.tv_header_left)
	TextView tv_header_left;

	@BindView(value = R.id.ll_header_right)
	LinearLayout ll_header_right;

	private Entity_zixun article;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webviewcontent);
		// setStatusBarColor only takes effect when the translucent flag is cleared and system-bar
		// backgrounds are requested; the layout flags let content extend under the now transparent
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
		super.loadPage();
		// Binding comes after setContentView so the header views exist; ButterKnife.bind wires the
		// annotated fields and onClick through WebViewContentActivity_ViewBinding.
		ButterKnife.bind(this);
	}

	@OnClick(value = {
			R.id.tv_header_left, R.id.ll_header_right
	})
	public void onClick(
			View source) {
		switch (source.getId()) {
			case R.id.tv_header_left:
				finish();
				break;
			// Sharing reads article, so the tap is ignored until onDataLoaded has received a non-null object.
			case R.id.ll_header_right:
				EventTracker.trackEvent(getClass().getSimpleName(), "资讯详情页", "分享给好友button", "");
				if (article == null) {
					break;
				}
				//初始化ShareSDK
				ShareSDK.initSDK(this);
				//具有分享功能的对话框
				ShareDialog dialog = new ShareDialog(this);
				ShareDialog.Builder builder = new ShareDialog.Builder(this);
				//准备数据给分享对话框
				ShareModel shareModel = new ShareModel();
				// The share card uses a fixed image and title; only the text and the link come
				// from the article.
				shareModel.setImageUrl(AppConstants.RESOURCE_DIR + "ic_dorlarex.png");
				shareModel.setText(article.getTitle());
				shareModel.setTitle("汇达资讯速递");
				shareModel.setUrl(article.getUrl());
				dialog.setShareModel(shareModel);
				builder.create().show();
				break;
		}
	}

	public void onDataLoaded(JSONObject article) {
		super.onDataLoaded(article);
		if (null != article) {
			// The base class receives the raw JSON first; here it is turned into a string and
			// parsed by Gson into Entity_zixun.
			this.article = new Gson().fromJson(article.toString(), Entity_zixun.class);
			String channelName = article + "";
			try {
				channelName = article.getString("fmedia");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void onResume() {
		super.onResume();
		EventTracker.trackPage(getClass().getSimpleName(), "", "");
	}


}
