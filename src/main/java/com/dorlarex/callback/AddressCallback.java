package com.dorlarex.callback;

import com.dorlarex.entity.Entity_AddressDetail;

/**
 * Delivers the selected address entity plus the remark the user typed.
 */
public interface AddressCallback
{
	public void onAddressSelected(Entity_AddressDetail addressDetail, String remark);
}
