/*
 * Prints SDK log lines and stack traces only while NewsSdk.isDebug() returns true. Messages go to
 * standard output with a fixed prefix and are not kept.
 */
package com.belratix.newssdk.util;

import com.belratix.newssdk.NewsSdk;

public class Logger2 {

	public static void log(String msg) {

		if (NewsSdk.isDebug()) {
			System.out.println("ttt newssdklog:" + msg);
		}
	}

	public static void logException(Exception e) {
		if (NewsSdk.isDebug()) {
			e.printStackTrace();
		}
	}

	public static void logError(String msg, Throwable e) {
		if (NewsSdk.isDebug()) {
			System.out.println("错误：" + msg + ",详情:");
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
    
	}
	
	

}
