/*
 * Called once from the posted support check; success means queries and purchases may follow.
 */
package com.lorrolix.common.billing.util;

/**
 * Called when the setup of in-app billing finishes.
 */
public interface OnIabSetupFinishedListener {
	void onIabSetupFinished(IabResult result);
}
