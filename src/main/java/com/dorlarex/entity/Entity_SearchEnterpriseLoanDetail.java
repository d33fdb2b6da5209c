/*
 * Holds one enterprise loan's detail record as a mutable JavaBean: private fields with public
 * getter/setter pairs and no other behaviour. Every field except statusCode and isFxcp is a
 * String, so amounts, rates, progress and times go in and come out as text, unparsed and
 * unchecked. Callers fill an instance through its setters, in any order, and read it back through
 * the getters. Each setter writes only its own field, so no field is derived from, checked against
 * or changed by another. The messageId, statusCode and statusMessage fields sit in the same object
 * as the loan fields.
 */
package com.dorlarex.entity;

/**
 * There is no declared constructor, so the compiler supplies a public no-argument one, and a new
 * instance starts with every String field null and both int fields at 0 until setters run. The
 * class overrides neither equals nor hashCode, so two instances with identical field values are
 * unequal and count as distinct keys in hash-based collections.
 */
public class Entity_SearchEnterpriseLoanDetail {
    /**
     * Progress is kept as a String, so any percentage arithmetic or numeric sorting on it needs
     * the caller to parse the text first and to cope with null.
     */
    private String progress;// 进度
    private String title;// 散标名称
    /**
     * All amount fields here are text, and comparing them as Strings orders them lexically:
     * "900".compareTo("1000") is positive, so "900" sorts after "1000" unless the caller parses
     * both first.
     */
    private String amount;// 散标总额
    private String increaseamount;// 递增金额
    private String loanid;// 标号
    private String classify;// 是否是债权转让标
    private String status;// 状态
    private String borrowid;// 借款利率
    private String type;// 担保方式
    private String safetype;// 还款方式
    private String interest;// 投资期限
    private String repayedamount;// 已还金额
    private String subjectamount;// 剩余标金额
    private String producttype;// 投资状态
    private String endtime;// 计息时间
    private String loanpic;
    private String pawn;
    private String beginamount;// 起投金额
    private String repaytype;// 按月等息
    private String use;// 使用地图定位？
    private String term;// 期限类型
    private String messageId;// 标识ID
    /**
     * As a primitive int, statusCode can never be null; an instance whose setter was never called
     * reports 0, and a caller cannot tell that apart from an explicitly set 0.
     */
    private int statusCode;// 响应码
    private String statusMessage;// 响应体
    private String creditdegree;// 风险评级
    private String limitmoney;// 限制金额
    private String repaymentSource;// 第一还款来源
    private String riskMeasures;// 风险控制措施
    private String companyBackground;// 公司背景
    private String description;// 简介描述
    private String businessScope;// 经营范围
    private String fundsUse;// 资金用途
    private String businessState;// 城市经营情况
    private String assureOpinion;// 审核意见
    /**
     * The id, loanid and borrowid fields are independent: setting one leaves the others unchanged,
     * and nothing in the class checks that they agree.
     */
    private String id;// 借款ID
    private String assureCompanyName;// 担保公司
    private String isAdvance;// 风险垫付
    private String prepayment;// 是否允许提前还款
    private String nextamount;// 下次还款额
    private String monthlyamount;// 月还款额
    private String systemtime;// 系统时间
    private String sectorrepayment;// 是否按月还利息
    private String isuserHB;// 是否一户通投资人
    private String isuserJXJ;// 是否金融资产交易中心投资人
    private String isuserTYJ;// 是否托管版的金融资产交易中心投资人 1 ：有权限，0：没权限
    /**
     * When setIsFxcp is never called, getIsFxcp returns the int default 0, which is not 1, so a
     * caller testing for 1 sees the other case.
     */
    private int isFxcp;// 是否可下载风险测评 ： 是（1） 否（其他)
    private String isTransfer;// 是否托管标。
    private String transferTime;// 标托管时间
    /**
     * Its setter and getter are separate methods further down; the value is stored and returned
     * unchanged, null included.
     */
    private String thirdPayType;
    
    public void setThirdPayType(String thirdPayType) {
		this.thirdPayType = thirdPayType;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}

    public String getTransferTime() {
		return transferTime;
	}

	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}

	public String getIsTransfer() {
		return isTransfer;
	}

	public int getIsFxcp() {
		return isFxcp;
	}

	public void setIsFxcp(int isFxcp) {
		this.isFxcp = isFxcp;
	}

	public String getThirdPayType() {
		return thirdPayType;
	}

	/**
	 * Accessor names follow the JavaBeans pattern, so introspection derives each property name by
	 * lowercasing the first letter after get or set: getIsuserHB gives isuserHB and getIsFxcp
	 * gives isFxcp, matching the field names.
	 */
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

	public String getAssureCompanyName() {
		return assureCompanyName;
	}

	public void setAssureCompanyName(String assureCompanyName) {
		this.assureCompanyName = assureCompanyName;
	}

	public String getClassify() {
		return classify;
	}
	
	public String getIsAdvance() {
		return isAdvance;
	}

	public void setIsAdvance(String isAdvance) {
		this.isAdvance = isAdvance;
	}

	public String getSectorrepayment() {
		return sectorrepayment;
	}

	public void setSectorrepayment(String sectorrepayment) {
		this.sectorrepayment = sectorrepayment;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	/**
	 * These accessors read and write the begintime field declared just below; Java lets a method
	 * use a field declared later in the class, so the field's position does not affect them.
	 */
	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	private String begintime;// 预计上标时间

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

    public String getRepayedamount() {
        return repayedamount;
    }

    public void setRepayedamount(String repayedamount) {
        this.repayedamount = repayedamount;
    }

    public String getNextamount() {
        return nextamount;
    }

    public void setNextamount(String nextamount) {
        this.nextamount = nextamount;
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
     * status and producttype are separate String fields; the class maps neither to a fixed set of
     * values, so any string or null set here is returned as is.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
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

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getCreditdegree() {
        return creditdegree;
    }

    public void setCreditdegree(String creditdegree) {
        this.creditdegree = creditdegree;
    }


	public String getLimitmoney() {
		return limitmoney;
	}

	public void setLimitmoney(String limitmoney) {
		this.limitmoney = limitmoney;
	}

	public String getRepaymentSource() {
		return repaymentSource;
	}

	public void setRepaymentSource(String repaymentSource) {
		this.repaymentSource = repaymentSource;
	}

	public String getRiskMeasures() {
		return riskMeasures;
	}

	public void setRiskMeasures(String riskMeasures) {
		this.riskMeasures = riskMeasures;
	}

	public String getCompanyBackground() {
		return companyBackground;
	}

	public void setCompanyBackground(String companyBackground) {
		this.companyBackground = companyBackground;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public String getFundsUse() {
		return fundsUse;
	}

	public void setFundsUse(String fundsUse) {
		this.fundsUse = fundsUse;
	}

	public String getBusinessState() {
		return businessState;
	}

	public void setBusinessState(String businessState) {
		this.businessState = businessState;
	}

	public String getAssureOpinion() {
		return assureOpinion;
	}

	public void setAssureOpinion(String assureOpinion) {
		this.assureOpinion = assureOpinion;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getLoanpic() {
		return loanpic;
	}
	public void setLoanpic(String loanpic) {
		this.loanpic = loanpic;
	}
	public String getPawn() {
		return pawn;
	}
	public void setPawn(String pawn) {
		this.pawn = pawn;
	}

	/**
	 * systemtime is held as plain text and never compared with a clock here; any time arithmetic
	 * with endtime, begintime or transferTime must parse all of them first.
	 */
	public String getSystemtime() {
		return systemtime;
	}

	public void setSystemtime(String systemtime) {
		this.systemtime = systemtime;
	}

}
