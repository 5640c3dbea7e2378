/*
 * Stand-in for the Google Play billing service (the Play store app; not available here). It sells nothing:
 * its catalogue is empty and every purchase comes back unpaid (response 1, user canceled). Only a test's own
 * call to payWith(key) lets purchases go through: each is then signed with that key, as the store signs with
 * the app's key pair, and stays owned until consumed.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class InAppBillingService implements IInAppBillingService {

	static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1, RESULT_BILLING_UNAVAILABLE = 3, RESULT_ERROR = 6,
			RESULT_ITEM_ALREADY_OWNED = 7, RESULT_ITEM_NOT_OWNED = 8;

	private static final InAppBillingService INSTANCE = new InAppBillingService();

	/** Owned purchases by sku: { purchase data, signature }. */
	private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
	private PrivateKey signingKey;

	private InAppBillingService() {
	}

	/** Binds the service. */
	public static IInAppBillingService connect(Context context) {
		return INSTANCE;
	}

	/** For tests only: let purchases go through, signed with this key (null: unpaid again). */
	public static synchronized void payWith(PrivateKey key) {
		INSTANCE.signingKey = key;
		INSTANCE.owned.clear();
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		// skusBundle is ignored, whereas the real store answers with details for the requested
		// skus.
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
		return bundle;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		if (signingKey == null) {
			bundle.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
			return bundle;
		}
		if (owned.containsKey(sku)) {
			bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
			return bundle;
		}
		try {
			String token = UUID.randomUUID().toString();
			JSONObject purchase = new JSONObject();
			purchase.put("orderId", "GPA." + token.substring(0, 8));
			purchase.put("packageName", packageName);
			purchase.put("productId", sku);
			purchase.put("purchaseTime", System.currentTimeMillis());
			purchase.put("purchaseState", 0);
			purchase.put("developerPayload", developerPayload);
			purchase.put("purchaseToken", token);
			String data = purchase.toString();
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(signingKey);
			signer.update(data.getBytes("UTF-8"));
			String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
			// Owned from the moment the buy intent is made, before any purchase screen, whereas
			// the real store owns the item only once the user has paid.
			owned.put(sku, new String[] { data, signature });
			// What the store's purchase screen hands back to onActivityResult once paid.
			Intent buyIntent = new Intent("com.android.vending.billing.PURCHASE");
			buyIntent.putExtra("RESPONSE_CODE", RESULT_OK);
			buyIntent.putExtra("INAPP_PURCHASE_DATA", data);
			buyIntent.putExtra("INAPP_DATA_SIGNATURE", signature);
			bundle.putInt("RESPONSE_CODE", RESULT_OK);
			bundle.putParcelable("BUY_INTENT", buyIntent);
		} catch (JSONException | GeneralSecurityException | java.io.UnsupportedEncodingException e) {
			bundle.putInt("RESPONSE_CODE", RESULT_ERROR);
		}
		return bundle;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// continuationToken is ignored and all owned items come in one page, never with an
		// INAPP_CONTINUATION_TOKEN.
		ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		for (Map.Entry<String, String[]> e : owned.entrySet()) {
			skus.add(e.getKey());
			data.add(e.getValue()[0]);
			signatures.add(e.getValue()[1]);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Map.Entry<String, String[]> e : owned.entrySet()) {
			if (e.getValue()[0].contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
				owned.remove(e.getKey());
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}
}
