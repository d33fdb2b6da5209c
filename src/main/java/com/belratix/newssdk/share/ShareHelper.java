/*
 * Offers a share entry point that only writes one fixed debug log line and ignores both its
 * content and its context arguments.
 */
package com.belratix.newssdk.share;

import android.content.Context;

import com.belratix.newssdk.util.Logger2;

public class ShareHelper {

	/**
	 * 分享入口, 目前只记录日志
	 */
	public void share(String content, Context ctx) {
		Logger2.log("com.belratix.newssdk.sharesdk.NewsSDKShare......showShare()");

	}

}
