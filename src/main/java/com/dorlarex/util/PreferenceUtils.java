/*
 * Stores and reads single values in one private SharedPreferences file. The typed putter or getter
 * is chosen from the runtime class of the value or of the default. put writes with apply, and get
 * returns an Object that callers cast to the type of their default. The overloads without a
 * Context use AppUtils.appContext, so they work only after that field has been set.
 */
package com.dorlarex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlarex.app.AppConstants;

/**
 * 配置存取工具类，数据保存在 AppConstants.PREFS_NAME（jjs_config）中。
 * 值按默认值或存入值的类型存取：String、Integer、Boolean、Float、Long。
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存配置
     *
     * @param context 上下文对象
     * @param key     键
     * @param value   值
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Types are checked in this order. Anything else, such as a Double, is saved as its
        // toString text, and a null value goes to putString, which removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * 保存配置，使用 AppUtils.init 时保存的应用上下文
     */
    public static void put(String key, Object value) {
        put(AppUtils.appContext, key, value);
    }

    /**
     * 读取配置，返回值类型与默认值相同；默认值为null时按字符串读取
     *
     * @param context      上下文对象
     * @param key          键
     * @param defaultValue 默认值
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        // The class of the default picks the getter: a default of 0 reads an int, and 0L reads a
        // long. Reading a key that was stored as a different type throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, including null, is cast to String. A default of some other type
        // throws ClassCastException here.
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * 读取配置，使用 AppUtils.init 时保存的应用上下文
     */
    public static Object get(String key, Object defaultValue) {
        return get(AppUtils.appContext, key, defaultValue);
    }
}
