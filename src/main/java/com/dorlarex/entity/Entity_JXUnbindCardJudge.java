/*
 * Holds one string verdict, isunbind, beside the Entity_Common fields; since it is a String and
 * not an enum, it is matched against the listed values as text.
 */
package com.dorlarex.entity;

/**
 * 用户解绑银行卡校验订单
 */
@SuppressWarnings("serial")
public class Entity_JXUnbindCardJudge extends Entity_Common {
    private String isunbind;//isValid：可解绑, hasGurantee：存在担保单, SystemException：系统异常

    public String getIsunbind() {
        return isunbind;
    }

    public void setIsunbind(String isunbind) {
        this.isunbind = isunbind;
    }
}
