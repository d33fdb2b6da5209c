package com.dorlarex.callback;

/**
 * One report call carries six string fields, passed positionally in this order.
 */
public interface TrackCallback
{
	public void report(String category, String action, String label, String value, String extra, String remark);
}
