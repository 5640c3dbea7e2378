/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, not served here). There is no ad
 * server: a load ends with onAdFailedToLoad(ERROR_CODE_NO_FILL), nothing is ever loaded and show() shows
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		if (this.adUnitId != null)
			throw new IllegalStateException("The ad unit ID can only be set once.");
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null)
			throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
		// The failure is reported at once inside loadAd, whereas the real SDK reports it later.
		if (adListener != null)
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	/** Nothing was loaded, so nothing is shown. */
	public void show() {
	}
}
