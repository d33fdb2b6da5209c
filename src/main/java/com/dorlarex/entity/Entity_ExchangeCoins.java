/*
 * Pairs an int gold count with a list of Entity_ExchangeCoinsDetail goods. The setter keeps the
 * given list by reference, and gold reads 0 until set.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_ExchangeCoins extends Entity_Common{
	private int gold;
	private List<Entity_ExchangeCoinsDetail> scoreGoodsList;
	
	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public List<Entity_ExchangeCoinsDetail> getScoreGoodsList() {
		return scoreGoodsList;
	}

	public void setScoreGoodsList(List<Entity_ExchangeCoinsDetail> scoreGoodsList) {
		this.scoreGoodsList = scoreGoodsList;
	}

}
