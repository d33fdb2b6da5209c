/*
 * Reads device facts for the SDK: an IMEI-based id, the Wi-Fi MAC address, the model, the screen
 * size and the current network type, and stores a uuid in the private SharedPreferences file
 * "apprtdata". getUuid joins getImei and getMacAddress2 and hashes them with MD5 into an uppercase
 * hex string. saveUuid and readUuid persist and fetch such a value under the key "uuid". The
 * remaining methods each read one system value and share no state.
 */
package com.belratix.newssdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

	private static String[][] defaultPairs={{"0","0"},{"0","0"}};
	
	
	/**
	 * sd卡根路径
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory() + "/";
	private static  int sdkVersion = -1;
	/**
	 * 获取IMEI, 结果带前缀"i"; 没有读取权限时为"iunknown", 若 context 为 Activity 则先请求权限
	 *
	 * @return
	 */
	public static String getImei(Context context) {
		if (context == null) {
			return "";
		}
		String id = "unknown";
		int osPhoneStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);// 0 为 PERMISSION_GRANTED

		if (osPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
			// The permission request is asynchronous, so this call still returns "iunknown"; only
			// a later call made after the grant reads the IMEI. A non-Activity context gets
			// "iunknown" with no request.
			if (context instanceof Activity) {
				ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
			}

		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		}
		Logger2.log("when proc imei is ===="+id);
		return "i" + id;
	}




	/**
	 * 获取uuid
	 *
	 * @return
	 */
	public static String getUuid(Context context) {
		// The result is only as stable as its inputs: while the phone-state permission is missing,
		// imei is "iunknown", so the hash changes once permission is granted. A null MAC joins the
		// input as the text "null".
		String imei = getImei(context);
		String mac= getMacAddress2(context);
		String longID=imei+mac;
		Logger2.log("imei........=================" + imei + "   macAddress......====================" + mac
				+ "     longID.....======================" + longID);
		MessageDigest md5 = null;
		try
		{
			md5 = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		md5.update(longID.getBytes(), 0, longID.length());
		byte[] md = md5.digest();
		String uuid = new String();
		for (int i = 0; i < md.length; i++)
		{
			// Maps the signed byte into 0..255: -1 becomes -1 + 255 + 1 = 255, which prints as
			// "ff".
			int tmp = (md[i] >= 0 ? md[i] : md[i] + 0xff + 1); // unsigned
			// Values up to 15 give a single hex digit, so a zero is prefixed: byte 10 becomes
			// "0a". This keeps every byte at two characters and the MD5 result at 32.
			if (tmp <= 0xF)
			{
				uuid += "0";
			}
			uuid += Integer.toHexString(tmp);
		}
		// Example: bytes 10 and -1 end up as "0AFF".
		uuid = uuid.toUpperCase();
		Logger2.log("uuid...................==================="+  uuid);

		return uuid;
	}

	/**
	 * 获取手机型号[去空格], eg:MI 2
	 * 
	 * @return String
	 */
	public static String getModel() {
		// trim removes only leading and trailing spaces, so "MI 2" keeps its inner space.
		return Build.MODEL.trim();
	}

	/**
	 * 获取屏幕分辨率, 宽x高(像素), eg:1080x1920
	 *
	 * @return String
	 */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}
	

	/**
	 *
	 * 获取wifi的MAC地址
	 *
	 * @param c Context
	 * @return String
	 */
	public static String getMacAddress2(Context c)
	{
		// A null context throws here, because the Wi-Fi service is read straight from it.
		WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		return wi.getMacAddress();


	}

	/**
	 * 保存UUID到 SharedPreferences 中
	 *
	 * @param uuid
	 */
	public static void saveUuid(Context context,String uuid) {
		try
		{
			// 更新uuid
			SharedPreferences settings = context.getSharedPreferences("apprtdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("uuid", uuid);
			// commit writes synchronously and its boolean result is ignored; only thrown failures
			// reach the log.
			editor.commit();
		}
		catch (Throwable e)
		{
			Logger2.log(" 将uuid保存在手机上出现异常:"+e);

		}
	}

	/**
	 * 从 SharedPreferences 中读取UUID
	 *
	 * @return
	 */
	public static String readUuid(Context context) {
		if (context == null)
			return "";
		String uuid=null;
		try
		{
			SharedPreferences settings = context.getSharedPreferences("apprtdata", Context.MODE_PRIVATE);
			 uuid = settings.getString("uuid", "");
		}
		 catch (Throwable e)
		{
			Logger2.log(" 读取uuid出现异常:"+e);
		}
		// Returns "" when nothing is stored, and null only when reading threw, since uuid then
		// keeps its initial value.
		return uuid;
	}


	/**
	 * 返回当前网络类型: WIFI 时为网络类型名, 移动网络时为 "2G"/"3G"/"4G",
	 * 无网络或无法识别时为 "CHECKING", context 为空时为空串
	 *
	 * @return
	 */
	public static String getNetworkType2(Context context) {
		if (context==null){
			return "";
		}
		ConnectivityManager cManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		String networkType = "";
		if (info == null) {// 检测中
			networkType = "CHECKING";
		} else {
			networkType = info.getTypeName();
			// Any type name other than WIFI (compared ignoring case) is refined through the
			// telephony network type, so an active non-mobile network also ends up as a generation
			// label or "CHECKING".
			if (!networkType.equalsIgnoreCase("WIFI"))
				// 如果不是WIFI, 进一步区分2g,3g,4g
			{
				int type = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getNetworkType();
				// Example: a mobile connection on EDGE gives "2G", on HSPA "3G" and on LTE "4G".
				if (type == TelephonyManager.NETWORK_TYPE_GPRS
						|| type == TelephonyManager.NETWORK_TYPE_EDGE
						|| type == TelephonyManager.NETWORK_TYPE_CDMA
						|| type == TelephonyManager.NETWORK_TYPE_1xRTT) {// 2g网络
					networkType = "2G";
				} else if (type == TelephonyManager.NETWORK_TYPE_UMTS
						|| type == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| type == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| type == TelephonyManager.NETWORK_TYPE_HSDPA
						|| type == TelephonyManager.NETWORK_TYPE_HSPA
						|| type == TelephonyManager.NETWORK_TYPE_HSUPA
						|| type == TelephonyManager.NETWORK_TYPE_HSPAP) {// 3g网络
					networkType = "3G";
				} else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
					networkType = "4G";
				} else {
					networkType = "CHECKING";// 无法识别的网络类型
				}
			}
		}
		return networkType;
	}

   




	
}
