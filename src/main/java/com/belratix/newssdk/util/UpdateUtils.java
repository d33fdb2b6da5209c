/*
 * Keeps a local HTML template package in step with a template server. checkUpdate fixes rootPath
 * under the app's external cache directory and, on a new thread, calls fetchVersion, which asks
 * the server for the current version name and compares it with the one saved in the "VERSION"
 * preferences. When a download is needed, it fetches <version>.zip through
 * CacheFileUtils.downloadFile, extracts it into rootPath/h5/ with ZipUtils.unzip and saves the new
 * version. unzipAssets separately extracts a zip bundled in the app assets; both extraction paths
 * reject entries that resolve outside their target folder.
 */
package com.belratix.newssdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateUtils {

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static String rootPath = "";// 更新包所在目录, 由 checkUpdate 设置
    static final String TEMPLATE_URL = System.getProperty("newssdk.template.url", "http://203.0.113.10:8090");// 模板服务器, 可用系统属性改

    public UpdateUtils() {
    }

    /**
     * Extracts every entry of the asset zip into outputDirectory, creating that folder if needed.
     * Failures are rethrown unchanged through sneakyThrow, so callers can receive checked
     * exceptions such as IOException without a declared throws clause.
     */
    public static void unzipAssets(Context context, String assetName, String outputDirectory) {
        try {
            File dir;
            if(!(dir = new File(outputDirectory)).exists()) {
                dir.mkdirs();
            }

            try (ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(assetName))) {

                for(ZipEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
                    if(!entry.isDirectory()) {
                        // Relies on directory entries coming before their files, since no parent
                        // folders are created here and subDir.mkdir below makes only one level.
                        File file = entryFile(outputDirectory, entry.getName());
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            byte[] buffer = new byte[1048576];

                            int len;
                            while((len = zipInputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } else {
                        File subDir = entryFile(outputDirectory, entry.getName());
                        subDir.mkdir();
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    /**
     * Must run before anything reads rootPath, because it sets it. The new thread keeps the work
     * off the caller; the OkHttp call inside fetchVersion is itself enqueued, so this thread ends
     * soon after.
     */
    public static void checkUpdate(final Context ctx) {
        rootPath = ctx.getApplicationContext().getExternalCacheDir() + File.separator + "examplesdk"+File.separator;
        final SharedPreferences.Editor editor = ctx.getSharedPreferences("VERSION", Context.MODE_PRIVATE).edit();
        Logger2.log("UpdateUtilsUar.....rootPath====="+  rootPath);
        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                fetchVersion(editor, ctx, TEMPLATE_URL + "/recom/default.version", rootPath);
                            }
                        }).start();



    }
    /**
     * Requests url and, in the OkHttp callback, takes the whole response body as a version name
     * that is then used in the download URL and in file names.
     */
    private static void fetchVersion(final SharedPreferences.Editor editor, final Context ctx, String url, final String rootPath) {
        final SharedPreferences versionPrefs = ctx.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
       final OkHttpClient okHttpClient = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS)

                .readTimeout(10, TimeUnit.SECONDS)

                .writeTimeout(10, TimeUnit.SECONDS)

                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();
        Logger2.log("ttt getReplayCommentInfo request=====" + request);

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Failures are only logged: nothing retries and the saved version is unchanged.
                Logger2.logError("getReplayCommentInfo onFailure", e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                try {
                    String json = response.body().string();
                    Logger2.log("getReplayCommentInfo response json=====" + json);
                    // Because the body becomes part of paths and URLs, any value containing a
                    // slash, a backslash or ".." is dropped, as is any non-2xx reply. This keeps
                    // the zip and folder names inside rootPath. Example: "v12" passes and "../v12"
                    // is dropped.
                    if (!response.isSuccessful() || json.contains("/") || json.contains("\\") || json.contains("..")) {
                        return;
                    }

                    // "v" is the sentinel for no saved version.
                    String local_version = versionPrefs.getString("version", "v");
                    if (local_version.equals("v")){
                        Logger2.log("sp中没有版本version...readNewVersion.........."+"==");
                        try {
                            Logger2.log("remPath........==" + rootPath+"h5");
                            File f = new File(rootPath);
                            // Downloads only when rootPath itself is absent; if the folder already
                            // exists, the version is saved without any download.
                            if (!f.exists()){
                                Logger2.log("file不存在.......");
                                CacheFileUtils.downloadFile(TEMPLATE_URL + "/recom/download/" + json + ".zip", rootPath + json + ".zip");
                                Thread.sleep(1000);
                                ZipUtils.unzip(rootPath + json + ".zip", rootPath + "h5/");
                            }
                            // Reached when the folder already existed or after unzip returned. If
                            // unzip threw on a missing or broken zip, the catch below skips this
                            // save, so the next check tries again.
                            editor.putString("version",json);
                            editor.commit();
                            Logger2.log("本地现在没有version已经进行存储");

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        Logger2.log("sp中有版本version...readNewVersion.........."+"==");
                        String localVer = versionPrefs.getString("version", "v");

                        if (localVer.equals(json)) {
                            Logger2.log("线上和本地version相同.........."+"==");

                        }else{
                            Logger2.log("线上和本地version不相同.........."+"==");
                            // Removes any leftover zip for the new version before downloading it
                            // again.
                            File f = new File(rootPath + json + ".zip");
                            if(f.exists()){
                                f.delete();
                                Logger2.log("zip包删除成功..........."+"==");
                            }
                            try {
                                CacheFileUtils.downloadFile(TEMPLATE_URL + "/recom/download/" + json + ".zip", rootPath + json + ".zip");
                                Thread.sleep(1000);
                                Logger2.log("zip文件下载中...................."+"==");
                                // Extracts over the existing h5 folder, so files from the old
                                // version that the new zip lacks stay in place.
                                ZipUtils.unzip(rootPath + json + ".zip", rootPath + "h5/");
                                editor.putString("version", json);
                                editor.commit();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Throwable e) {
                    // Rethrows unchanged on the OkHttp callback thread.
                    throw sneakyThrow(e);
                }



            }
        });

    }

    // 解析条目路径, 条目必须位于目标目录之内
    private static File entryFile(String outputDirectory, String entryName) throws IOException {
        // Canonical paths resolve ".." segments, so the check compares real locations. Example:
        // outputDirectory "/d/out" with entry "../x" gives "/d/x", which does not start with
        // "/d/out/", so an IOException is thrown; entry "a/b" gives "/d/out/a/b" and passes.
        String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/d/outer" from passing as if "/d/out"
        // were its prefix.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File target = new File(outputDirectory + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        // The second test accepts an entry that resolves to the target folder itself, such as ".".
        if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    // 原样抛出异常, 无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and T is inferred as RuntimeException at each call, so checked
        // exceptions escape undeclared. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), so the compiler sees that branch end.
        throw (T) thrown;
    }




}
