/*
 * Red packet transfer reply; status is an int, so when unset it reads 0, not 1.
 */
package com.dorlarex.entity;

/**
 * 红包转赠
 */
public class Entity_ZhengSong extends Entity_Common {

	private int status;// 1为成功

	public int getStatus() {
		return status;
	}
}
