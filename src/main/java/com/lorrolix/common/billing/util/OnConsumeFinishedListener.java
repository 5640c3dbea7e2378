/*
 * IabHelper calls this on the main thread with the purchase it was given and the outcome.
 */
package com.lorrolix.common.billing.util;

/**
 * Called when a consumption finishes.
 */
public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, IabResult result);
}
