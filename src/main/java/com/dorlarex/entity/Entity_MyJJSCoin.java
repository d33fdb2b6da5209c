/*
 * Holds an account's coin balances as strings, plus a list of Entity_JJSCoinRecord detail rows. It
 * extends no base type, so the status code, message id and status message are declared here.
 * Values are only stored and returned; nothing sums the balances or checks them against each
 * other.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 金几币
 */

public class Entity_MyJJSCoin {
    /**
     * A primitive int, so it reads 0 until setStatusCode is called.
     */
    private int statusCode;
    private String messageId; //消息ID
    private String statusMessage; //返回提示消息
    /**
     * Nothing links this count to scoreList.size(), so the two can differ.
     */
    private int totalrows; //账户明细总数
    /**
     * Each balance from here on is a string, so sums or comparisons need parsing first; a null
     * means the value was never set.
     */
    private String kyjjb; //可用金几币
    private String jjdqjjb; //待期绩效币
    private String ydhjjb; //月待获绩效币
    private String ysyjjb; //已释益绩效币
    private String ykjjjb; //已扣绩效币
    private String ydjjjb;//已冻结金几币
    private String czhjjb;//充值获得金几币
    /**
     * The setter stores the given reference, so changes made through the list returned by
     * getScoreList are seen by every holder of that list.
     */
    private List<Entity_JJSCoinRecord> scoreList; //积分记录明细列表

    public String getYdjjjb() {
        return ydjjjb;
    }

    public void setYdjjjb(String ydjjjb) {
        this.ydjjjb = ydjjjb;
    }

    public String getCzhjjb() {
        return czhjjb;
    }

    public void setCzhjjb(String czhjjb) {
        this.czhjjb = czhjjb;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public int getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(int totalrows) {
        this.totalrows = totalrows;
    }

    public String getKyjjb() {
        return kyjjb;
    }

    public void setKyjjb(String kyjjb) {
        this.kyjjb = kyjjb;
    }

    public String getJjdqjjb() {
        return jjdqjjb;
    }

    public void setJjdqjjb(String jjdqjjb) {
        this.jjdqjjb = jjdqjjb;
    }

    public String getYdhjjb() {
        return ydhjjb;
    }

    public void setYdhjjb(String ydhjjb) {
        this.ydhjjb = ydhjjb;
    }

    public String getYsyjjb() {
        return ysyjjb;
    }

    public void setYsyjjb(String ysyjjb) {
        this.ysyjjb = ysyjjb;
    }

    public String getYkjjjb() {
        return ykjjjb;
    }

    public void setYkjjjb(String ykjjjb) {
        this.ykjjjb = ykjjjb;
    }

    public List<Entity_JJSCoinRecord> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Entity_JJSCoinRecord> scoreList) {
        this.scoreList = scoreList;
    }
}
