/*
 * Listener with two no-argument outcomes, accept and reject, one for each choice.
 */
package com.dorlarex.callback;

public interface TwoWayListener
{
	public void onAccept();
	public void onReject();
}
