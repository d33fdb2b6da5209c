/*
 * Callback with three outcomes: plain completion, an error message, or a string result.
 */
package com.belratix.newssdk.web;

public interface ActionCallback{
	void onDone();
	void onError(String err);
	void onResult(String res);
}
