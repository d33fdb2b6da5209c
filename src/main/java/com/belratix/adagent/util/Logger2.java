/*
 * Console logging helpers that print only while AdAgent.isEnabled() returns true: messages go to
 * standard output with a fixed prefix, and exceptions as stack traces.
 */
package com.belratix.adagent.util;

import com.belratix.adagent.AdAgent;

public class Logger2 {
	
	
	public static void log(String msg) {
		if(AdAgent.isEnabled() ){
			System.out.println("adagent newssdklog:" + msg);
		}
	}
	
	public static void logException(Exception e){
		if(AdAgent.isEnabled() ){
	            e.printStackTrace();
		}
	}
	
	/**
	 * When logging is enabled, e must be non-null, since printStackTrace is called on it.
	 */
	public static void logError(String errorMsg, Throwable e){
		if(AdAgent.isEnabled() ){
		    System.out.println("错误："+errorMsg + ",详情:");
		    e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
	}
}
