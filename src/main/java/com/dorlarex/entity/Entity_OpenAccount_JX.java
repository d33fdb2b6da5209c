/*
 * Holds the reply to an account-opening request: status fields, two reward amounts, two reward-way
 * codes and an account-state code. All values are stored as given, with the codes kept as strings.
 * It extends no base type.
 */
package com.dorlarex.entity;

/**
 * 开户实体类
 */
public class Entity_OpenAccount_JX {

    private int statusCode; //消息状态码
    private String messageId; //消息ID
    private String statusMessage; //返回提示消息
    private String openredmoneyamount;//开通账户实际奖励
    private String firstredmoneyamount;//开通账户预计奖励
    /**
     * The two way codes use different tables. Here 4 means not bound, while openredmoneyway uses 4
     * and 5 for bind targets and 6 for not bound, so a code from one field must never be read with
     * the other field's table.
     */
    private String firstredmoneyway;//1昵称 2手机号 3邮箱 4未绑定奖励发放途径
    private String openredmoneyway; //1昵称 2手机号 3邮箱 4绑定手机号 5绑定邮箱 6未绑定
    /**
     * This is a String, so compare it with "0", "1" or "2" using equals, not as an int.
     */
    private String registeraccounttype; //0 未转移过  1 待开通银行存管  2已经开通银行存管

    public String getOpenredmoneyamount() {
        return openredmoneyamount;
    }

    public void setOpenredmoneyamount(String openredmoneyamount) {
        this.openredmoneyamount = openredmoneyamount;
    }

    public String getFirstredmoneyamount() {
        return firstredmoneyamount;
    }

    public void setFirstredmoneyamount(String firstredmoneyamount) {
        this.firstredmoneyamount = firstredmoneyamount;
    }

    public String getOpenredmoneyway() {
        return openredmoneyway;
    }

    public void setOpenredmoneyway(String openredmoneyway) {
        this.openredmoneyway = openredmoneyway;
    }

    public String getFirstredmoneyway() {
        return firstredmoneyway;
    }

    public void setFirstredmoneyway(String firstredmoneyway) {
        this.firstredmoneyway = firstredmoneyway;
    }

    public String getRegisteraccounttype() {
        return registeraccounttype;
    }

    public void setRegisteraccounttype(String registeraccounttype) {
        this.registeraccounttype = registeraccounttype;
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
}
