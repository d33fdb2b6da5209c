/*
 * Single no-argument hook that signals an operation has completed, carrying no result.
 */
package com.dorlarex.callback;

public interface Callback
{
	public void onComplete();
}
