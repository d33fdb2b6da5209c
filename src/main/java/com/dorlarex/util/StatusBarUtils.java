/*
 * Sets the status bar colour on Lollipop and later; older versions are left unchanged.
 */
package com.dorlarex.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色设置
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色（5.0及以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar ignores setStatusBarColor, and the bar is painted only when
            // the window draws system bar backgrounds. So the translucent flag is cleared and the
            // drawing flag is added before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
