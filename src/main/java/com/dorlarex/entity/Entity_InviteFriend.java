/*
 * Holds one invited friend's record and the rewards tied to that invitation, all kept as strings.
 * It is Serializable, so instances can pass through Java serialization. Fields are set through the
 * three-value constructor or the setters and read back through the getters, with no checks or
 * conversions in between.
 */
package com.dorlarex.entity;

import java.io.Serializable;

/**
 * 邀请返现
 */

public class Entity_InviteFriend implements Serializable {
    /**
     * Fixed at 1L, so serialized forms keep the same version id even after the fields change.
     */
    private static final long serialVersionUID = 1L;
    private String nickname;//昵称
    private String registerredmoneyamount; //注册奖励
    private String investredmoneyamount; //投资奖励
    private String awardInfo; //提醒文字
    private String awardType; //普通奖励和双倍奖励的id 1普通2双倍
    private String registerTime;//注册时间
    /**
     * The accessors use the name SpellTimeAmount, so bean introspection sees a property named
     * spellTimeAmount, while the field itself is spelltimeamount.
     */
    private String spelltimeamount;//赠送拼团理财金*100

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * This is the only constructor, so every instance starts with these three values; the other
     * four fields stay null until they are set.
     */
    public Entity_InviteFriend(String nickname, String registerredmoneyamount, String investredmoneyamount) {
        this.nickname = nickname;
        this.registerredmoneyamount = registerredmoneyamount;
        this.investredmoneyamount = investredmoneyamount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRegisterredmoneyamount() {
        return registerredmoneyamount;
    }

    public void setRegisterredmoneyamount(String registerredmoneyamount) {
        this.registerredmoneyamount = registerredmoneyamount;
    }

    public String getInvestredmoneyamount() {
        return investredmoneyamount;
    }

    public void setInvestredmoneyamount(String investredmoneyamount) {
        this.investredmoneyamount = investredmoneyamount;
    }

    public String getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(String awardInfo) {
        this.awardInfo = awardInfo;
    }

    public String getAwardType() {
        return awardType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public String getSpellTimeAmount() {
        return spelltimeamount;
    }

    public void setSpellTimeAmount(String spelltimeamount) {
        this.spelltimeamount = spelltimeamount;
    }
}
