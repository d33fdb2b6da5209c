/*
 * Listener with three separate no-argument hooks, for start, pause and stop.
 */
package com.dorlarex.callback;

public interface ThreeStateListener
{
	public void onStart();
	public void onPause();
	public void onStop();
}
