package com.belratix.adagent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Subclasses supply initData2. d calls it after the superclass call, and b sets context from q().
 */
public abstract class AdFragment extends Fragment {
	protected Context context;

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		context =q();
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		initData2();
	}

	@Override
	public void N() {
		super.N();
	}
	
	public abstract void initData2();

}
