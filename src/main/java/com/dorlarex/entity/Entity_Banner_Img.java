/*
 * Carries one banner entry, with its image URL, title, link and module type, plus three more
 * values, all kept as private Strings with plain accessors.
 */
package com.dorlarex.entity;

public class Entity_Banner_Img {
	
	/**
	 * Every field is a String and none is checked here. A value that reads like a number or a
	 * yes/no, such as weight or isShow, must be parsed by whoever uses it.
	 */
	private String bannerurl;
	private String titile;
	private String isShow;
	private String weight;
	private String isUrl;
	private String moduleType;
	private String link;
	public String getBannerurl() {
		return bannerurl;
	}
	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}
	public String getTitile() {
		return titile;
	}
	public void setTitile(String titile) {
		this.titile = titile;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getIsUrl() {
		return isUrl;
	}
	public void setIsUrl(String isUrl) {
		this.isUrl = isUrl;
	}
	public String getModuleType() {
		return moduleType;
	}
	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
