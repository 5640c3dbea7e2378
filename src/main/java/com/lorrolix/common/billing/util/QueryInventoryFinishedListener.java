/*
 * Receives the inventory even when the result failed, possibly partly filled.
 */
package com.lorrolix.common.billing.util;

/**
 * Called when an inventory query finishes.
 */
public interface QueryInventoryFinishedListener {
	void onQueryInventoryFinished(IabResult result, Inventory inv);
}
