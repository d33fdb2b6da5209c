/*
 * Holds one user's account, balance, bank-card, depository and VIP details as mutable properties.
 * Each property is reached only through a getter/setter pair that stores and returns the value
 * unchanged, with no checks, conversion or derived values. Most values, money amounts and yes/no
 * flags included, are kept as strings, so callers parse and compare them themselves. The three int
 * fields start at 0 and every other field starts at null until a setter runs. No setter touches
 * any field but its own, so callers must keep related flags, cards and amounts in step.
 */
package com.dorlarex.entity;

/**
 *用户信息
 */
public class Entity_UserInfo{

	/**
	 * Stored as text like every other amount here, so summing or comparing needs parsing by the
	 * caller, and an unset total reads as null rather than zero.
	 */
	private String withdrawAmount;//提现总额
	private String rechargeAmount;//充值总额
	/**
	 * The setter accepts any string, so the allowed flag values are kept only by whoever fills
	 * this object.
	 */
	private String isShowTrusteepayButton;// 是否显示托管收款按钮
	private String transferSign; // 可转让债权
	private String transferSell; // 进行中的转让
	/**
	 * Being an int, an instance never given a grade reads 0 rather than null, so a caller cannot
	 * tell an unset grade from a grade whose id is 0.
	 */
	private int gradeId; // vip id
	/**
	 * An unset value is 0, which the note above reads as "not the birthday month", so a fresh
	 * instance counts as outside it.
	 */
	private int birthdayMonthstatus; // 生日月 0：不是 1：是
	/**
	 * Unlike statusCode and the grade fields, this identifier starts as null.
	 */
	private String userid;
	private String realname;
	private String userpicurl;
	private String isrealname;
	private String messageId;
	private String petName;
	/**
	 * The plain card fields and the jx card fields further down are independent; setting one set
	 * never copies into the other.
	 */
	private String bankcardid;
	private String bankid;
	private String accountbankname;
	private String idcardnumber;
	private String phonenumber;
	/**
	 * These balance and earnings fields are separate strings; none is computed from another, so a
	 * caller that changes one must update the related ones itself.
	 */
	private String netamount;
	private String availablebalance;
	private String acctbal;
	private String principal;
	private String interest;
	private String collectinterest;
	private String earnedincome;
	private String authstat;
	private String payaccountname;
	private String payaccountstat;
	private String treatyNo;
	private String mobilePhone;
	private String statusMessage;
	private String userCode;
	private String loginname;
	private String websitename;
	private String frozenamount;
	/**
	 * Starts at 0 when never set; statusMessage holds the matching text separately and is not
	 * filled from this code.
	 */
	private int statusCode;//状态码
	private String roles;
	private String email;
	private String investamount;
	private String userpassword;
	private String borrowamount;
	/**
	 * Kept as a string, so counting up means parsing, adding and storing the new text.
	 */
	private String realnamecount;//实名认证的次数
	private String borrowResourse;//借款来源
	private String isfirst;
	/**
	 * These depository balances are separate from availablebalance and acctbal; nothing here moves
	 * a value between the two sets.
	 */
	private String jxAvailableBalance;
	private String jxBalance;
	private String isJxAutoCreditInvestAuth;//自动投标
	
	// vip状态
	private String gradeName;//名称
	
	// 保存存管用户的标识
	private String jxUserCode;
	/**
	 * These flags are plain strings; the Y/N values named in the notes are not enforced, so any
	 * other text or null can be stored.
	 */
	private String jxIsPassword;// 是否设置交易密码 Y：是 N：否
	/**
	 * The field keeps this spelling, and so do its getter and setter, so name-based bean mapping
	 * sees the property as jxIsMoblie.
	 */
	private String jxIsMoblie;// 是否绑定手机号 Y：是 N：否
	private String jxMobile;// 存管银行的手机号
	private String jxIsCard;// 是否绑定银行卡 Y：是 N：否
	private String jxCard;// 存管银行的银行卡
	
	/**
	 * Set independently of jxCard and the plain bankid/bankcardid fields.
	 */
	private String jxbankid;// 存管银行
	private String jxbankcardid;// 存管银行的实际银行卡号

	private String jxaccountbankname;// 存管银行的开户行
	private String jxIsAccount;//是否开通存管  Y：是 N：否
	
	/**
	 * Two separate flags; a caller checking for any exception must test both.
	 */
	private String tgyc;//托管异常 Y：存在异常 N：不存在异常
	private String cgyc;//存管异常 Y：存在异常 N：不存在异常

    
	private String visitCount;//访问次数信息
    
    /**
     * Per its note this flag uses 0/1 text while jxIsCard uses Y/N, and nothing here converts
     * between them, so the two binding flags cannot be compared directly.
     */
    private String isbinded;//是否绑定银行卡 0 未绑定 1 绑定
    /**
     * No length or digit check is made, so whatever text is set is returned as is.
     */
    private String cardno;//银行卡号后四位
    private String actualloanamount;//实际借款金额
    /**
     * Held as text alongside the other loan amounts; no relation to actualloanamount or
     * repayamount is kept here.
     */
    private String balamount;
    private String repayamount;//平台下的待还本金
    
    private String isshowKftAlert;
    
    private String boserastatus;//会员状态 1 是 0 不是
    
    /**
     * A score held as text, so ordering or arithmetic needs parsing first.
     */
    private String fxcpScore;//fxcp积分
    
    private String isJxAutoBidAuth;//投资人是否授权存管快投
    
    /**
     * From here each getter returns the field's current value, null for an unset string, and each
     * setter overwrites it without checks; the pairs are not in field order.
     */
    public String getIsJxAutoBidAuth() {
		return isJxAutoBidAuth;
	}

	public void setIsJxAutoBidAuth(String isJxAutoBidAuth) {
		this.isJxAutoBidAuth = isJxAutoBidAuth;
	}

	public String getFxcpScore() {
		return fxcpScore;
	}

	public void setFxcpScore(String fxcpScore) {
		this.fxcpScore = fxcpScore;
	}

	public String getBoserastatus() {
		return boserastatus;
	}

	public void setBoserastatus(String boserastatus) {
		this.boserastatus = boserastatus;
	}

	public String getIsshowKftAlert() {
		return isshowKftAlert;
	}

	public void setIsshowKftAlert(String isshowKftAlert) {
		this.isshowKftAlert = isshowKftAlert;
	}

	public String getActualloanamount() {
		return actualloanamount;
	}

	public void setActualloanamount(String actualloanamount) {
		this.actualloanamount = actualloanamount;
	}

	public String getIsbinded() {
		return isbinded;
	}

	public void setIsbinded(String isbinded) {
		this.isbinded = isbinded;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	
	public String getFrozenamount() {
		return frozenamount;
	}

	public void setFrozenamount(String frozenamount) {
		this.frozenamount = frozenamount;
	}

	public String getBorrowamount() {
		return borrowamount;
	}

	public void setBorrowamount(String borrowamount) {
		this.borrowamount = borrowamount;
	}

	/**
	 * Returns 0 when setStatusCode was never called.
	 */
	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getInvestamount() {
		return investamount;
	}

	public void setInvestamount(String investamount) {
		this.investamount = investamount;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getBalamount() {
		return balamount;
	}

	public void setBalamount(String balamount) {
		this.balamount = balamount;
	}

	public String getAuthstat() {
		return authstat;
	}

	public void setAuthstat(String authstat) {
		this.authstat = authstat;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getRepayamount() {
		return repayamount;
	}

	public void setRepayamount(String repayamount) {
		this.repayamount = repayamount;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}


	public String getWebsitename() {
		return websitename;
	}

	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}

	public String getPayaccountstat() {
		return payaccountstat;
	}

	public void setPayaccountstat(String payaccountstat) {
		this.payaccountstat = payaccountstat;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = treatyNo;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getPetName() {
		return petName;
	}

	public void setPetName(String petName) {
		this.petName = petName;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUserpicurl() {
		return userpicurl;
	}

	public void setUserpicurl(String userpicurl) {
		this.userpicurl = userpicurl;
	}

	public String getIdcardnumber() {
		return idcardnumber;
	}

	public void setIdcardnumber(String idcardnumber) {
		this.idcardnumber = idcardnumber;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getNetamount() {
		return netamount;
	}

	public void setNetamount(String netamount) {
		this.netamount = netamount;
	}

	public String getAvailablebalance() {
		return availablebalance;
	}

	public void setAvailablebalance(String availablebalance) {
		this.availablebalance = availablebalance;
	}

	public String getAcctbal() {
		return acctbal;
	}

	public void setAcctbal(String acctbal) {
		this.acctbal = acctbal;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getCollectinterest() {
		return collectinterest;
	}

	public void setCollectinterest(String collectinterest) {
		this.collectinterest = collectinterest;
	}

	public String getEarnedincome() {
		return earnedincome;
	}

	public void setEarnedincome(String earnedincome) {
		this.earnedincome = earnedincome;
	}

	public String getPayaccountname() {
		return payaccountname;
	}

	public void setPayaccountname(String payaccountname) {
		this.payaccountname = payaccountname;
	}

	public String getBankcardid() {
		return bankcardid;
	}

	public void setBankcardid(String bankcardid) {
		this.bankcardid = bankcardid;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getAccountbankname() {
		return accountbankname;
	}

	public void setAccountbankname(String accountbankname) {
		this.accountbankname = accountbankname;
	}
	

	public String getIsrealname() {
		return isrealname;
	}

	public void setIsrealname(String isrealname) {
		this.isrealname = isrealname;
	}

	public String getRealnamecount() {
		return realnamecount;
	}

	public void setRealnamecount(String realnamecount) {
		this.realnamecount = realnamecount;
	}

	public String getBorrowResourse() {
		return borrowResourse;
	}

	public void setBorrowResourse(String borrowResourse) {
		this.borrowResourse = borrowResourse;
	}

	/**
	 * Returns exactly the text last passed to setUserpassword, or null.
	 */
	public String getUserpassword() {
		return userpassword;
	}

	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}

	public String getIsfirst() {
		return isfirst;
	}

	public void setIsfirst(String isfirst) {
		this.isfirst = isfirst;
	}

	public String getJxAvailableBalance() {
		return jxAvailableBalance;
	}

	public void setJxAvailableBalance(String jxAvailableBalance) {
		this.jxAvailableBalance = jxAvailableBalance;
	}

	public String getJxBalance() {
		return jxBalance;
	}

	public void setJxBalance(String jxBalance) {
		this.jxBalance = jxBalance;
	}

	public String getJxCard() {
		return jxCard;
	}

	public void setJxCard(String jxCard) {
		this.jxCard = jxCard;
	}

	public String getJxMobile() {
		return jxMobile;
	}

	public void setJxMobile(String jxMobile) {
		this.jxMobile = jxMobile;
	}

	public String getJxIsCard() {
		return jxIsCard;
	}

	public void setJxIsCard(String jxIsCard) {
		this.jxIsCard = jxIsCard;
	}

	/**
	 * The accessor name carries the field's spelling, so bean property lookups must use
	 * jxIsMoblie.
	 */
	public String getJxIsMoblie() {
		return jxIsMoblie;
	}

	public void setJxIsMoblie(String jxIsMoblie) {
		this.jxIsMoblie = jxIsMoblie;
	}

	public String getJxIsPassword() {
		return jxIsPassword;
	}

	public void setJxIsPassword(String jxIsPassword) {
		this.jxIsPassword = jxIsPassword;
	}

	public String getJxUserCode() {
		return jxUserCode;
	}

	public void setJxUserCode(String jxUserCode) {
		this.jxUserCode = jxUserCode;
	}

	public String getJxIsAccount() {
		return jxIsAccount;
	}

	public void setJxIsAccount(String jxIsAccount) {
		this.jxIsAccount = jxIsAccount;
	}

	public String getJxbankcardid() {
		return jxbankcardid;
	}

	public void setJxbankcardid(String jxbankcardid) {
		this.jxbankcardid = jxbankcardid;
	}

	public String getJxbankid() {
		return jxbankid;
	}

	public void setJxbankid(String jxbankid) {
		this.jxbankid = jxbankid;
	}

	public String getJxaccountbankname() {
		return jxaccountbankname;
	}

	public void setJxaccountbankname(String jxaccountbankname) {
		this.jxaccountbankname = jxaccountbankname;
	}

	public String getCgyc() {
		return cgyc;
	}

	public void setCgyc(String cgyc) {
		this.cgyc = cgyc;
	}

	public String getTgyc() {
		return tgyc;
	}

	public void setTgyc(String tgyc) {
		this.tgyc = tgyc;
	}

	/**
	 * Nothing keeps this name consistent with gradeId; each is set on its own.
	 */
	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	/**
	 * Returns 0 for an instance whose grade was never set.
	 */
	public int getGradeId() {
		return gradeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	/**
	 * Returns the int as set; values other than 0 and 1 are not rejected.
	 */
	public int getBirthdayMonthstatus() {
		return birthdayMonthstatus;
	}

	public void setBirthdayMonthstatus(int birthdayMonthstatus) {
		this.birthdayMonthstatus = birthdayMonthstatus;
	}

	public String getIsJxAutoCreditInvestAuth() {
		return isJxAutoCreditInvestAuth;
	}

	public void setIsJxAutoCreditInvestAuth(String isJxAutoCreditInvestAuth) {
		this.isJxAutoCreditInvestAuth = isJxAutoCreditInvestAuth;
	}

	/**
	 * Returned as the stored string; callers converting it to a number must handle null and
	 * non-numeric text.
	 */
	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}

	public String getWithdrawAmount() {
		return withdrawAmount;
	}

	public void setWithdrawAmount(String withdrawAmount) {
		this.withdrawAmount = withdrawAmount;
	}

	public String getTransferSign() {
		return transferSign;
	}

	public void setTransferSign(String transferSign) {
		this.transferSign = transferSign;
	}

	public String getTransferSell() {
		return transferSell;
	}

	public void setTransferSell(String transferSell) {
		this.transferSell = transferSell;
	}

	/**
	 * A string, so callers treating it as a number must parse it.
	 */
	public String getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(String visitCount) {
		this.visitCount = visitCount;
	}

	/**
	 * Because the getter starts with "get", bean mapping names this property
	 * isShowTrusteepayButton, with the "is" kept.
	 */
	public String getIsShowTrusteepayButton() {
		return isShowTrusteepayButton;
	}

	public void setIsShowTrusteepayButton(String isShowTrusteepayButton) {
		this.isShowTrusteepayButton = isShowTrusteepayButton;
	}

	
	
	
	
}
