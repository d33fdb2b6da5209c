/*
 * Uploaded-picture response: the status fields plus picList, a list of Entity_UploadPic entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 已上传资料图片
 */
public class Entity_CommonPics extends Entity_Common {

	private List<Entity_UploadPic> picList;

	public List<Entity_UploadPic> getPicList() {
		return picList;
	}
}
