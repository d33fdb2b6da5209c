/*
 * Holds the SDK's configuration in one process-wide instance. Building or refreshing it reads
 * three string entries from the app's manifest meta-data into a per-instance map, and stores
 * "unknown" for an entry that is missing, blank or the literal text "null". Static setters let
 * other code store the channel, an AppConfig, menu lists per spot tag and string extras, which the
 * instance getters read back; being static, these values are shared by every instance. A failed
 * manifest read is logged and swallowed, so the map keeps whatever it held before, which is
 * nothing for a new instance.
 */
package com.belratix.newssdk.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belratix.newssdk.c.AppConfig;
import com.belratix.newssdk.c.MenuInfo;
import com.belratix.newssdk.util.Logger2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkConfigHandle {
    /**
     * Created lazily by getInstance and returned by later calls; refreshInstance reloads it in
     * place.
     */
    private static SdkConfigHandle instance;
    private Context context;
    /**
     * Filled by loadConfig under the keys MANA_APPKEY, MANA_AppSecret and MANA_APPID and read by
     * getConfigValue; a reload overwrites these keys but removes nothing.
     */
    private Map<String, String> configValues;
    private static String version;
    private static String channel;
    private static AppConfig appConfig;
    private Map<String, Map<String, String>> spotTagMenus;
    private Map<String, Map<String, String>> spotTagConfigs;
    /**
     * Static ConcurrentHashMap shared by all instances; it rejects null keys and values, so
     * putMenuInfoList or putExtra with a null tag, key or value throws NullPointerException, as
     * does a lookup with a null key.
     */
    private static Map<String, List<MenuInfo>> menuLists = new ConcurrentHashMap<>();
    private static Map<String, String> extras = new ConcurrentHashMap<>();

    public String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        SdkConfigHandle.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns null both when no lists have been stored yet and when nothing is stored under this
     * spot tag, so callers must handle null.
     */
    public List<MenuInfo> getMenuInfoList(String spottag) {

        Logger2.log("getMenuInfoList spottag=" + spottag + ",menuList=" + menuLists);
        List<MenuInfo> menuInfos = null;
        if (menuLists != null && !menuLists.isEmpty()) {
            Logger2.log("menuList.............................................................................................. is not NULL!!!" + spottag);
            menuInfos = menuLists.get(spottag);
        } else {
            Logger2.log("menuList................................................................................................. is NULL!!!" + spottag);
        }
        return menuInfos;
    }

    public static void putMenuInfoList(String spottag, List<MenuInfo> menuInfoList) {
        menuLists.put(spottag, menuInfoList);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig appConfig) {
        SdkConfigHandle.appConfig = appConfig;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public static void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public SdkConfigHandle(Context context) {
        this.configValues = new ConcurrentHashMap<>();
        this.spotTagMenus = new ConcurrentHashMap<>();
        this.spotTagConfigs = new ConcurrentHashMap<>();
        init(context);
    }

    /**
     * 获取实例
     */
    public static SdkConfigHandle getInstance(Context context) {
        // The context is used only on the first call; later calls ignore it and return the
        // existing instance without reloading.
        if (instance == null) {
            return instance = new SdkConfigHandle(context);
        } else {
            return instance;
        }
    }

    /**
     * 刷新实例
     */
    public static SdkConfigHandle refreshInstance(Context context) {
        // Unlike getInstance, an existing instance re-runs init, so it takes the new context and
        // re-reads the manifest.
        if (instance == null) {
            instance = getInstance(context);
        } else {
            instance.init(context);
        }
        return instance;
    }

    /**
     * Catching Throwable means a manifest read failure never stops construction or refresh; the
     * stored context is replaced before loading either way.
     */
    protected void init(Context context) {
        this.context = context;
        try {
            loadConfig();
        } catch (Throwable throwable) {
            Logger2.logError("SDKConfigHandle load config failed...", throwable);
        }
    }

    /**
     * 根据名称获取配置值
     */
    public synchronized String getConfigValue(String name) {
        return configValues.get(name);
    }

    /**
     * Each of the three keys follows the same rule: a meta-data value of "  abc " is trimmed to
     * "abc", while an absent entry, an entry reading "NULL" in any case, or one that is blank
     * after trimming becomes "unknown". When the manifest has no meta-data at all the method
     * returns before writing anything.
     */
    private void loadConfig() throws PackageManager.NameNotFoundException {
        String pkger = context.getPackageName();
        ApplicationInfo infos;
        try {
            infos = context.getPackageManager().getApplicationInfo(pkger, PackageManager.GET_META_DATA);
            if (infos.metaData == null) {
                Logger2.log("infos.metaData == null，未读取到任何配置项");
                return;
            }
            String appKey = readMetaValue(infos, "MANA_APPKEY", 4);
            if (appKey == null || appKey.equalsIgnoreCase("null") || appKey.trim().length() < 1) {
                appKey = "unknown";
            }
            configValues.put("MANA_APPKEY", appKey.trim());

            String appSecret = readMetaValue(infos, "MANA_AppSecret", 4);
            if (appSecret == null || appSecret.equalsIgnoreCase("null") || appSecret.trim().length() < 1) {
                appSecret = "unknown";
            }
            configValues.put("MANA_AppSecret", appSecret.trim());

            String appId = readMetaValue(infos, "MANA_APPID", 4);
            if (appId == null || appId.equalsIgnoreCase("null") || appId.trim().length() < 1) {
                appId = "unknown";
            }
            configValues.put("MANA_APPID", appId.trim());
        } catch (Throwable e) {
            // Rethrown unchanged, so the failure reaches the catch in init, which logs it.
            throw e;
        }
    }

    /**
     * 读取某项Meta值
     *
     * @param type            1 Integer 2 Float 3 Long 4 String
     */
    private String readMetaValue(ApplicationInfo applicationInfo, String key, int type) {
        Object obj = applicationInfo.metaData.get(key);
        if (obj == null) {
            return null;
        }
        String value = obj.toString().trim();
        switch (type) {
            case 1:
                try {
                    int v = Integer.parseInt(value);
                    value = String.valueOf(v);
                } catch (Throwable e) {
                    value = null;
                }
                break;
            case 2:
                try {
                    float v = Float.parseFloat(value);
                    value = String.valueOf(v);
                } catch (Throwable e) {
                    value = null;
                }
                break;
            case 3:
                try {
                    long v = Long.parseLong(value);
                    value = String.valueOf(v);
                } catch (Throwable e) {
                    value = null;
                }
                break;
            case 4:
                break;
            default:
                value = null;
        }
        return value;
    }
}
