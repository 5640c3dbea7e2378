/*
 * Wraps the in-app billing service behind a small callback API. A caller builds it with the app's
 * public key and calls startSetup. Only after the setup listener reports success may it query, buy
 * or consume, because those methods throw until mSetupDone is set. A purchase spans two calls:
 * launchPurchaseFlow stores the listener and item type, and the host activity must pass its
 * activity result to handleActivityResult, which reports once. Queries and consumes run as
 * Runnables posted to the main looper, and after dispose they return without reporting or, for
 * consumes, report a failure.
 */
package com.lorrolix.common.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (version 3) helper: sets up the billing service, queries the products and purchases,
 * runs the purchase flow and consumes purchases. Results reach the listeners on the main thread. Every
 * purchase's signature is checked against the app's public key; a purchase that fails the check fails.
 */
public class IabHelper {
	/**
	 * Codes 0 and up come from the billing service. The negative codes below are the helper's own,
	 * and getResponseDesc finds their text by their distance from IABHELPER_ERROR_BASE.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_ERROR_BASE = -1000;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;

	/**
	 * The support check and both inventory queries always use this type, so an Inventory only ever
	 * holds items of this type.
	 */
	public static final String ITEM_TYPE_INAPP = "inapp";

	/** The request code of the purchase flow's activity; handleActivityResult takes only this one. */
	static final int PURCHASE_REQUEST_CODE = 10001;

	Context mContext;
	String mSignatureBase64;
	String mDebugTag = "IabHelper";
	IInAppBillingService mService;
	/**
	 * Set only when the support check answers OK and cleared by dispose. checkSetupDone guards
	 * queries, purchases and consumes with it.
	 */
	boolean mSetupDone;
	/**
	 * Never cleared once set. Posted queries and consumes test it when they finally run.
	 */
	boolean mDisposed;
	/**
	 * Posting to the main looper means the listeners and the service calls inside the Runnables
	 * run on the UI thread, whichever thread made the request.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Holds the listener from launchPurchaseFlow until handleActivityResult. Only one purchase can
	 * be pending, and a second launch replaces the first listener.
	 */
	OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * The item type of the pending purchase. It is given to the Purchase built from the activity
	 * result.
	 */
	String mPurchasingItemType;

	public IabHelper(Context ctx, String base64PublicKey) {
		// Falls back to ctx itself when getApplicationContext returns null.
		mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		mSignatureBase64 = base64PublicKey;
	}

	public void setDebugTag(String tag) {
		mDebugTag = tag;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		// A second call throws here. After dispose, checkNotDisposed throws first.
		if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
		// The connection is made now, but the support check is posted, so the listener runs after
		// startSetup has returned.
		mService = InAppBillingService.connect(mContext);
		mHandler.post(new Runnable() {
			public void run() {
				int response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				// Any other response leaves mSetupDone false, so startSetup may be called again to
				// retry.
				if (response == BILLING_RESPONSE_RESULT_OK) mSetupDone = true;
				if (listener != null) listener.onIabSetupFinished(new IabResult(response,
						response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Error checking for billing v3 support."));
			}
		});
	}

	/**
	 * Doesn't cancel posted work. Queries and consumes test mDisposed when they run, and a cleared
	 * purchase listener makes handleActivityResult report nothing.
	 */
	public void dispose() {
		mSetupDone = false;
		mDisposed = true;
		mService = null;
		mPurchaseListener = null;
	}

	public void queryInventoryAsync(final List<String> skus, final QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		mHandler.post(new Runnable() {
			public void run() {
				if (mDisposed) return;
				Inventory inv = new Inventory();
				IabResult result = queryPurchases(inv);
				// Details are requested only when the owned items loaded fully and skus is
				// non-null. A verification failure stops here, and the listener gets the partly
				// filled inventory.
				if (result.isSuccess() && skus != null) result = querySkuDetails(inv, skus);
				// mDisposed is tested again so that a helper disposed meanwhile stays silent.
				if (!mDisposed && listener != null) listener.onQueryInventoryFinished(result, inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		// The buy intent is fetched synchronously on the calling thread. A failing response is
		// reported at once, and nothing is stored.
		Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, extraData);
		int response = getResponseCodeFromBundle(buyIntentBundle);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			Log.d(mDebugTag, "Unable to buy item, Error response: " + getResponseDesc(response));
			if (listener != null) listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
			return;
		}
		Intent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		// Stored only after the intent was obtained, so handleActivityResult can find this
		// listener.
		mPurchaseListener = listener;
		mPurchasingItemType = itemType;
		act.startActivityForResult(buyIntent, PURCHASE_REQUEST_CODE);
	}

	/** Takes the purchase flow's activity result; returns false for any other request. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST_CODE) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before anything is reported, so each flow reports at most once, even if a result
		// is delivered again.
		mPurchaseListener = null;
		// Returns true because the request code was ours, although nothing is reported.
		if (mDisposed || listener == null) return true;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int responseCode = getResponseCodeFromIntent(data);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Both the activity result and the service code must be OK. RESULT_OK with another code,
		// for example 7, reports that code.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || dataSignature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			Purchase purchase;
			try {
				purchase = new Purchase(mPurchasingItemType, purchaseData, dataSignature);
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			// On a failed check the parsed purchase is still passed along with the failure, so a
			// listener must test isSuccess before granting anything.
			if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		mHandler.post(new Runnable() {
			public void run() {
				IabResult result;
				// An empty token fails before the disposed check and before any service call.
				if (TextUtils.isEmpty(purchase.getToken())) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "PurchaseInfo is missing token for sku: " + purchase.getSku());
				} else if (mDisposed) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "IAB helper disposed.");
				} else {
					int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
							? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
				}
				if (listener != null) listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/**
	 * Fills inv with the owned items. An item whose signature fails is logged and skipped while
	 * the rest still load, but the result becomes VERIFICATION_FAILED. A parse error returns
	 * BAD_RESPONSE and keeps the items already added.
	 */
	IabResult queryPurchases(Inventory inv) {
		Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
		int response = getResponseCodeFromBundle(owned);
		if (response != BILLING_RESPONSE_RESULT_OK) return new IabResult(response, "Error refreshing inventory (querying owned items).");
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		boolean verificationFailed = false;
		// data and signatures are parallel lists: the i-th signature belongs to the i-th purchase
		// data.
		for (int i = 0; data != null && i < data.size(); i++) {
			if (!verifyPurchase(mSignatureBase64, data.get(i), signatures.get(i))) {
				Log.w(mDebugTag, "Purchase signature verification **FAILED**. Not adding item.");
				verificationFailed = true;
				continue;
			}
			try {
				inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
			} catch (JSONException e) {
				return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing purchase data.");
			}
		}
		return verificationFailed ? new IabResult(IABHELPER_VERIFICATION_FAILED, "Error refreshing inventory (querying owned items).")
				: new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	IabResult querySkuDetails(Inventory inv, List<String> skus) {
		Bundle query = new Bundle();
		// Copied into a new ArrayList because the bundle takes an ArrayList, whatever List the
		// caller passed.
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		Bundle details = mService.getSkuDetails(3, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
		int response = getResponseCodeFromBundle(details);
		if (response != BILLING_RESPONSE_RESULT_OK) return new IabResult(response, "Error querying sku details.");
		ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
		for (int i = 0; list != null && i < list.size(); i++) {
			try {
				inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, list.get(i)));
			} catch (JSONException e) {
				return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing sku details.");
			}
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	/** True when signature is the app key's signature of signedData; false with no key, data or signature. */
	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) return false;
		try {
			// The key is a Base64 X.509-encoded RSA public key. A bad key or bad signature throws,
			// lands in the catch and gives false.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature is checked over the data's UTF-8 bytes.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e("IabHelper", "Signature verification failed: " + e);
			return false;
		}
	}

	/**
	 * A missing code counts as OK, an Integer or Long is returned as an int, and any other type
	 * gives IABHELPER_UNKNOWN_ERROR.
	 */
	static int getResponseCodeFromBundle(Bundle b) {
		Object o = b.get("RESPONSE_CODE");
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Integer) return ((Integer) o).intValue();
		if (o instanceof Long) return (int) ((Long) o).longValue();
		return IABHELPER_UNKNOWN_ERROR;
	}

	static int getResponseCodeFromIntent(Intent i) {
		// An intent without extras counts as OK.
		return i.getExtras() == null ? BILLING_RESPONSE_RESULT_OK : getResponseCodeFromBundle(i.getExtras());
	}

	/**
	 * Looks up text by position. A service code indexes iabMsgs directly, so 7 gives "7:Item
	 * Already Owned". A helper code indexes iabhelperMsgs at -1000 minus the code, so -1003 gives
	 * index 3, the signature entry. Codes outside the tables, such as 9, -5 or -1010, get an
	 * Unknown text.
	 */
	static String getResponseDesc(int code) {
		String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
				+ "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
		String[] iabhelperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
				+ "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
				+ "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error").split("/");
		// IABHELPER_ERROR_BASE itself maps to index 0, the "0:OK" entry.
		if (code <= IABHELPER_ERROR_BASE) {
			int index = IABHELPER_ERROR_BASE - code;
			return index >= 0 && index < iabhelperMsgs.length ? iabhelperMsgs[index] : code + ":Unknown IAB Helper Error";
		}
		return code < 0 || code >= iabMsgs.length ? code + ":Unknown" : iabMsgs[code];
	}

	void checkNotDisposed() {
		if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
	}

	void checkSetupDone(String operation) {
		if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
	}
}
