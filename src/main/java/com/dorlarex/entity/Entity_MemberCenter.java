/*
 * Holds member-centre display data over Entity_Common: grade values, growth and discount text, and
 * birthday flags. Every field is public and also has a getter and setter, so writing it either way
 * has the same effect. Int flags read 0 and String fields read null until set. The class does no
 * computation or validation.
 */
package com.dorlarex.entity;

/**
 * 会员中心
 */
public class Entity_MemberCenter extends Entity_Common {

    public String upgradeInfo;
    public String growInfo;
    public String transitInfo; // 临近点数
    public String gradeName; //等级名称
    public String growScope; //等级差距值
    /**
     * currentGradeId and gradeId are independent ints; nothing here checks that gradeId is the
     * value after currentGradeId.
     */
    public int currentGradeId; //当前等级值
    public int gradeId;//下一等级值
    /**
     * isDiccount pairs with diccountInfo below, but both are only stored, so any link between the
     * flag and the text is up to whoever sets them.
     */
    public int isDiccount;
    public int growValue;
    public String diccountInfo;
    public int isUpgrade;// 是否升级
    /**
     * Because ints default to 0, an instance where this was never set reads as no under the listed
     * 1/0 meaning.
     */
    public int birthdayMonthstatus;// 1是 0否
    public int isBirthdayScore; // 是否显示生日积分
    /**
     * Despite the Info suffix this is an int score, unlike the String-typed Info fields, so
     * setBirthdayInfo takes a number.
     */
    public int birthdayInfo; // 生日积分分值
    public int isTransit;//是否过渡
    public int isBirthdayMonth; // 显示当月生日
    public String birthdayMonthInfo; // 显示当月生日月份
    /**
     * isGrow, isTransit, isBirthdayScore and isBirthdayMonth are plain ints with getters named
     * getIsX, so bean introspection sees properties named isGrow, isTransit and so on.
     */
    public int isGrow;
    
    public String getGrowScope() {
        return growScope;
    }

    public void setGrowScope(String growScope) {
        this.growScope = growScope;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getGrowValue() {
        return growValue;
    }

    public void setGrowValue(int growValue) {
        this.growValue = growValue;
    }

    public String getTransitInfo() {
        return transitInfo;
    }

    public void setTransitInfo(String transitInfo) {
        this.transitInfo = transitInfo;
    }

    public int getBirthdayMonthstatus() {
        return birthdayMonthstatus;
    }

    public void setBirthdayMonthstatus(int birthdayMonthstatus) {
        this.birthdayMonthstatus = birthdayMonthstatus;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public int getIsDiccount() {
        return isDiccount;
    }

    public void setIsDiccount(int isDiccount) {
        this.isDiccount = isDiccount;
    }

    public int getBirthdayInfo() {
        return birthdayInfo;
    }

    public void setBirthdayInfo(int birthdayInfo) {
        this.birthdayInfo = birthdayInfo;
    }

    public String getBirthdayMonthInfo() {
        return birthdayMonthInfo;
    }

    public void setBirthdayMonthInfo(String birthdayMonthInfo) {
        this.birthdayMonthInfo = birthdayMonthInfo;
    }

    public int getCurrentGradeId() {
        return currentGradeId;
    }

    public void setCurrentGradeId(int currentGradeId) {
        this.currentGradeId = currentGradeId;
    }

    public int getIsBirthdayScore() {
        return isBirthdayScore;
    }

    public void setIsBirthdayScore(int isBirthdayScore) {
        this.isBirthdayScore = isBirthdayScore;
    }

    public int getIsBirthdayMonth() {
        return isBirthdayMonth;
    }

    public void setIsBirthdayMonth(int isBirthdayMonth) {
        this.isBirthdayMonth = isBirthdayMonth;
    }

    public String getGrowInfo() {
        return growInfo;
    }

    public void setGrowInfo(String growInfo) {
        this.growInfo = growInfo;
    }

    public String getDiccountInfo() {
        return diccountInfo;
    }

    public void setDiccountInfo(String diccountInfo) {
        this.diccountInfo = diccountInfo;
    }

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

	public int getIsGrow() {
		return isGrow;
	}

	public void setIsGrow(int isGrow) {
		this.isGrow = isGrow;
	}

	public int getIsTransit() {
		return isTransit;
	}

	public void setIsTransit(int isTransit) {
		this.isTransit = isTransit;
	}
}
