/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads, not served here): an empty ad request and
 * its builder.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	/** No ad server answers here: every request ends with this code. */
	public static final int ERROR_CODE_NO_FILL = 3;

	AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
