/*
 * Wraps a single timestamp as a primitive long on top of Entity_Common; when never set, it reads
 * as 0.
 */
package com.dorlarex.entity;

/**
 * 类名称：Entity_GetSystemTime  
 * 类描述：获取系统时间 
 */
public class Entity_GetSystemTime extends Entity_Common {

	private long systemtime;//系统时间

	public long getSystemtime() {
		return systemtime;
	}

	public void setSystemtime(long systemtime) {
		this.systemtime = systemtime;
	}
}
