package com.dorlarex.callback;

/**
 * A single user action (for example a tap on a popup) with no result.
 */
public interface ActionCallback
{
	public void onAction();
}
