/*
 * Holds two amount values as strings, a temporary bidding amount and an amount, with plain getters
 * and setters on top of what Entity_Common provides.
 */
package com.dorlarex.entity;

public class Entity_TempAmount extends Entity_Common {
    private String tempBiddingAmount;
    private String amount;

    public String getTempBiddingAmount() {
        return tempBiddingAmount;
    }

    public void setTempBiddingAmount(String tempBiddingAmount) {
        this.tempBiddingAmount = tempBiddingAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
