package com.dorlarex.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base fragment that calls loadData each time it becomes visible to the user, for example as a
 * ViewPager page.
 */
public abstract class JJSBaseFragment extends Fragment {
	protected JJSApplication app;
	protected Activity activity;
	protected boolean isVisibleToUser;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		app = (JJSApplication) activity.getApplication();
		if (isVisibleToUser) onShow();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before onAttach, so loadData is then deferred until onAttach, when
		// activity and app are set.
		if (getUserVisibleHint()) {
			this.isVisibleToUser = true;
			if (activity != null) onShow();
		} else {
			this.isVisibleToUser = false;
			onHide();
		}
	}

	protected void onShow() {
		// 对用户可见时调用
		loadData();
	}

	protected void onHide() {
		// 对用户不可见时调用
	}

	protected abstract void loadData();
}
