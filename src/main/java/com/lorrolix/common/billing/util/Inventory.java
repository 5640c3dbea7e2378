/*
 * Collects what IabHelper's queries find into two maps keyed by sku. The helper adds entries, and
 * callers read them back by sku.
 */
package com.lorrolix.common.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products' details and the purchases an inventory query found.
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() { }

	/**
	 * Returns null for a sku that was not in the details list.
	 */
	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	/** The skus owned of the given item type. */
	public List<String> getAllOwnedSkus(String itemType) {
		List<String> result = new ArrayList<String>();
		for (Purchase p : mPurchaseMap.values()) {
			// The list follows the HashMap's order, not the order the service returned.
			if (p.getItemType().equals(itemType)) result.add(p.getSku());
		}
		return result;
	}

	/**
	 * Both add methods put entries by sku, so when a sku repeats only the last entry is kept.
	 */
	void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}

	@Override
	public String toString() {
		return "Inventory [skus=" + mSkuMap.keySet() + ", purchases=" + mPurchaseMap.keySet() + "]";
	}
}
