package com.belratix.newssdk.util;

import android.content.Context;

/**
 * 按名称查找资源id。SDK 编入宿主应用后资源属于宿主包, 因此用宿主的包名查找;
 * 找不到时返回 0。
 */
public class ResourceUtil {

    /**
     * @param type 资源类型, 如 "layout"、"id"、"drawable"、"style"
     * @param name 资源名称
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
