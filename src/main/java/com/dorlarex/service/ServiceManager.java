package com.dorlarex.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorlarex.receiver.CloseReceiver;
import com.dorlarex.receiver.HomeWatcherReceiver;

/**
 * Registers the app-wide system broadcast receivers, once, from JJSApplication.onCreate. Screen
 * on/off and the Home key reach only receivers registered at run time, not ones declared in the
 * manifest.
 */
public class ServiceManager {
    private static ServiceManager instance = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // 亮屏时弹出手势密码
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new CloseReceiver(), screenFilter);
        // 监听Home键
        context.registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
