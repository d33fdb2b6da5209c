/*
 * Shared constants for preference keys, storage paths, runtime permissions, numeric action codes
 * and share text, read statically by activities and utilities. The PREF_ keys name values stored
 * through PreferenceUtils; JJSBaseActivity, for example, writes PREF_ON_PAUSE_TIME on every pause
 * and reads it back on resume. RESOURCE_DIR is computed from external storage when the class first
 * loads, while the other members are compile-time constants inlined into callers. Some action-code
 * values are shared by more than one name.
 */
package com.dorlarex.app;

import android.Manifest;
import android.os.Environment;

public class AppConstants {
	/**
	 * Compile-time true and separate from AppConfig.DEBUG_MODE, which is false, so code checking
	 * one is not affected by the other.
	 */
	public static final boolean IS_DEBUGGABLE = true;

	public static final String PREF_USAGE_TIME = "usage_time";
	public static final String PREF_VERSION_CODE = "version_code";
	public static final String PREF_HAS_TIPED = "has_tiped";
	public static final String PREF_HAS_UPDATE = "has_update";// 升级检测缓存标识
	public static final String PREF_IS_HOME_CLICK = "is_home_click";
	public static final String PREF_IS_FIRST_OPEN = "is_first_open";// 是否第一次打开应用
	public static final String PREF_IS_FIRST_OPEN_PC = "is_first_open_pc";
	public static final String PREF_OPEN_GESTURES = "open_gestures";// 打开应用时是否打开手势登陆
	/**
	 * Holds the pause time as a decimal string of System.currentTimeMillis(); readers must parse
	 * it back with Long.parseLong, as JJSBaseActivity.onResume does.
	 */
	public static final String PREF_ON_PAUSE_TIME = "onpause";//onpause时间
	
	public  static  final  String PREFS_NAME = "jjs_config";
	
	public static final String PREF_LOGIN_NAME = "loginname";
	
	public static final String PREF_SESSION_ID = "sessionid";
	public static final String PREF_OPEN_COUNT = "open_count";
	public static final String PREF_SHOW_OPEN_MARK = "show_open_mark";
	public static final String PREF_INVEST_COUNT = "invest_count";
	public static final String PREF_SHOW_INVEST_MARK = "show_invest_mark";
	public static final String PREF_SHOW_SIGN_MARK = "show_sign_mark";
	
	public static final String PREF_PASSWORD = "password";
	
	public static final String PREF_MY_GESTURES = "my_gestures";
	public  static  final String PREF_DEVICE_ID = "device_id";

	/**
	 * Has no trailing slash, so CACHE_PATH comes out as "/dorlarex/res/cache".
	 */
	public static final String RES_PATH = "/dorlarex/res";
	/**
	 * CACHE_PATH follows RES_PATH, but RESOURCE_DIR below spells its own path out and does not use
	 * RES_PATH, so changing RES_PATH leaves it unchanged; it also joins with "//", so a storage
	 * root of /sdcard gives /sdcard//dorlarex/res/.
	 */
	public static final String CACHE_PATH = RES_PATH + "/cache";

	/**
	 * Evaluated once when the class loads. It ends in a slash so a file name can be appended
	 * directly, as "ic_dorlarex.png" is for sharing.
	 */
	public static final String RESOURCE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "//dorlarex/res/";
	/**
	 * The two request codes differ, so a result handler comparing codes can tell a storage request
	 * from a phone request.
	 */
	public static final int PERMISSION_REQUEST_STORAGE = 101;
	public static final int PERMISSION_REQUEST_PHONE = 102;


	/**
	 * 系统权限申请
	 */
	public static final String[] REQUIRED_PERMISSIONS = {Manifest
			.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest
			.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE};
	/**
	 * 拍照（扫描银行卡、身份证）前申请的权限
	 */
	public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};


	/**
	 * The values are not in name order and have gaps, and some are reused, so code comparing a
	 * value cannot tell apart names that share it, and one switch cannot list two such names as
	 * cases because Java rejects duplicate case labels.
	 */
	public static final int ACTION_CODE_A = 33;
	public static final int ACTION_CODE_B = 34;
	public static final int ACTION_CODE_C = 35;
	public static final int ACTION_CODE_D = 36;
	public static final int ACTION_CODE_E = 37;
	public static final int ACTION_CODE_F = 44;
	public static final int ACTION_CODE_G = 45;
	public static final int ACTION_CODE_H = 46;
	public static final int ACTION_CODE_I = 47;
	public static final int ACTION_CODE_J = 71;
	public static final int ACTION_CODE_K = 62;
	public static final int ACTION_CODE_L = 48;
	public static final int ACTION_CODE_M = 49;
	public static final int ACTION_CODE_N = 51;
	public static final int ACTION_CODE_O = 52;
	public static final int ACTION_CODE_P = 53;
	public static final int ACTION_CODE_Q = 54;
	public static final int ACTION_CODE_R = 55;
	public static final int ACTION_CODE_S = 56;
	public static final int ACTION_CODE_T = 57;
	public static final int ACTION_CODE_U = 58;
	public static final int ACTION_CODE_V = 67;
	public static final int ACTION_CODE_W = 70;
	public static final int ACTION_CODE_X = 72;
	public static final int ACTION_CODE_Y = 73;
	public static final int ACTION_CODE_Z = 68;
	public static final int ACTION_CODE_AA = 106;
	/**
	 * ACTION_CODE_AB to AE are 11 to 14, the same values as ACTION_CODE_AT_CAP to AW_CAP further
	 * down.
	 */
	public static final int ACTION_CODE_AB = 11;
	public static final int ACTION_CODE_AC = 12;
	public static final int ACTION_CODE_AD = 13;
	public static final int ACTION_CODE_AE = 14;
	public static final int ACTION_CODE_AF = 15;
	public static final int ACTION_CODE_AG = 61;
	public static final int ACTION_CODE_AH = 16;
	public static final int ACTION_CODE_AI = 17;
	public static final int ACTION_CODE_AJ = 18;
	public static final int ACTION_CODE_AK = 19;
	public static final int ACTION_CODE_AL = 69;
	public static final int ACTION_CODE_AM = 86;
	/**
	 * AN through AZ run consecutively from 20 to 32.
	 */
	public static final int ACTION_CODE_AN = 20;
	public static final int ACTION_CODE_AO = 21;
	public static final int ACTION_CODE_AP = 22;
	public static final int ACTION_CODE_AQ = 23;
	public static final int ACTION_CODE_AR = 24;
	public static final int ACTION_CODE_AS = 25;
	public static final int ACTION_CODE_AT = 26;
	public static final int ACTION_CODE_AU = 27;
	public static final int ACTION_CODE_AV = 28;
	public static final int ACTION_CODE_AW = 29;
	public static final int ACTION_CODE_AX = 30;
	public static final int ACTION_CODE_AY = 31;
	public static final int ACTION_CODE_AZ = 32;
	public static final int ACTION_CODE_AA_CAP = 66;
	public static final int ACTION_CODE_AB_CAP = 59;
	public static final int ACTION_CODE_AC_CAP = 87;
	public static final int ACTION_CODE_AD_CAP = 88;
	public static final int ACTION_CODE_AE_CAP = 60;
	public static final int ACTION_CODE_AF_CAP = 63;
	public static final int ACTION_CODE_AG_CAP = 64;
	public static final int ACTION_CODE_AH_CAP = 65;
	public static final int ACTION_CODE_AI_CAP = 50;
	/**
	 * AJ_CAP through AW_CAP run from 1 to 14 in order.
	 */
	public static final int ACTION_CODE_AJ_CAP = 1;
	public static final int ACTION_CODE_AK_CAP = 2;
	public static final int ACTION_CODE_AL_CAP = 3;
	public static final int ACTION_CODE_AM_CAP = 4;
	public static final int ACTION_CODE_AN_CAP = 5;
	public static final int ACTION_CODE_AO_CAP = 6;
	public static final int ACTION_CODE_AP_CAP = 7;
	public static final int ACTION_CODE_AQ_CAP = 8;
	public static final int ACTION_CODE_AR_CAP = 9;
	public static final int ACTION_CODE_AS_CAP = 10;
	public static final int ACTION_CODE_AT_CAP = 11;
	public static final int ACTION_CODE_AU_CAP = 12;
	public static final int ACTION_CODE_AV_CAP = 13;
	public static final int ACTION_CODE_AW_CAP = 14;
	/**
	 * BB and BD are both 1, and BD through BG count 1 to 4, the same values as AJ_CAP through
	 * AM_CAP.
	 */
	public static final int ACTION_CODE_BB = 1;
	public static final int ACTION_CODE_BD = 1;
	public static final int ACTION_CODE_BE = 2;
	public static final int ACTION_CODE_BF = 3;
	public static final int ACTION_CODE_BG = 4;
	/**
	 * JJSBaseActivity.showShareDialog takes its title and text as arguments and does not read
	 * these constants itself, so callers must pass them in.
	 */
	public static final String SHARE_TITLE_APP = "快来下载示例理财App";
	public static final String SHARE_TEXT = "安全规范高收益，来示例理财App投资，让钱生钱，稳赚更多收益！";
	public static final String SHARE_LONG_TEXT = "示例理财，我的投资首选平台，注册就送百元大红包！安全规范高收益，担保公司本息担保！";
	public static final String SHARE_SLOGAN = "示例理财，我的投资首选平台";

}
