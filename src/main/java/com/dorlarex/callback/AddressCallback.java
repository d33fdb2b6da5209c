package com.dorlarex.callback;

import com.dorlarex.entity.Entity_AddressDetail;

/**
 * Delivers the selected address entity plus a separate full-address string.
 */
public interface AddressCallback
{
	public void onAddressSelected(Entity_AddressDetail addressDetail, String fullAddress);
}
