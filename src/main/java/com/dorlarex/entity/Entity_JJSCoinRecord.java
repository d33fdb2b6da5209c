/*
 * One coin-history row with no status fields. pointsname, points, status and time are all strings,
 * so points must be parsed before any arithmetic.
 */
package com.dorlarex.entity;

/**
 * 久金币记录
 */
public class Entity_JJSCoinRecord {

	private String pointsname;
	private String points;
	private String status;
	private String time;

	public String getPointsname() {
		return pointsname;
	}

	public String getPoints() {
		return points;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}
}
