/*
 * Downloads an APK over HTTP into the resource directory, then opens the system installer for it,
 * with progress shown in an ongoing notification. A client binds with a "downloadUrl" extra, which
 * onBind stores, and calls DownloadBinder.startDownload; that posts the notification and starts a
 * worker thread that streams the response into the file. The worker never touches the
 * notification: it posts MSG_ codes to handler, which updates, replaces or cancels the
 * notification and launches the installer. The fields cancelRequested, progress and
 * downloadFinished are shared by the worker, the binder and the notification's cancel broadcast.
 */
package com.dorlarex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.dorlarex.activity.Activity_Main;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JJSDownloadService extends Service {
    private static final int NOTIFICATION_ID = 0;
    private static final String DOWNLOAD_DIR = AppConstants.RESOURCE_DIR;
    private static final String DOWNLOAD_APK_PATH = DOWNLOAD_DIR + "xingchen.apk";
    /**
     * These four codes are the only values handler switches on; each is posted by the worker, the
     * binder or the cancel broadcast.
     */
    private final int MSG_DOWNLOAD_FINISHED = 11;
    private final int MSG_DOWNLOAD_CANCELLED = 12;
    private final int MSG_DOWNLOAD_FAILED = 13;
    private final int MSG_PROGRESS = 14;
    /** Android 12 and later refuse a PendingIntent that does not say whether it may be changed. */
    private static final int FLAG_IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_IMMUTABLE : 0;
    private Thread downloadThread;
    private Context context;
    /**
     * Set by cancelDownload and read by the worker before each chunk; the worker also sets it
     * after a complete download so the finished branch stops the service.
     */
    private boolean cancelRequested;
    private boolean downloadFinished;
    private int progress;
    /**
     * Last percentage sent to handler; a progress message goes out only once the value is at least
     * one point above it.
     */
    private int lastNotifiedProgress;
    private String downloadUrl;

    private DownloadBinder binder;
    private NotificationManager notificationManager;
    private Notification notification;
    private Handler handler;

    /**
     * Action of the broadcast fired by the notification's delete icon and matched in
     * cancelReceiver.
     */
    private String cancelAction = "action_cancel_download_apk";
    private String pauseAction = "action_pause_download_apk";


    public class DownloadBinder extends Binder {
        public void startDownload() {
            // A second call while a transfer thread is still alive does nothing, so one tap cannot
            // start two writers on the same file.
            if (downloadThread == null || !downloadThread.isAlive()) {
                progress = 0;
                showProgressNotification();
                // This thread only calls beginDownload, which starts a second thread for the
                // actual transfer and stores that one in downloadThread.
                new Thread() {
                    public void run() {
                        beginDownload();
                    }
                }.start();
            }
        }

        public void cancelDownload() {
            cancelRequested = true;

        }

        public int getProgress() {
            return progress;
        }

        public boolean isCancelled() {
            return cancelRequested;
        }

        public boolean isFinished() {
            return downloadFinished;
        }

        /**
         * Posted through handler so the notification is removed on the handler's thread, the same
         * thread that posts progress updates.
         */
        public void notifyCancelled() {
            handler.sendEmptyMessage(MSG_DOWNLOAD_CANCELLED);
        }
    }

    public JJSDownloadService() {
        context = this;
        downloadFinished = false;
        lastNotifiedProgress = 0;
        downloadUrl = "";
        // Handler() binds to the Looper of the thread constructing the service, normally the main
        // thread, so all notification changes and the installer launch run there rather than on
        // the worker.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Posted after the read loop ends without a cancel, so it follows the last
                    // progress message; the worker sets cancelRequested right after posting it,
                    // which is what lets the isCancelled check stop the service.
                    case MSG_DOWNLOAD_FINISHED:
                        notificationManager.cancel(NOTIFICATION_ID);
                        installApk();
                        if (binder != null && binder.isCancelled()) {
                            JJSDownloadService.this.stopSelf();
                        }
                        break;
                    case MSG_DOWNLOAD_CANCELLED:
                        notificationManager.cancel(NOTIFICATION_ID);
                        break;
                    case MSG_DOWNLOAD_FAILED:
                        notificationManager.cancel(NOTIFICATION_ID);
                        break;
                    // Below 100 the contentView built in showProgressNotification is edited in
                    // place; at 100 it is swapped for a plain completion notification opening
                    // Activity_Main with completed=yes, and downloadFinished is set.
                    case MSG_PROGRESS: {
                        int progress = msg.arg1;
                        if (progress < 100) {
                            RemoteViews contentView = notification.contentView;
                            contentView.setTextViewText(R.id.tv_progress, progress + "%");
                            contentView.setProgressBar(R.id.progressbar, 100, progress, false);
                        } else {
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                    context);
                            mBuilder.setContentInfo("");
                            mBuilder.setContentTitle("下载完成");
                            mBuilder.setContentText("文件已下载完毕");
                            mBuilder.setSmallIcon(R.mipmap.ic_launcher);//设置通知图标
                            mBuilder.setTicker("新消息");
                            mBuilder.setAutoCancel(true);
                            mBuilder.setWhen(System.currentTimeMillis());
                            Intent intent = new Intent(context, Activity_Main.class);
                            intent.putExtra("completed", "yes");
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                                    intent, PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
                            mBuilder.setContentIntent(pendingIntent);
                            notification = mBuilder.build();
                            downloadFinished = true;
                            JJSDownloadService.this.stopSelf();
                        }
                        // Reposting under the same NOTIFICATION_ID replaces the notification on
                        // screen instead of adding another.
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                    break;
                }
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logInfo("DownloadService", "onCreate");

        // Created once here, so every binding receives the same binder and sees the same shared
        // flags.
        binder = new DownloadBinder();

        // 监听取消按钮
        notificationManager = (NotificationManager) this.getSystemService(Service.NOTIFICATION_SERVICE);
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction(cancelAction);
        // Android 14 wants a receiver registered at runtime to say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cancelReceiver, itFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, itFilter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {


        AppUtils.logInfo("DownloadService", "onBind");
        // The worker reads downloadUrl when it opens the connection, so it has to arrive through
        // this bind intent before startDownload is called.
        downloadUrl = intent.getStringExtra("downloadUrl");
        return binder
                ;
    }

    @Override
    public void onDestroy() {
        AppUtils.logInfo("DownloadService", "onDestroy");
        super.onDestroy();

    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppUtils.logInfo("DownloadService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        AppUtils.logInfo("DownloadService", "onRebind");
        super.onRebind(intent);

    }

    /**
     * 广播接收者，用于接收notification发过来的广播
     */
    BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//通知栏
            // Removes the notification at once, raises the flag the worker checks before each
            // chunk and posts MSG_DOWNLOAD_CANCELLED; the worker posts another when its loop
            // exits.
            if (intent.getAction().equals(cancelAction)) {
                notificationManager.cancel(NOTIFICATION_ID);// 取消通知
                binder.cancelDownload();
                binder.notifyCancelled();
                // isCancelled is already true after cancelDownload above, so the service stops
                // here.
                if (binder != null && binder.isCancelled()) {
                    JJSDownloadService.this.stopSelf();
                }
            }

        }
    };

    BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//通知栏
            if (intent.getAction().equals(pauseAction)) {

            }

        }
    };

    private void beginDownload() {
        // Cleared so that a download following a cancel, or a completed one, which also leaves the
        // flag set, does not stop at its first chunk.
        cancelRequested = false;
        runDownloadThread();
    }

    private void runDownloadThread() {
        downloadThread = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    conn.setDoInput(true);
                    conn.setUseCaches(true);
                    conn.setConnectTimeout(2000);
                    conn.setRequestMethod("GET");

                    /* 存到sdcard? */
                    long totalSize = conn.getContentLength();
                    // mkdir creates only the last level of the path, so the parent directories
                    // must already exist.
                    final File APK_DIR = new File(DOWNLOAD_DIR);
                    if (!APK_DIR.exists())
                        APK_DIR.mkdir();
                    final File APK_Path = new File(DOWNLOAD_APK_PATH);
                    if (!APK_Path.exists()) {
                        try {
                            APK_Path.createNewFile();
                        } catch (Exception e) {
                        }
                    }
                    // A leftover file shorter than the reported size is recreated empty; the
                    // FileOutputStream below opens without append and truncates it anyway, so each
                    // download writes from byte zero.
                    if (APK_Path != null && APK_Path.length() < totalSize) {
                        APK_Path.delete();
                        APK_Path.createNewFile();
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(APK_Path);
                        byte[] buffer = new byte[1024];
                        int len;
                        try {
                            while ((len = is.read(buffer)) != -1) {
                                // Checked before the write, so the chunk read when the cancel is
                                // seen is dropped.
                                if (cancelRequested) {
                                    break;
                                }
                                // Bytes already on disk plus the chunk just read, over
                                // Content-Length: with 200000 total, 99000 written and a 1024-byte
                                // chunk, 100024 / 200000 * 100 = 50.012, truncated to 50.
                                progress = (int) (((float) (APK_Path.length() + len) / (float) totalSize) * 100);
                                Message msgProgress = handler.obtainMessage();
                                msgProgress.what = MSG_PROGRESS;
                                msgProgress.arg1 = progress;
                                // For a 1048576-byte file read 1024 bytes at a time, about ten
                                // chunks fall in each percent; only the chunk reaching a new whole
                                // percent posts a message.
                                if (progress >= lastNotifiedProgress + 1) {
                                    handler.sendMessage(msgProgress);
                                    lastNotifiedProgress = progress;
                                }
                                fos.write(buffer, 0, len);
                            }
                            // return skips the finished message; the finally block still closes
                            // the streams and the connection.
                            if (cancelRequested) {
                                Message msg = new Message();
                                msg.what = MSG_DOWNLOAD_CANCELLED;
                                handler.sendMessage(msg);
                                return;
                            } else {
                                handler.sendEmptyMessage(MSG_DOWNLOAD_FINISHED);
                                cancelRequested = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = MSG_DOWNLOAD_FAILED;
                            handler.sendMessage(msg);
                        } finally {
                            if (is != null)
                                is.close();
                            if (conn != null)
                                conn.disconnect();
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                        }
                    } else {
                        // Any other answer (404, 5xx, a redirect) ends the download as failed.
                        conn.disconnect();
                        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    }
                } catch (Exception e) {
                    // Also catches errors from opening the connection, creating the file or
                    // closing streams in the inner finally block.
                    Message msg = new Message();
                    msg.what = MSG_DOWNLOAD_FAILED;
                    handler.sendMessage(msg);
                }
            }
        });
        downloadThread.start();
    }

    private void installApk() {

        File file = new File(DOWNLOAD_APK_PATH);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.dorlarex.fileprovider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 从Service启动Activity需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // setFlags replaces every flag; NEW_TASK is still needed because the context is a
            // Service, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Must run before any MSG_PROGRESS is handled, since that branch edits
     * notification.contentView; startDownload calls it before starting the worker.
     */
    private void showProgressNotification() {
        notification = new Notification(R.mipmap.ic_launcher, "开始下载", System.currentTimeMillis());
        // An ongoing notification cannot be swiped away, so the delete icon's broadcast is the way
        // to cancel from it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Inflate the notification layout as RemoteViews
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.download_notification_layout);
        contentView.setTextColor(R.id.name,Color.BLACK);
        contentView.setTextViewText(R.id.name, "星辰APP 正在下载...");
        notification.contentView = contentView;

        // setPackage limits the broadcast to this app, which the not-exported receiver registered
        // in onCreate needs on newer Android.
        Intent cancelIntent = new Intent(cancelAction).setPackage(getPackageName());
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0,
                cancelIntent, FLAG_IMMUTABLE);//创建点击事件

        contentView.setOnClickPendingIntent(R.id.ivDelete, cancelPendingIntent);
        Intent notificationIntent = new Intent(this, Activity_Main.class);
        notification.contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
