package com.belratix.adagent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Subclasses supply initData2. onActivityCreated calls it after the superclass call, and onCreate
 * sets context from getContext().
 */
public abstract class AdFragment extends Fragment {
	protected Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =getContext();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData2();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	public abstract void initData2();

}
