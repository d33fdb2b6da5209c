/*
 * Carries two string values, srvAuthCode and smsSeq, in addition to what Entity_Common holds, with
 * plain accessors and no checks; both read null until set.
 */
package com.dorlarex.entity;

/**
 * 发送短信验证码
 */
@SuppressWarnings("serial")
public class Entity_JXSendSMSCode extends Entity_Common {
    private String srvAuthCode;//机器验证码
    private String smsSeq; //短信序号

    public String getSmsSeq() {
        return smsSeq;
    }

    public void setSmsSeq(String smsSeq) {
        this.smsSeq = smsSeq;
    }

    public void setSrvAuthCode(String srvAuthCode) {
        this.srvAuthCode = srvAuthCode;
    }

    public String getSrvAuthCode() {
        return srvAuthCode;
    }
}
