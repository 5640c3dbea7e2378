/*
 * Stand-in for ShareSDK's OnekeyShare dialog (the SDK is not served here). No platform picker is shown:
 * show() checks the content and shares it to Facebook, then reports the share (action 9) to the callback:
 * onComplete, or onError when there is nothing to share or the image file cannot be read.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public final class OnekeyShare {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform platform = ShareSDK.getPlatform(context, Facebook.NAME);
		String text = (String) params.get("text");
		String imagePath = (String) params.get("imagePath");
		Throwable error = null;
		if ((text == null || text.length() == 0) && imagePath == null && params.get("imageUrl") == null)
			error = new IllegalArgumentException("nothing to share");
		else if (imagePath != null && !new File(imagePath).canRead())
			error = new FileNotFoundException(imagePath);
		if (callback == null)
			return;
		// Reported within show() on the calling thread, whereas the real dialog reports only after
		// a platform is picked and the share has run.
		if (error != null)
			callback.onError(platform, Platform.ACTION_SHARE, error);
		else
			callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>(params));
	}
}
