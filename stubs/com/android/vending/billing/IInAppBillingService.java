/*
 * Stand-in for the Google Play billing service's interface (IInAppBillingService, an AIDL interface of
 * the Play store app; not served here): the calls of in-app billing version 3 that IabHelper makes.
 */
package com.android.vending.billing;

import android.os.Bundle;

public interface IInAppBillingService {

	/**
	 * The AIDL methods throw RemoteException; none is declared here.
	 */
	int isBillingSupported(int apiVersion, String packageName, String type);

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

	int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
