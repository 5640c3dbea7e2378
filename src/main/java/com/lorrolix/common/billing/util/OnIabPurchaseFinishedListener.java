/*
 * IabHelper calls this once per flow; a purchase that fails the signature check still arrives with
 * its failure result.
 */
package com.lorrolix.common.billing.util;

/**
 * Called when a purchase flow finishes; purchase is null on failure.
 */
public interface OnIabPurchaseFinishedListener {
	void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
