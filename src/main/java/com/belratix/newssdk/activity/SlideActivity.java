/*
 * Base activity that routes every touch through a GestureDetector before normal dispatch, and
 * finishes when it sees a rightward, mostly horizontal fling.
 */
package com.belratix.newssdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可右滑关闭的界面基类
 * <p/>
 * 向右快速滑动超过屏幕宽度的四分之一 (且横向位移大于纵向) 时关闭当前界面。
 */
public class SlideActivity extends FragmentActivity {

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once from the screen width at creation: a 1080-pixel-wide screen gives 270.
        final int minDistance = getResources().getDisplayMetrics().widthPixels / 4;
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The detector can report a fling without a down event; such flings are ignored.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                // dx is signed, so only rightward flings count. For example, dx 300 and dy 100 on
                // that screen finishes the activity.
                if (dx > minDistance && dx > dy) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A consumed fling is not passed on to child views.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
