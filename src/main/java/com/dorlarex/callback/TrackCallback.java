package com.dorlarex.callback;

/**
 * Area picker result: province, city and county names with their codes.
 */
public interface TrackCallback
{
	public void report(String provinceName, String provinceCode, String cityName, String cityCode, String countyName, String countyCode);
}
