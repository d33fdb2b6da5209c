/*
 * Holds the detail response for one loan project: use of funds, description, guarantee process,
 * repayment source, guarantee and trust data, plus a message id, status code and status message.
 * Most fields are public and also have getter/setter pairs, so direct field access and the
 * accessors read and write the same value. statusMessage is the one private field and is reached
 * only through its accessors. Trust entries are kept in trustList as instances of the inner
 * TrustList class, while trustCount is a separate int that nothing here keeps equal to the list
 * size.
 */
package com.dorlarex.entity;

import java.util.List;

public class Entity_ProjectDetails
{
    public  String  fundsUse;        //资金用途
    public  String  description;     //借款描述
    public  String  guaranteeProcedure; //担保流程
    /**
     * Its note says this value is sent up from the client and returned unchanged in the reply, so
     * code building the reply copies it from the request rather than making a new one.
     */
    public  String messageId;       //按照规范，请求时上送client传递的字段，应答时返回该字段
    public  String sourceOfrepaying;//还款来源
    public int trustCount;      //信托产品总数
    public  String  guaranteeCorporationName;//担保机构
    /**
     * Kept as an int instead of a boolean; its note allows only 0 and 1, but the setter stores any
     * int it is given, and an unset object reads 0 (no guarantee company).
     */
    public  int  haveGuaranteeCorporation;// 是否有第三方担保公司：0为否、1为是
    public  String guaranteeMeasures; //不同担保公司的担保措施以及逻辑关系，需展示
    /**
     * Same 0/1 convention as haveGuaranteeCorporation; Java's int default of 0 means "no trust"
     * until the setter or a direct write changes it.
     */
    public int haveTrust;   //是否有信托：0为否、1为是
    public int loanid;      //投资标号;
    /**
     * An object that is never set reads 0, which by the note means failure, so a reply counts as
     * successful only after 1 is written here.
     */
    public int statusCode;  //1 成功 0 失败
    public List<TrustList> trustList;


    public String getFundsUse() {
        return fundsUse;
    }

    public void setFundsUse(String fundsUse) {
        this.fundsUse = fundsUse;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGuaranteeProcedure() {
        return guaranteeProcedure;
    }

    public void setGuaranteeProcedure(String guaranteeProcedure) {
        this.guaranteeProcedure = guaranteeProcedure;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSourceOfrepaying() {
        return sourceOfrepaying;
    }

    public void setSourceOfrepaying(String sourceOfrepaying) {
        this.sourceOfrepaying = sourceOfrepaying;
    }

    public int getTrustCount() {
        return trustCount;
    }

    public void setTrustCount(int trustCount) {
        this.trustCount = trustCount;
    }

    public String getGuaranteeCorporationName() {
        return guaranteeCorporationName;
    }

    public void setGuaranteeCorporationName(String guaranteeCorporationName) {
        this.guaranteeCorporationName = guaranteeCorporationName;
    }

    public int getHaveGuaranteeCorporation() {
        return haveGuaranteeCorporation;
    }

    public void setHaveGuaranteeCorporation(int haveGuaranteeCorporation) {
        this.haveGuaranteeCorporation = haveGuaranteeCorporation;
    }

    public String getGuaranteeMeasures() {
        return guaranteeMeasures;
    }

    public void setGuaranteeMeasures(String guaranteeMeasures) {
        this.guaranteeMeasures = guaranteeMeasures;
    }

    public int getHaveTrust() {
        return haveTrust;
    }

    public void setHaveTrust(int haveTrust) {
        this.haveTrust = haveTrust;
    }

    public int getLoanid() {
        return loanid;
    }

    public void setLoanid(int loanid) {
        this.loanid = loanid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public List<TrustList> getTrustList() {
        return trustList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up through getTrustList.
     */
    public void setTrustList(List<TrustList> trustList) {
        this.trustList = trustList;
    }


    /**
     * A non-static inner class, so every TrustList instance belongs to an enclosing
     * Entity_ProjectDetails and must be created as outer.new TrustList().
     */
    public class TrustList {
        public String  trustInfo;   //具体的信托信息，
        public String getTrustInfo() {
            return trustInfo;
        }

        public void setTrustInfo(String trustInfo) {
            this.trustInfo = trustInfo;
        }
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Private and declared after its accessors, which Java permits; it stays null until
     * setStatusMessage runs.
     */
    private String statusMessage;
}
