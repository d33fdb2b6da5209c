package com.dorlarex.views;

import android.content.Context;

/**
 * Gesture lock that checks the drawn pattern against the saved one. The pattern is shown in blue
 * when it matches and in red when not, and the callback is told which.
 */
public class GestureLockView extends GestureView {

    /**
     * @param password the saved pattern, as in GestureHelper.passwordBuffer
     */
    public GestureLockView(Context context, final String password, final GestureLockListener.Callback callback) {
        super(context, password, new GestureHelper.GestureListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onComplete() {
                if (password.equals(GestureHelper.passwordBuffer.toString())) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
