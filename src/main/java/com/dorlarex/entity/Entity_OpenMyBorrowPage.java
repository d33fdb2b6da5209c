/*
 * Holds the data for opening the borrow page over Entity_Common: three permission flags, a
 * data-complete flag, an email-bound flag, an amount, and a list of Entity_Saaslist items. The
 * flags are strings holding 0 or 1, as their comments give, so checks must compare text.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 打开我要借款页面
 */
@SuppressWarnings("serial")
public class Entity_OpenMyBorrowPage extends Entity_Common {
    private String fldIsPermission;// 0未认证  1已认证
    private String ggdIsPermission;//0未认证  1已认证
    private String zddIsPermission;//0未认证  1已认证
    private String dataIsComplete;//是否填写基本资料0：未填资料 1：已填资料
    private String isbindEmail;//0未绑定 1已绑定
    /**
     * Held as a string; parse it before any arithmetic.
     */
    private String zddamount;//债多多额度

    public String getZddamount() {
        return zddamount;
    }

    public void setZddamount(String zddamount) {
        this.zddamount = zddamount;
    }

    /**
     * saasProductCount is set separately from saaslist, and nothing keeps it equal to
     * saaslist.size(); both fields are public as well as having accessors.
     */
    public int saasProductCount;
    public List<Entity_Saaslist> saaslist;

    public int getSaasProductCount() {
        return saasProductCount;
    }

    public void setSaasProductCount(int saasProductCount) {
        this.saasProductCount = saasProductCount;
    }

    public List<Entity_Saaslist> getSaaslist() {
        return saaslist;
    }

    public void setSaaslist(List<Entity_Saaslist> saaslist) {
        this.saaslist = saaslist;
    }

    /**
     * The accessors are named Isbindemail while the field is isbindEmail, so bean introspection
     * sees a property named isbindemail and field-based mapping sees isbindEmail.
     */
    public String getIsbindemail() {
        return isbindEmail;
    }

    public void setIsbindemail(String isbindemail) {
        this.isbindEmail = isbindemail;
    }

    public String getDataIsComplete() {
        return dataIsComplete;
    }

    public void setDataIsComplete(String dataIsComplete) {
        this.dataIsComplete = dataIsComplete;
    }

    public String getFldIsPermission() {
        return fldIsPermission;
    }

    public void setFldIsPermission(String fldIsPermission) {
        this.fldIsPermission = fldIsPermission;
    }

    public String getGgdIsPermission() {
        return ggdIsPermission;
    }

    public void setGgdIsPermission(String ggdIsPermission) {
        this.ggdIsPermission = ggdIsPermission;
    }

    public String getZddIsPermission() {
        return zddIsPermission;
    }

    public void setZddIsPermission(String zddIsPermission) {
        this.zddIsPermission = zddIsPermission;
    }
}
