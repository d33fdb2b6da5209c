/*
 * Pairs a material with its date as public String fields. It is the element type of imagesList in
 * Entity_BorrowerBorrowerInfoOfStaff.
 */
package com.dorlarex.entity;

public class Entity_Borrower_ImagesList {

	public String materialDate;
	public String material;

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getMaterialDate() {
		return materialDate;
	}

	public void setMaterialDate(String materialDate) {
		this.materialDate = materialDate;
	}

}
