/*
 * Wraps the app's ObservableScrollView in the pull-to-refresh base so one page can both refresh by
 * pulling and follow its scroll position. The base gets the scroll view from createRefreshableView
 * and asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin; both read only the
 * scroll view's scrollY. The inner subclass lets the scroll view overscroll as usual and also
 * passes every overscroll to OverscrollHelper, with a scroll range it works out itself.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorlarex.views.ObservableScrollView;

/**
 * Pull-to-refresh wrapper around the app's ObservableScrollView, so the page can both refresh by
 * pulling and follow the scroll position. Modelled on the library's PullToRefreshScrollView
 * (Copyright 2011, 2012 Chris Banes, Apache License 2.0).
 */
public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshObservableScrollView(Context context) {
		super(context);
	}

	public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshObservableScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshObservableScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	/**
	 * Final and always vertical, so both pull checks below compare vertical scroll positions only.
	 */
	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// The inner class is not static, so each scroll view holds this wrapper, which
		// overScrollBy passes to OverscrollHelper.
		ObservableScrollView scrollView = new InternalObservableScrollView(context, attrs);
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull from the top may start only at exactly scrollY 0; any scroll down, even one
		// pixel, blocks it.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Without a child there is nothing to scroll to the end of, so a pull from the bottom is
		// refused.
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// Compares against this wrapper's height, not the scroll view's: with a 1500 px child
			// in a 600 px wrapper the end pull is allowed from scrollY 900 on.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	final class InternalObservableScrollView extends ObservableScrollView {

		public InternalObservableScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// Super runs first so the scroll view still moves and clamps as usual; its result is
			// returned unchanged.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			// 越界时交给下拉刷新处理
			OverscrollHelper.overScrollBy(PullToRefreshObservableScrollView.this, deltaX, scrollX, deltaY, scrollY,
					getScrollRange(), isTouchEvent);

			// The helper takes its arguments in a different order from super (deltaX, scrollX,
			// deltaY, scrollY).
			return returnValue;
		}

		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// Child height minus the inner height without padding, floored at 0: a 1000 px
				// child in a 400 px view with 20 px padding top and bottom gives 1000 - 360 = 640.
				scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
