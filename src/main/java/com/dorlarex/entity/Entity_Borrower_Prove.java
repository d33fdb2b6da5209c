/*
 * Holds the same two String values as Entity_Borrower_ImagesList, material and materialDate, but
 * keeps them private behind accessors.
 */
package com.dorlarex.entity;

public class Entity_Borrower_Prove {

	private String materialDate;
	private String material;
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
