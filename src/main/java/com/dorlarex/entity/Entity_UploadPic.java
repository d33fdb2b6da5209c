/*
 * Uploaded picture entry built from its bigpic path. id and pictype can be set afterwards, but
 * bigpic has no setter, so through these methods it is fixed at construction; id reads 0 until
 * set.
 */
package com.dorlarex.entity;

/**
 * 上传资料图片
 */
public class Entity_UploadPic extends Entity_Common {

	private int id;
	private String bigpic;
	private String pictype;

	public Entity_UploadPic(String bigpic) {
		this.bigpic = bigpic;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBigpic() {
		return bigpic;
	}

	public String getPictype() {
		return pictype;
	}

	public void setPictype(String pictype) {
		this.pictype = pictype;
	}
}
