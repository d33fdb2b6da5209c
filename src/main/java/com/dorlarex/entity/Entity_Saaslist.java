/*
 * Describes one listed item with an id, a name, an icon path and two free-text remarks, exposed
 * both as public fields and as getters and setters that read and write those same fields.
 */
package com.dorlarex.entity;

public class Entity_Saaslist {
	
	/**
	 * childId is an int and reads 0 on a new instance, while the string fields read null.
	 */
	public int childId;// 栏目id
	public String childName;// 栏目名称
	public String icoFullPath;// 图标路径
	public String childRemark1;// 收资原因
	public String childRemark2;// 手机端地址
	
	public String getChildRemark1() {
		return childRemark1;
	}

	public void setChildRemark1(String childRemark1) {
		this.childRemark1 = childRemark1;
	}

	public String getChildRemark2() {
		return childRemark2;
	}

	public void setChildRemark2(String childRemark2) {
		this.childRemark2 = childRemark2;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getIcoFullPath() {
		return icoFullPath;
	}

	public void setIcoFullPath(String icoFullPath) {
		this.icoFullPath = icoFullPath;
	}

	public int getChildId() {
		return childId;
	}

	public void setChildId(int childId) {
		this.childId = childId;
	}

}
