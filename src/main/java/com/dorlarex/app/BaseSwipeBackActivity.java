/*
 * Activity base that puts the whole window content into the right pane of a sliding pane layout,
 * with an empty transparent view as the left pane. Sliding the content fully open to the right
 * calls onPanelOpened, which finishes the activity with no exit animation. The rearranging happens
 * in onCreate after the superclass call, and only when isSwipeEnabled returns true, so a subclass
 * must override that method to opt out.
 */
package com.dorlarex.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarex.views.PagerEnabledSlidingPaneLayout;

import org.xutils.image.ImageOptions;

/**
 * 侧滑返回的activity基类：页面内容放进一个SlidingPaneLayout的右侧，
 * 从屏幕左边缘向右滑开即关闭页面。子类重写isSwipeEnabled返回false可关闭侧滑。
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements SlidingPaneLayout.PanelSlideListener {
	/** 为true时，长时间离开后回到本页不再跳到启动页解锁（手势密码页等） */
	public boolean skipGestureLock = false;
	/** 头像等图片用xUtils加载时的参数 */
	protected ImageOptions imageOptions = ImageOptions.DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isSwipeEnabled is called from onCreate, so a subclass override must not depend on state
		// that its own onCreate sets later.
		if (isSwipeEnabled()) {
			initSwipeBack();
		}
	}

	/**
	 * 是否可以侧滑返回，默认可以
	 */
	protected boolean isSwipeEnabled() {
		return true;
	}

	private void initSwipeBack() {
		PagerEnabledSlidingPaneLayout slidingPaneLayout = new PagerEnabledSlidingPaneLayout(this);
		slidingPaneLayout.setPanelSlideListener(this);
		// With a transparent fade colour the left pane is not dimmed while the content slides.
		slidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
		// 左侧是透明的空白页，右侧放原来的整个界面
		View leftView = new View(this);
		leftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Index 0 is the left pane revealed by sliding; the content goes in at index 1 as the
		// sliding pane.
		slidingPaneLayout.addView(leftView, 0);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		// The content gets an opaque white background so it stays solid as it slides over the
		// transparent left pane.
		decorChild.setBackgroundColor(Color.WHITE);
		// The content must leave the decor first, since a view can have only one parent; adding it
		// to the sliding layout before removal would throw.
		decor.removeView(decorChild);
		decor.addView(slidingPaneLayout);
		slidingPaneLayout.addView(decorChild, 1);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelOpened(View panel) {
		// 滑到底就关闭页面，不再播放退出动画
		finish();
		// Passing 0 for both animations makes the page vanish at once, as it has already been slid
		// off screen.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPanelClosed(View panel) {
	}
}
