/*
 * Collects static helpers used across the app: app and device info from the package manager and
 * preferences, decimal and date formatting, regex input checks, click and request throttling, a
 * single reusable toast, debug-gated logging, private-file and bitmap I/O, and network and process
 * checks. init must run before other code reads appContext, as AddressUtils does when it loads its
 * data. Throttling state and the last toast are kept in static fields, so every caller shares
 * them.
 */
package com.dorlarex.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dorlarex.app.AppConfig;
import com.dorlarex.app.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

/**
 * 通用工具类：版本信息、金额与日期格式化、输入校验、提示、日志、文件与网络
 */
public class AppUtils {

    /**
     * 调试开关，控制日志输出及统计、推送的调试模式
     */
    public static boolean debugEnabled = AppConfig.DEBUG_MODE;

    /**
     * init 时保存的 Application context，供不传 context 的方法使用
     */
    static Context appContext;

    /**
     * The last toast shown, kept so makeToast can cancel it before it shows the next one.
     */
    private static Toast toast;

    /**
     * 同一 id 在这么多毫秒内的两次点击只算一次
     */
    private static final long REPEAT_INTERVAL = 1000;
    /**
     * Id and time of the last accepted click for isRepeatCall(int); a call with a different id
     * resets both.
     */
    private static int lastCallId;
    private static long lastCallTime;
    /**
     * Time of the last accepted call for isRepeatCall(), kept apart from the click state so the
     * two checks do not affect each other.
     */
    private static long lastRequestTime;

    /**
     * 工具类初始化
     */
    public static void init(Context context) {
        // Stores the application context rather than the caller's, so the static field does not
        // keep an activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * 创建应用资源目录和缓存目录
     */
    public static void prepare(Context context) {
        // Directories are created only when external storage is mounted; otherwise the method does
        // nothing, and mkdirs results are not checked.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            new File(root + AppConstants.RES_PATH).mkdirs();
            new File(root + AppConstants.CACHE_PATH).mkdirs();
        }
    }

    /**
     * 获取设备ID：首次生成后保存在配置中
     */
    public static String getDeviceId(Context context) {
        // A missing key, or any value isEmpty treats as empty, causes a new id to be generated and
        // saved.
        String deviceId = (String) PreferenceUtils.get(context, AppConstants.PREF_DEVICE_ID, "");
        if (isEmpty(deviceId)) {
            // A random UUID with its four dashes removed gives a 32-character hex id.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.put(context, AppConstants.PREF_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 获取带前缀的版本名称，如 V2.3.7
     */
    public static String getVersionNameWithPrefix(Context context) {
        // If the package lookup fails, this yields just "V".
        return "V" + getVersionName(context);
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 获取渠道名称（清单中的 UMENG_CHANNEL），没有时返回空串
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is required; without it metaData stays null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // Metadata values need not be strings (numeric values come back as numbers),
                    // so toString is used rather than a cast.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    // ---------------- 金额格式化 ----------------

    /**
     * Formats the decimal string with the pattern and rounding. An empty or non-numeric string
     * gives "".
     */
    private static String format(String amount, String pattern, RoundingMode mode) {
        // isEmpty also rejects blank strings and "null", so these return "" before any parsing.
        if (isEmpty(amount)) {
            return "";
        }
        try {
            DecimalFormat format = new DecimalFormat(pattern);
            format.setRoundingMode(mode);
            // BigDecimal keeps the exact decimal digits, so "2.345" rounds HALF_UP to "2.35" with
            // no binary rounding error; non-numeric text throws NumberFormatException and gives
            // "".
            return format.format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 金额保留两位小数（四舍五入），千分位分隔，如 1,234.57
     */
    public static String formatMoney(String amount) {
        return format(amount, "#,##0.00", RoundingMode.HALF_UP);
    }

    /**
     * 金额保留两位小数（舍去多余位），千分位分隔，如 1,234.56
     */
    public static String formatAmountFloor(String amount) {
        // DOWN truncates toward zero, so "-1.239" becomes "-1.23", not "-1.24".
        return format(amount, "#,##0.00", RoundingMode.DOWN);
    }

    /**
     * 金额保留两位小数（四舍五入），不加分隔符，如 1234.57
     */
    public static String formatAmountHalfUp(String amount) {
        return format(amount, "0.00", RoundingMode.HALF_UP);
    }

    /**
     * 保留八位小数，不加分隔符，结果可直接用 Double.parseDouble 解析
     */
    public static String formatAmountEightDecimals(String amount) {
        // For example, "0.1" becomes "0.10000000".
        return format(amount, "0.00000000", RoundingMode.HALF_UP);
    }

    /**
     * 金额取整（舍去小数），千分位分隔，如 10,000
     */
    public static String formatInteger(String amount) {
        // DOWN truncates, so "9999.99" gives "9,999".
        return format(amount, "#,##0", RoundingMode.DOWN);
    }

    /**
     * 银行卡号每四位加一个空格
     */
    public static String formatCardNumber(String cardNumber) {
        if (isEmpty(cardNumber)) {
            return "";
        }
        // Whitespace is stripped first so input that already has spaces is not doubled; the
        // lookahead adds a space only when a digit follows, so "6222020012345678" becomes "6222
        // 0200 1234 5678" with no trailing space.
        return cardNumber.replaceAll("\\s", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    /**
     * 卡号只显示前四位和后四位，如 6222 **** **** 1234
     */
    public static String maskIdCardNumber(String cardNumber) {
        // Eight characters or fewer are returned unchanged, and null or blank input comes back as
        // it was.
        if (isEmpty(cardNumber) || cardNumber.length() <= 8) {
            return cardNumber;
        }
        // The middle is always replaced by the same fixed mask whatever the length, so
        // "1234567890" gives "1234 **** **** 7890".
        return cardNumber.substring(0, 4) + " **** **** " + cardNumber.substring(cardNumber.length() - 4);
    }

    // ---------------- 日期 ----------------

    /**
     * 按格式把日期字符串解析为毫秒数，解析失败返回0
     */
    public static long parseTimestamp(String date, String pattern) {
        try {
            // SimpleDateFormat uses the default locale and time zone; a null date, a bad pattern
            // or unparseable text all fall through to 0.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按格式把毫秒数（字符串）格式化为日期，解析失败返回空串
     */
    public static String formatTimestamp(String millis, String pattern) {
        try {
            // millis is trimmed and parsed as a long, and DateFormat accepts a Number for
            // formatting; null or non-numeric input and bad patterns all return "".
            return new SimpleDateFormat(pattern).format(Long.parseLong(millis.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------- 校验 ----------------

    /**
     * 字符串为 null、空白或 "null" 时返回true
     */
    public static boolean isEmpty(String str) {
        // Trimmed and case-insensitive, so " NULL " counts as empty; several helpers here use this
        // as their blank check.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 只含字母、数字、下划线和中文时返回true（昵称校验）
     */
    public static boolean isValidNickname(String str) {
        return str != null && str.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$");
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /**
     * 密码：8-16位，数字字母组合
     */
    public static boolean isValidPassword(String password) {
        // The two negative lookaheads reject all-digit and all-letter strings, so "12345678" and
        // "abcdefgh" fail while "abc12345" passes; any other character fails.
        return password != null && password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
    }

    /**
     * 用户名：4-18位字符，可使用字母、数字或中文
     */
    public static boolean isValidUserName(String userName) {
        // The length counts characters, so four Chinese characters meet the minimum of 4.
        return userName != null && userName.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]{4,18}$");
    }

    /**
     * 电子邮件
     */
    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    }

    /**
     * 银行卡号：16-19位数字
     */
    public static boolean isBankCardNumber(String cardNumber) {
        return cardNumber != null && cardNumber.matches("^\\d{16,19}$");
    }

    /**
     * 只含字母和数字
     */
    public static boolean isAlphanumeric(String str) {
        return str != null && str.matches("^[A-Za-z0-9]+$");
    }

    /**
     * 防止重复点击：同一id在1秒内再次调用时返回true
     */
    public static boolean isRepeatCall(int id) {
        long now = System.currentTimeMillis();
        // A different id is never a repeat; the same id within 1000 ms is one, and a rejected call
        // does not move the timestamp, so the window runs from the last accepted call.
        if (id == lastCallId && now - lastCallTime < REPEAT_INTERVAL) {
            return true;
        }
        lastCallId = id;
        lastCallTime = now;
        return false;
    }

    /**
     * 防止重复请求：1秒内再次调用时返回true
     */
    public static boolean isRepeatCall() {
        long now = System.currentTimeMillis();
        // One window shared by every caller, whatever the request; rejected calls leave
        // lastRequestTime unchanged.
        if (now - lastRequestTime < REPEAT_INTERVAL) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    // ---------------- 提示与日志 ----------------

    private static void makeToast(Context context, String text, int duration) {
        // A new toast replaces the one still showing instead of queuing behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * 短时间提示
     */
    public static void showShortToast(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间提示
     */
    public static void showLongToast(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 调试日志
     */
    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            // String.valueOf turns a null msg into "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * 错误日志
     */
    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    // ---------------- 文件与图片 ----------------

    /**
     * 写入应用私有目录下的文本文件
     */
    public static void writeTextFile(Context context, String fileName, String content) {
        try {
            // MODE_PRIVATE replaces any existing file with this name.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                // The inner finally closes the stream even when write fails; any exception,
                // including one from null content, is only logged.
                out.close();
            }
        } catch (Exception e) {
            logError("AppUtils", e.toString());
        }
    }

    /**
     * 读取应用私有目录下的文本文件，文件不存在时返回空串
     */
    public static String readTextFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks are lost; a missing file
                    // leaves the builder empty and gives "".
                    sb.append(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            logError("AppUtils", e.toString());
        }
        return sb.toString();
    }

    /**
     * 把图片以PNG格式保存到 dir + fileName
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String dir, String fileName) {
        try {
            new File(dir).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            logError("AppUtils", e.toString());
        }
    }

    /**
     * 在图片资源底部居中绘制文字水印
     */
    public static Bitmap createWatermarkedBitmap(Context context, int resId, String text) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        // Bitmaps decoded from resources are immutable, so a mutable ARGB_8888 copy is made for
        // the Canvas to draw on.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The text size is one twentieth of the width, for example 30 px on a 600 px wide image.
        paint.setTextSize(bitmap.getWidth() / 20f);
        paint.setTextAlign(Paint.Align.CENTER);
        // x is the horizontal center because the paint is center-aligned; y is the baseline, one
        // text size above the bottom edge, for example 770 for an 800 px tall image with 30 px
        // text.
        canvas.drawText(text == null ? "" : text, bitmap.getWidth() / 2f, bitmap.getHeight() - paint.getTextSize(), paint);
        return bitmap;
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" describes the clip to the system; the clip itself holds plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // ---------------- 网络与进程 ----------------

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only an active network that is connected counts; no network, or one still connecting,
        // gives false.
        return info != null && info.isConnected();
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 is enough because only whether the package exists is checked; a missing
            // package throws and gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 指定名称的进程是否在运行
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list is treated as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 本应用是否已退到后台
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, such as visible, counts as background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // If no process of this package is listed, the app is treated as being in the background.
        return true;
    }

    /**
     * 打开登录页面
     */
    public static void openLoginScreen(Context context) {
        // Named by class name so the util classes do not depend on the activity package.
        Intent intent = new Intent();
        intent.setClassName(context, "com.dorlarex.activity.Activity_Login");
        // NEW_TASK lets contexts that are not activities start it; CLEAR_TOP pops activities above
        // an existing login screen instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
