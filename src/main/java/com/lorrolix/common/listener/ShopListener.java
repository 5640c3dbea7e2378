/*
 * Notified with a view attribute string each time the shop opens.
 */
package com.lorrolix.common.listener;

public interface ShopListener {
	
	/**
	 * Called when the shop opens.
	 */
	void onShopOpen(String viewAttr);
}
