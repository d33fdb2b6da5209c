/*
 * Opens the share sheet from settings twice and clicks grid items. Position 0 ends in a toast
 * saying no WeChat client is installed and records no share. Position 3 records one share to QQ
 * whose parameters carry the download link, title and text, and it closes the sheet. The size of
 * ShareSDK.SHARES is compared before and after to count the shares made by the clicks.
 */
package com.dorlarex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import cn.sharesdk.framework.ShareSDK;

import com.dorlarex.activity.Activity_Setting;
import com.dorlarex.app.R;
import com.dorlarex.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 分享 App：系统设置 →“分享APP”→ 分享面板里选平台，分享的是下载页链接；没装微信时不能分享到微信。
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	@Test
	public void shareTheDownloadPage() {
		AppTestSupport.server();
		Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
		// Counting from the starting size means only shares made by these clicks are checked.
		int before = ShareSDK.SHARES.size();

		AppTestSupport.click(setting.findViewById(R.id.ll_s_share));
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
		grid.performItemClick(null, 0, 0);
		assertEquals("您未安装微信客户端！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShareSDK.SHARES.size());

		AppTestSupport.click(setting.findViewById(R.id.ll_s_share));
		Dialog sheet = ShadowDialog.getLatestDialog();
		((GridView) sheet.findViewById(R.id.share_gridview)).performItemClick(null, 3, 3);
		assertEquals(before + 1, ShareSDK.SHARES.size());
		ShareSDK.Record shared = ShareSDK.SHARES.get(before);
		assertEquals("QQ", shared.platform);
		assertEquals("https://www.fintech-app.example/app/downAPP", shared.params.getTitleUrl());
		assertEquals("快来下载示例理财App", shared.params.getTitle());
		assertTrue(shared.params.getText().contains("让钱生钱"));
		assertTrue(!sheet.isShowing());
	}
}
