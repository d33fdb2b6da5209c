package com.belratix.adagent.util;

import android.content.Context;

/**
 * 按名称查找资源id, 用宿主应用的包名; 找不到时返回 0。
 */
public class ResourceHelper {

	/**
	 * @param type 资源类型, 如 "layout"、"id"
	 * @param name 资源名称
	 */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
