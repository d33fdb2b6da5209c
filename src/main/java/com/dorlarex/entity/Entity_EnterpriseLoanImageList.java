/*
 * Holds one enterprise-loan image entry: a material type and two URLs, bigurl and smallurl. All
 * three are private Strings with plain accessors and no checks.
 */
package com.dorlarex.entity;

public class Entity_EnterpriseLoanImageList {

	private String materialType;
	private String bigurl;
	private String smallurl;
	
	public String getMaterialType() {
		return materialType;
	}
	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}
	public String getBigurl() {
		return bigurl;
	}
	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}
	public String getSmallurl() {
		return smallurl;
	}
	public void setSmallurl(String smallurl) {
		this.smallurl = smallurl;
	}
	
	
	
}
