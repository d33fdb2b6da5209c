/*
 * Holds one row of an investment search result as a mutable JavaBean whose getters and setters
 * store and return each field unchanged, with no validation and no links between fields. Unlike
 * the String fields, progress is a primitive float, so it is numeric from the start and reads as
 * 0.0 rather than null when never set. Callers may set fields in any order, and nothing is
 * computed on read.
 */
package com.dorlarex.entity;

/**
 * The class has no declared constructor and no equals or hashCode override. A new instance
 * therefore comes from the implicit public no-argument constructor with null Strings and progress
 * at 0.0f, and equality is by identity.
 */
public class Entity_SearchInvest {
    /**
     * As a float, progress keeps about seven significant decimal digits: a value of 33.333333
     * passed to setProgress is stored as the nearest float and prints as 33.333332.
     */
    private float progress;// 进度
    private String title;// 散标名称
    private String amount;// 散标总额
    private String interest;// 期限
    private String loanpic;
    private String loanid;// 标号
    /**
     * loanid and id are two independent fields; setting one leaves the other unchanged, and
     * nothing here checks that they agree.
     */
    private String id;// 标号
    private String status;// 债务转让 标志位
    private String borrowid;// 借款利率
    private String type;// 担保方式
	private String safetype;// 还款方式
	private String repaytype;// 按月等息
	private String producttype;// 投资状态
	private String endtime;// 计息时间;
	private String beginamount;// 起投金额
	private String increaseamount;// 递增金额
	private String term;// 期限类型
	private String creditdegree;//风险评级
	private String monthlyamount;// 月还款额
	private String prepayment;// 是否允许提前还款
	private String subjectamount;// 剩余标金额
	private String nextamount;// 下次还款额
	private String use;// 使用地图定位？

	private String isAdvance;// 是否提前还款
	/**
	 * Flags such as isEnter and isTransfer are Strings, so a check for "1" must use equals rather
	 * than ==, which compares references and can fail for equal text built at run time.
	 */
	private String isEnter;//是否定向托管
	private String thirdPayType;
	private String isuserHB;//是否一户通的投资人
	private String isuserJXJ;//是否金融交易中心的投资人
	private String isuserTYJ;//是否该平台的投资人1：是0：否
	private String isTransfer;//是否是托管标1：是0：否

	public String getIsEnter() {
		return isEnter;
	}

	public void setIsEnter(String isEnter) {
		this.isEnter = isEnter;
	}

	public String getIsTransfer() {
		return isTransfer;
	}

	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}

	public String getThirdPayType() {
		return thirdPayType;
	}

	public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}

	public String getIsuserHB() {
		return isuserHB;
	}

	public void setIsuserHB(String isuserHB) {
		this.isuserHB = isuserHB;
	}

	public String getIsuserJXJ() {
		return isuserJXJ;
	}

	public void setIsuserJXJ(String isuserJXJ) {
		this.isuserJXJ = isuserJXJ;
	}

	public String getIsuserTYJ() {
		return isuserTYJ;
	}

	public void setIsuserTYJ(String isuserTYJ) {
		this.isuserTYJ = isuserTYJ;
	}

	public String getIsAdvance() {
		return isAdvance;
	}

	public void setIsAdvance(String isAdvance) {
		this.isAdvance = isAdvance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoanid() {
        return loanid;
    }

    public void setLoanid(String loanid) {
        this.loanid = loanid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBorrowid() {
        return borrowid;
    }

    public void setBorrowid(String borrowid) {
        this.borrowid = borrowid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getSafetype() {
        return safetype;
    }

    public void setSafetype(String safetype) {
        this.safetype = safetype;
    }

    public String getRepaytype() {
        return repaytype;
    }

    public void setRepaytype(String repaytype) {
        this.repaytype = repaytype;
    }

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}


	public String getBeginamount() {
		return beginamount;
	}
	public void setBeginamount(String beginamount) {
		this.beginamount = beginamount;
	}
	public String getIncreaseamount() {
		return increaseamount;
	}
	public void setIncreaseamount(String increaseamount) {
		this.increaseamount = increaseamount;
	}
	/**
	 * Returns the primitive directly, so callers need no null check; an unset progress yields
	 * 0.0f, which looks the same as a real zero.
	 */
	public float getProgress() {
		return progress;
	}
	public void setProgress(float progress) {
		this.progress = progress;
	}
	public String getLoanpic() {
		return loanpic;
	}
	public void setLoanpic(String loanpic) {
		this.loanpic = loanpic;
	}
	public String getProducttype() {
		return producttype;
	}
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getUse() {
		return use;
	}
	public void setUse(String use) {
		this.use = use;
	}
	/**
	 * status stays text; the class does not map it to any fixed set of values, so any string or
	 * null set here is returned as is.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreditdegree() {
		return creditdegree;
	}
	public void setCreditdegree(String creditdegree) {
		this.creditdegree = creditdegree;
	}

	public String getMonthlyamount() {
		return monthlyamount;
	}

	public void setMonthlyamount(String monthlyamount) {
		this.monthlyamount = monthlyamount;
	}

	public String getPrepayment() {
		return prepayment;
	}

	public void setPrepayment(String prepayment) {
		this.prepayment = prepayment;
	}

	public String getSubjectamount() {
		return subjectamount;
	}

	public void setSubjectamount(String subjectamount) {
		this.subjectamount = subjectamount;
	}

	/**
	 * nextamount, monthlyamount and subjectamount are independent text fields; none is
	 * recalculated when another is set.
	 */
	public String getNextamount() {
		return nextamount;
	}

	public void setNextamount(String nextamount) {
		this.nextamount = nextamount;
	}
}
