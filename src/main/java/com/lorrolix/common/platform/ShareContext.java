/*
 * Plain holder for one share request: notification icon and title, share title and text, local
 * image path, image and page URLs, site, and the Android Context, with toString for logging.
 */
package com.lorrolix.common.platform;

import android.content.Context;

public final class ShareContext {
	int notificationIcon;
	String notificationTitle;
	
	String title;
	String titleUrl;
	
	String text;
	String imagePath;
	String imageUrl;
	String url;
	String site;
	String siteUrl;
	Context context;

	@Override
	public String toString() {
		return "ShareContext [notificationIcon=" + notificationIcon
				+ ", notificationTitle=" + notificationTitle + ", title="
				+ title + ", titleUrl=" + titleUrl + ", text=" + text
				+ ", imagePath=" + imagePath + ", imageUrl=" + imageUrl
				+ ", url=" + url + ", site=" + site + ", siteUrl=" + siteUrl
				+ ", context=" + context + "]";
	}
}
