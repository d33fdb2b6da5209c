/*
 * Plain holder for one ad, filled field by field through setters with no validation, so every
 * field stays null until set. AdAgent.putAdInfo reads imageUrl from it to choose between the
 * single-image and three-image feed layouts.
 */
package com.belratix.adagent.bean;

import org.json.JSONArray;

/**
 * 一条广告的数据, 由 AdLoader 从广告接口的返回填入。
 */
public class AdInfo {
    private String adId;
    private String orderId;
    private String materialId;
    private String adType;
    private String codeType;
    /**
     * Holds the response's is_default string; AdAgent names the expected values flagNo, flagYes
     * and flagHigh.
     */
    private String isDefault;
    private String groupId;
    private String planId;
    private String originalityId;
    private String mediaId;
    private String platformType;
    private String title;
    private String owner;
    private String linkUrl;
    // 单图
    private String imageUrl;
    // 三图
    private String firstImageUrl;
    private String secondImageUrl;
    private String thirdImageUrl;
    /**
     * Keeps the JSONArray reference as passed, so later changes the caller makes to that array
     * show through getImageUrls.
     */
    private JSONArray imageUrls;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * Accepts any string, including null, without checking it against AdAgent's flag constants.
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getOriginalityId() {
        return originalityId;
    }

    public void setOriginalityId(String originalityId) {
        this.originalityId = originalityId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * A non-null value here makes AdAgent.putAdInfo store the single-image tag, even when the
     * three-image fields are also set.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * First of the three-image fields, which putAdInfo does not consult when choosing the layout.
     */
    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setFirstImageUrl(String firstImageUrl) {
        this.firstImageUrl = firstImageUrl;
    }

    public String getSecondImageUrl() {
        return secondImageUrl;
    }

    public void setSecondImageUrl(String secondImageUrl) {
        this.secondImageUrl = secondImageUrl;
    }

    public String getThirdImageUrl() {
        return thirdImageUrl;
    }

    public void setThirdImageUrl(String thirdImageUrl) {
        this.thirdImageUrl = thirdImageUrl;
    }

    public JSONArray getImageUrls() {
        return imageUrls;
    }

    /**
     * No copy is made; the getter returns this same array object.
     */
    public void setImageUrls(JSONArray imageUrls) {
        this.imageUrls = imageUrls;
    }
}
