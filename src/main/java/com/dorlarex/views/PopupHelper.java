package com.dorlarex.views;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.dorlarex.callback.ActionCallback;
import com.dorlarex.callback.Callback;

/**
 * Shows the floating ad icon for pages that take an ActionCallback: the same draggable icon as
 * DraggableAdView, and a tap calls onAction.
 */
public class PopupHelper {

    /**
     * @param position 0 放在右下角; 1 抬高到页面底部按钮栏之上
     */
    public static void show(Activity activity, final ActionCallback callback, String imageUrl, RelativeLayout parent, int position) {
        DraggableAdView.show(activity, new Callback() {
            @Override
            public void onComplete() {
                callback.onAction();
            }
        }, imageUrl, parent, position);
    }
}
