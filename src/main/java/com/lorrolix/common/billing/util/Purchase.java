/*
 * Parses the purchase JSON once in the constructor. It keeps the raw JSON and the signature beside
 * the fields it reads.
 */
package com.lorrolix.common.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase: the purchase data the billing service returned and its signature.
 */
public class Purchase {
	String mItemType;
	String mOrderId;
	String mSku;
	long mPurchaseTime;
	int mPurchaseState;
	String mDeveloperPayload;
	String mToken;
	String mOriginalJson;
	String mSignature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		// Only text that fails to parse as JSON throws here. Missing fields below become empty
		// strings or 0.
		JSONObject o = new JSONObject(mOriginalJson);
		mOrderId = o.optString("orderId");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		// Takes "token" when present, otherwise "purchaseToken", otherwise an empty string, so
		// getToken never returns null and consumeAsync's empty check catches the missing case.
		mToken = o.optString("token", o.optString("purchaseToken"));
		mSignature = signature;
	}

	public String getItemType() { return mItemType; }
	public String getSku() { return mSku; }
	public String getToken() { return mToken; }

	@Override
	public String toString() { return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson; }
}
