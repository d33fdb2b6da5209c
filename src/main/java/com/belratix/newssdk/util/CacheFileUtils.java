/*
 * Stores small key/value strings in Properties files under an "hnews" folder in the app's external
 * cache directory, keeps a comma-separated list of collected item ids in one of those files, and
 * downloads a URL to a local file. accessCacheFile is the entry point: it sets the shared static
 * cacheDir, creates the folder, then hands off to saveProperties or readProperties, both of which
 * build their paths from cacheDir. isItemCollected and updateCollectList read and rewrite the key
 * itemIdListStr in collect.properties through accessCacheFile. downloadFile stands apart and
 * signals success by returning the save path instead of the URL.
 */
package com.belratix.newssdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class CacheFileUtils {
    private static String cacheDir;

    public CacheFileUtils() {
    }

    /**
     * Any getorset other than "set" reads, so getorset must not be null. value is ignored on
     * reads, and the result is "" on writes.
     */
    public static String accessCacheFile(Context ctx, String value, String getorset, String key, String name) {
        // Rebuilt on every call and shared through the static field, because saveProperties and
        // readProperties take their folder from it.
        cacheDir = ctx.getApplicationContext().getExternalCacheDir() + File.separator + "hnews" + File.separator;
        File file = new File(cacheDir);
        String result = "";
        if (!file.exists()) {
            Logger2.log("ttt !file 不存在！");
            file.mkdir();
        }

        if (getorset.equals("set")) {
            saveProperties(name, key, value, ctx);
        } else {
            result = readProperties(name, key, ctx);
        }

        return result;
    }

    /**
     * Only logs when external storage is not mounted. Each call writes a fresh Properties object
     * over the whole file, so afterwards the file holds only this one key and any other keys
     * stored under the same name are gone.
     */
    public static void saveProperties(String name, String key, String value, Context ctx) {
        try {
            String state = Environment.getExternalStorageState();
            Log.e("TAG", "state");
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                Log.e("TAG", "Environment");
            } else {
                Properties pro = new Properties();
                Log.e("TAG", "pro");
                Logger2.log("ttt saveProperties ==" + cacheDir + "");
                File dirFile = new File(cacheDir);
                if (!dirFile.isFile() || !dirFile.exists()) {
                    dirFile.createNewFile();
                }

                File file = new File(dirFile + File.separator + name);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // Opening the stream truncates the file before the value check below runs, so a
                // null or empty value leaves the file empty and later reads return null for every
                // key.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    if (value != null && !"".equals(value)) {
                        pro.put(key, value);
                        pro.store(fos, "");
                    }
                } finally {
                    fos.close();
                }
            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so callers get no sign that the write failed.
            ex.printStackTrace();
        }

    }

    /**
     * Returns the stored value, null when the file exists but lacks the key, and "" when the file
     * is absent or reading throws.
     */
    public static String readProperties(String name, String key, Context ctx) {
        try {
            Properties props = new Properties();
            // cacheDir already ends with a separator, so plain concatenation works. It is set only
            // by accessCacheFile, so a direct call made before any accessCacheFile builds a path
            // starting with "null".
            String filePath = cacheDir + name;
            Logger2.log("ttt readProperties ==" + filePath);
            if (new File(filePath).exists()) {
                FileInputStream fis = new FileInputStream(filePath);
                try {
                    props.load(fis);
                } finally {
                    fis.close();
                }
                String tmp = props.getProperty(key);
                Logger2.log("readProperties tmp=" + tmp);
                return tmp;
            }

            Logger2.log("filePath is null!!!!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static boolean isItemCollected(Context ctx, String itemId) {
        String itemIdListStr = accessCacheFile(ctx, "", "get", "itemIdListStr", "collect.properties");
        // Wrapping both sides in commas matches whole ids only: for a stored list "12,34", id "2"
        // searches ",12,34," for ",2," and fails, while "34" is found.
        return !TextUtils.isEmpty(itemIdListStr) && itemIdListStr.length() > 0 && ("," + itemIdListStr + ",").contains("," + itemId + ",");
    }

    /**
     * Reads the stored list and builds two candidates in one pass, then writes back one of them:
     * the list without itemId when collect is "delete", otherwise the list with itemId appended if
     * it was absent. Example: with "a,b" stored and itemId "c", the delete list is "a,b" and the
     * add list is "a,b,c"; with itemId "b" they are "a" and "a,b".
     */
    public static void updateCollectList(Context ctx, String itemId, String collect) {
        String itemIdListStr = accessCacheFile(ctx, "", "get", "itemIdListStr", "collect.properties");
        String itemIdListStrDelete = "";
        String itemIdListStrAdd = "";
        boolean itemMissing = true;
        if (!TextUtils.isEmpty(itemIdListStr) && itemIdListStr.length() > 0) {
            String[] split = itemIdListStr.split(",");

            for (int i = 0; i < split.length; ++i) {
                String str = split[i];
                if (!TextUtils.isEmpty(itemIdListStr)) {
                    boolean isDelete = true;
                    if (str.equals(itemId)) {
                        isDelete = false;
                        itemMissing = false;
                    }

                    if (isDelete) {
                        if (TextUtils.isEmpty(itemIdListStrDelete)) {
                            itemIdListStrDelete = itemIdListStrDelete + str;
                        } else {
                            itemIdListStrDelete = itemIdListStrDelete + "," + str;
                        }
                    }

                    if (TextUtils.isEmpty(itemIdListStrAdd)) {
                        itemIdListStrAdd = itemIdListStrAdd + str;
                    } else {
                        itemIdListStrAdd = itemIdListStrAdd + "," + str;
                    }
                }
            }

            if (itemMissing) {
                itemIdListStrAdd = itemIdListStrAdd + "," + itemId;
            }

            Logger2.log("ttt itemIdListStrDelete=" + itemIdListStrDelete);
            Logger2.log("ttt itemIdListStrAdd=" + itemIdListStrAdd);
            if ("delete".equals(collect)) {
                accessCacheFile(ctx, itemIdListStrDelete, "set", "itemIdListStr", "collect.properties");
            } else {
                accessCacheFile(ctx, itemIdListStrAdd, "set", "itemIdListStr", "collect.properties");
            }
        } else {
            // With no stored list the item is written alone whatever collect says, so a "delete"
            // on an empty list stores itemId.
            accessCacheFile(ctx, itemId, "set", "itemIdListStr", "collect.properties");
        }

    }

    /**
     * Streams fileUrl into savePath, creating missing parent folders and overwriting any existing
     * file. Returns savePath on success and fileUrl on any failure, so callers compare the result
     * with savePath to tell which happened.
     */
    public static String downloadFile(String fileUrl, String savePath) {
        Logger2.log("fileUrl...............===" + fileUrl);
        HttpURLConnection connection = null;
        BufferedInputStream in = null;
        FileOutputStream out = null;
        byte[] buffer = new byte[8096];

        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.connect();
            in = new BufferedInputStream(connection.getInputStream());
            File file = new File(savePath);
            int len;
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                file.createNewFile();
            }

            out = new FileOutputStream(savePath);

            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.close();
            in.close();
            connection.disconnect();
            Logger2.log("aaa  savePath ok!!!");
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
            ZipUtils.closeQuietly(out);
            ZipUtils.closeQuietly(in);
            // 地址无效时连接尚未建立
            if (connection != null) {
                connection.disconnect();
            }
            Logger2.log("aaa fileUrl err!!!");
            return fileUrl;
        }
    }
}
