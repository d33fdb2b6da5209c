package com.dorlarex.callback;

/**
 * Outcome of checking the login password typed into the verify dialog.
 */
public interface GestureVerifyCallback
{
	public void onVerifySuccess();
	public void onVerifyFailure();
	public void onVerifyCancel();
}
