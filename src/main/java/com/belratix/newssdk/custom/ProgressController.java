/*
 * Drives a ProgressBar through a load. An update below 100 animates the bar from its current value
 * to the new one over 300 ms. The first update at or above 100 instead sets that value and starts
 * a 1.5 second fade, during which the value is swept from that base to 100; at the end the bar is
 * reset to 0, hidden, and the finishing flag cleared. show must be called again before the next
 * load to make the bar visible and opaque.
 */
package com.belratix.newssdk.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度控制器
 */
public class ProgressController {
    private ProgressBar progressBar;
    private int currentProgress = 0;
    private int lastProgress = 0;
    private int startProgress = 0;
    private int endProgress = 0;
    private int stepSize = 10;
    private int minStep = 3;
    /**
     * Set while a fade runs; during that time an update at or above 100 goes to animateProgress
     * instead of starting a second fade.
     */
    private boolean finishing = false;
    private int pendingStart =0;
    private int pendingEnd =0 ;

    private List<Integer> progressHistory = new ArrayList<>();
    private List<Integer> alphaHistory = new ArrayList<>();


    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * 显示进度条
     */
    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1f);
    }

    /**
     * 更新进度
     * @param newProgress 新进度位置
     */
    public void updateProgress(int newProgress) {
        // Read before branching, so the 300 ms animation starts from the value the bar shows right
        // now, even partway through an earlier animation.
        int startPosition = progressBar.getProgress();
        if (newProgress >= 100 && !finishing) {
            finishing = true;
            progressBar.setProgress(newProgress);
            fadeOut(progressBar.getProgress());
        } else {
            animateProgress(startPosition, newProgress);
        }
    }

    /**
     * 动画过程(300ms)，平滑的显示进度
     * @param from 开始时的值
     * @param to 结束时的点
     */
    private void animateProgress(int from, int to) {
        // Animates the bar's progress property; overlapping calls each run their own animator on
        // the same bar.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
        animator.setDuration(300); // 固定300ms动画时长
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 渐隐
     */
    private void fadeOut(int base) {
        final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(
                progressBar, "alpha", 1f, 0f);
        fadeAnimator.setDuration(1500);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The value moves from base at fraction 0 to 100 at fraction 1; with base 90 and
                // fraction 0.5 it sets 90 + 0.5 * 10 = 95, and with base 100 it stays at 100.
                progressBar.setProgress((int) (fraction * (100 - base) + base));
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and hiding here leaves the bar ready for a fresh load, but it
                // stays hidden and transparent until show is called.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                finishing = false;

            }
        });
        fadeAnimator.start();
    }
}
