/*
 * Uploads one local file with a POST as a single multipart/form-data part named file, running on
 * AsyncTask's background thread. doInBackground writes the part headers, streams the file in 4 KB
 * chunks while publishing a percentage, writes the closing boundary, and then reads the response
 * body as UTF-8. onProgressUpdate and onPostExecute hand those values to the optional listeners on
 * the main thread. A non-200 status and any exception both produce an empty-string result.
 */
package com.dorlarex.util;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 文件上传：以 multipart/form-data（字段名 file）把本地文件上传到给定地址，
 * 上传进度以百分比回调，结束后在主线程回调服务器返回的文字（失败时为空串）
 */
public class FileUploadTask extends AsyncTask<Void, Integer, String> {

    /**
     * Multipart bodies need CRLF line endings between headers and around boundaries.
     */
    private static final String LINE_END = "\r\n";

    private final String uploadUrl;
    private final String filePath;
    /**
     * Both listeners are optional. Each one is read only when its callback runs, so leaving one
     * null just skips that callback.
     */
    private OnProgressListener onProgressListener;
    private OnUploadResultListener onUploadResultListener;

    /**
     * @param uploadUrl 上传地址
     * @param filePath  本地文件路径
     */
    public FileUploadTask(String uploadUrl, String filePath) {
        this.uploadUrl = uploadUrl;
        this.filePath = filePath;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    public void setOnUploadResultListener(OnUploadResultListener listener) {
        this.onUploadResultListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        // A random UUID boundary is very unlikely to appear inside the file bytes. If it did
        // appear there, it would end the part early.
        String boundary = UUID.randomUUID().toString();
        File file = new File(filePath);
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + LINE_END);
            // The header is written as UTF-8 bytes rather than with writeBytes, because writeBytes
            // keeps only the low byte of each char and would corrupt non-ASCII file names.
            out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            // The blank line after the part's Content-Type ends the part headers, and the raw file
            // bytes follow directly.
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            in = new FileInputStream(file);
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sent += len;
                // Reports an integer percentage of the bytes read: 10,000 of 40,000 gives 25. The
                // math is done in long so that sent * 100 cannot overflow for large files, and the
                // total == 0 guard keeps the division from throwing.
                publishProgress(total == 0 ? 100 : (int) (sent * 100 / total));
            }
            in.close();
            // A CRLF ends the file data, then the boundary followed by -- closes the multipart
            // body.
            out.writeBytes(LINE_END + "--" + boundary + "--" + LINE_END);
            out.flush();
            out.close();

            // getResponseCode waits for the server status. Any status other than 200 is logged and
            // treated as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AppUtils.logError("FileUploadTask", "上传失败：" + conn.getResponseCode());
                return "";
            }
            InputStream response = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // Reuses the upload buffer to collect the body. Decoding happens once at the end, so
            // multi-byte UTF-8 characters split across chunks stay intact.
            while ((len = response.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            response.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            AppUtils.logError("FileUploadTask", e.toString());
            return "";
        } finally {
            // closeQuietly covers the paths where an exception skipped the explicit close calls
            // above.
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Swallows close failures, so cleanup in the finally block cannot replace the method's result
     * with an exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (onProgressListener != null) {
            // publishProgress sends one value per call, so only values[0] is read.
            onProgressListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (onUploadResultListener != null) {
            onUploadResultListener.onUploadResult(result);
        }
    }

    /**
     * 上传进度回调
     */
    public interface OnProgressListener {
        /**
         * @param value 已上传的百分比（0-100）
         */
        void onProgress(Integer value);
    }

    /**
     * 上传结果回调
     */
    public interface OnUploadResultListener {
        /**
         * @param result 服务器返回的文字，失败时为空串
         */
        void onUploadResult(String result);
    }
}
