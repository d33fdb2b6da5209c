/*
 * Enterprise-loan file response: the status fields plus imagesList, a list of
 * Entity_EnterpriseLoanImageList entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 企业贷相关文件
 */
public class Entity_EnterpriseLoanImage extends Entity_Common {

	private List<Entity_EnterpriseLoanImageList> imagesList;

	public List<Entity_EnterpriseLoanImageList> getImagesList() {
		return imagesList;
	}
}
