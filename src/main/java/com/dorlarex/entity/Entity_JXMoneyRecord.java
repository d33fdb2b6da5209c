/*
 * Holds one money record row as five string fields, set and read through plain accessors, on top
 * of Entity_Common.
 */
package com.dorlarex.entity;

/**
 * 资金记录
 */
public class Entity_JXMoneyRecord extends Entity_Common{
    /**
     * Kept as a string; no date parsing happens in this class.
     */
    private String dealtime; //日期
    private String dealtype; //业务类型
    private String dealsn; //参考编号
    /**
     * Stored as text, so callers must parse it before any arithmetic; no number format is enforced
     * here.
     */
    private String dealamount; //金额(元)
    private String dealremark; //备注
    public String getDealtime() {
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public String getDealtype() {
        return dealtype;
    }

    public void setDealtype(String dealtype) {
        this.dealtype = dealtype;
    }

    public String getDealsn() {
        return dealsn;
    }

    public void setDealsn(String dealsn) {
        this.dealsn = dealsn;
    }

    public String getDealamount() {
        return dealamount;
    }

    public void setDealamount(String dealamount) {
        this.dealamount = dealamount;
    }

    public String getDealremark() {
        return dealremark;
    }

    public void setDealremark(String dealremark) {
        this.dealremark = dealremark;
    }
}
