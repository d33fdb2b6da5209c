/*
 * Holds the company detail response: name, business scope and activity, shareholders, background,
 * office and registered addresses, overdue figures, registration data, other platform information
 * and credit information, plus a message id, status code and status message. Every value except
 * statusCode is a String, including capital, dates and overdue amounts, so parsing and arithmetic
 * happen in the caller. The fields are public and also have accessors that store and return them
 * without any change. The one exception is statusMessage, which is private and read only through
 * getStatusMessage.
 */
package com.dorlarex.entity;

public class Entity_QiYeDetails {
    /**
     * An unset object reads 0, which by the note means failure; a success reply has to write 1
     * here explicitly.
     */
    public  int  statusCode;//1 成功 0 失败
    public String companyName;
    public String businessScope;
    public String companyBusiness;
    /**
     * Carries the request's message id back in the response, as in the other entities that hold a
     * messageId.
     */
    public String messageId;
    public String shareholder;
    public String companyBackground;
    public String officeAddress;
    /**
     * Stored as text with no fixed format; the getter and setter keep the lower-case name, so
     * callers use getTotaloverdue and not getTotalOverdue.
     */
    public String totaloverdue;
    /**
     * Like totaloverdue, a String in whatever form the sender supplies; nothing here checks that
     * it is numeric or adds it to anything.
     */
    public String overdueamount;
    public String borrowerProperty;
    public String registeredAddress;
    /**
     * Its note labels this value a registration number, whatever the field name suggests; the
     * accessors pass it through unchanged.
     */
    public String businessArea;//注册号
    public String businessState;
    /**
     * Kept as a String, so any currency unit or thousands separator stays exactly as the sender
     * wrote it.
     */
    public String registeredCapital;
    /**
     * No date type or format is enforced; the string is returned exactly as it was set.
     */
    public String registrationDate;
    public String otherPlatformsInfo;
    public String enterpriseasLegal;
    public String contributed;
    /**
     * Free text like the other descriptive fields; null until it is set.
     */
    public String creditInfo;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getCompanyBusiness() {
        return companyBusiness;
    }

    public void setCompanyBusiness(String companyBusiness) {
        this.companyBusiness = companyBusiness;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getShareholder() {
        return shareholder;
    }

    public void setShareholder(String shareholder) {
        this.shareholder = shareholder;
    }

    public String getCompanyBackground() {
        return companyBackground;
    }

    public void setCompanyBackground(String companyBackground) {
        this.companyBackground = companyBackground;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getTotaloverdue() {
        return totaloverdue;
    }

    public void setTotaloverdue(String totaloverdue) {
        this.totaloverdue = totaloverdue;
    }

    public String getOverdueamount() {
        return overdueamount;
    }

    public void setOverdueamount(String overdueamount) {
        this.overdueamount = overdueamount;
    }

    public String getBorrowerProperty() {
        return borrowerProperty;
    }

    public void setBorrowerProperty(String borrowerProperty) {
        this.borrowerProperty = borrowerProperty;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getBusinessState() {
        return businessState;
    }

    public void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getOtherPlatformsInfo() {
        return otherPlatformsInfo;
    }

    public void setOtherPlatformsInfo(String otherPlatformsInfo) {
        this.otherPlatformsInfo = otherPlatformsInfo;
    }

    public String getEnterpriseasLegal() {
        return enterpriseasLegal;
    }

    public void setEnterpriseasLegal(String enterpriseasLegal) {
        this.enterpriseasLegal = enterpriseasLegal;
    }

    public String getContributed() {
        return contributed;
    }

    public void setContributed(String contributed) {
        this.contributed = contributed;
    }

    public String getCreditInfo() {
        return creditInfo;
    }

    public void setCreditInfo(String creditInfo) {
        this.creditInfo = creditInfo;
    }

    /**
     * Returns null until setStatusMessage has been called, because the private field has no
     * initial value.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    private String statusMessage;
}
