/*
 * Response body with the common status fields plus a list of delivery address records.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class Entity_Address extends Entity_Common {

	private List<Entity_AddressDetail> addressList;

	public List<Entity_AddressDetail> getAddressList() {
		return addressList;
	}
}
