/*
 * Holds the detail fields of an enterprise loan search result as a mutable JavaBean with private
 * fields, public getter/setter pairs and no other behaviour. All fields are Strings except the int
 * statusCode, so numbers and times stay as unparsed text. An instance starts with null Strings and
 * statusCode 0. Each setter overwrites one field without touching or checking any other, so
 * callers may set fields in any order.
 */
package com.dorlarex.entity;

/**
 * 搜索企业借款详情
 **/

public class Entity_SearchEnterpriseLoanDetailDate {
	private String title;// 散标名称
	private String creditdegree;// 风险评级
	private String amount;// 散标总额
	private String interest;// 投资期限
	private String pawn;
	private String loanpic;
	private String loanid;// 标号
	/**
	 * Progress is text like the other fields here, so percentage arithmetic or numeric ordering
	 * needs the caller to parse it and to handle null.
	 */
	private String progress;// 进度
	private String borrowid;// 借款利率
	private String producttype;// 投资状态
	private String status;// 状态
	private String repaytype;// 按月等息
	private String type;// 担保方式
	private String safetype;// 还款方式
	private String repayedamount;// 已还金额
	private String subjectamount;// 剩余标金额
	private String monthlyamount;// 月还款额
	private String nextamount;// 下次还款额
	private String prepayment;// 是否允许提前还款
	private String endtime;// 计息时间
	private String beginamount;// 起投金额
	private String increaseamount;// 递增金额
	private String term;// 期限类型
	private String use;// 使用地图定位？

	private String messageId;// 标识ID
	/**
	 * The only primitive field in the class: it can never be null, and an instance whose setter
	 * was never called reports 0, which is indistinguishable from an explicit 0.
	 */
	private int statusCode;// 响应码
	private String statusMessage;// 响应体

    /**
     * classify and begintime hold text that is stored and returned unchanged; like every String
     * here, they read as null until set.
     */
    private String classify;
    private String begintime;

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
     * id and loanid are independent fields; setting one leaves the other unchanged, and nothing
     * here checks that they refer to the same record.
     */
    private String id;// 借款ID

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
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

    /**
     * subjectamount and amount are set independently; the class never derives one from the other
     * or from repayedamount, so callers must keep them consistent.
     */
    public void setSubjectamount(String subjectamount) {
        this.subjectamount = subjectamount;
    }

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

    /**
     * Stores the message as given, null included; it is independent of statusCode, so setting one
     * never changes the other.
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getCreditdegree() {
        return creditdegree;
    }

    public void setCreditdegree(String creditdegree) {
        this.creditdegree = creditdegree;
    }

	/**
	 * limitmoney is text like beginamount and increaseamount, so checking a sum against these
	 * limits requires parsing all of them first and handling null.
	 */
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


	/**
	 * loanpic and pawn are stored and returned exactly as given; the class neither loads nor
	 * validates what they hold.
	 */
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
}
