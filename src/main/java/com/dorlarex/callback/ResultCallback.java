/*
 * Hook that passes back one untyped result, which callers cast to whatever type they expect.
 */
package com.dorlarex.callback;

public interface ResultCallback
{
	public void onResult(Object result);
}
