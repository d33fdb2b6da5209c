/*
 * Risk-assessment response that adds only the isFxcp string to the status fields.
 */
package com.dorlarex.entity;

/**
 * 风险测评
 */
public class Entity_GetRiskDetection extends Entity_Common {

	private String isFxcp;// 0未测评 1已测评

	public String getIsFxcp() {
		return isFxcp;
	}
}
