/*
 * Holds shared constants for the service endpoints and configuration values, plus small static
 * helpers. The helpers cover four jobs: building random alphanumeric strings with SecureRandom,
 * looking up a bank name from a bank id across two parallel string-array resources, checking the
 * format of an ID-card number, and deciding from three stored preferences whether the gesture
 * unlock screen is skipped.
 */
package com.dorlarex.util;

import android.content.Context;

import com.dorlarex.app.AppConfig;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.R;

import java.security.SecureRandom;

/**
 * 托管账户、密码控件和识别控件用到的常量与工具方法
 */
public class CommonUtil {

    /**
     * 接口地址
     */
    public static final String BASE_URL = AppConfig.API_BASE_URL + "message/";

    /**
     * 分享App的下载地址
     */
    public static final String SHARE_URL = AppConfig.DOWNLOAD_URL;

    /**
     * 密码控件授权和公钥：需由密码控件厂商提供，未配置时为空
     */
    public static final String passGuardLicense = "";
    public static final String passGuardPublicKey = "";

    /**
     * 证件、银行卡识别的开发码：需由识别控件厂商提供，未配置时为空
     */
    public static final String DEV_CODE = "";

    /**
     * The alphabet has 62 characters, so each picked character carries about 5.95 bits of
     * randomness, and a 16-character result carries about 95 bits.
     */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 生成指定长度的随机字母数字串（用作加密密钥）
     */
    public static String getRandomString(int length) {
        // A new SecureRandom is made on each call, and each character is an independent uniform
        // index into RANDOM_CHARS. A length of 0 returns an empty string, while a negative length
        // makes the StringBuilder constructor throw NegativeArraySizeException.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 根据银行编号取银行名称（R.array.banks_id 与 R.array.banks 一一对应），找不到时返回空串
     */
    public static String getBankName(Context context, String bankId) {
        String[] ids = context.getResources().getStringArray(R.array.banks_id);
        String[] names = context.getResources().getStringArray(R.array.banks);
        // The loop is bounded by both arrays, so a length mismatch between the two resources
        // cannot index past the shorter one. The first matching id wins, and a null bankId never
        // matches.
        for (int i = 0; i < ids.length && i < names.length; i++) {
            if (ids[i].equals(bankId)) {
                return names[i];
            }
        }
        return "";
    }

    /**
     * 身份证号：15位数字，或17位数字加一位数字或X
     */
    public static boolean isIdCard(String idCard) {
        // The whole string must match, so 17 digits followed by a lowercase x passes and 16 digits
        // fails. Only the format is checked; no checksum is computed.
        return idCard != null && idCard.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    /**
     * 未登录、未开启手势密码或未设置手势时，亮屏不进入手势解锁
     */
    public static boolean shouldSkipGesture(Context context) {
        // The checks short-circuit in order: an empty session id, the gesture switch turned off,
        // or an empty stored gesture. Any one of them returns true. The casts assume each stored
        // value has the same type as the default passed in.
        return AppUtils.isEmpty((String) PreferenceUtils.get(context, AppConstants.PREF_SESSION_ID, ""))
                || !(boolean) PreferenceUtils.get(context, AppConstants.PREF_OPEN_GESTURES, false)
                || AppUtils.isEmpty((String) PreferenceUtils.get(context, AppConstants.PREF_MY_GESTURES, ""));
    }
}
