/*
 * Downloads a file over HTTP with libGDX's Net API and writes it to local storage under the given
 * name. A file already present under that name counts as done.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.files.FileHandle;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;

/**
 * 后台下载图片，保存到本地存储 (Gdx.files.local(name))，UiFactory.loadLocalDrawable 从那里读取
 */
public final class ImageDownloader {

	/** 下载 uri 保存为 name；已存在时不再下载。callback 可为 null，可能在任意线程回调 */
	public static void download(final String name, String uri, final ResultCallback callback) {
		final FileHandle file = Gdx.files.local(name);
		if (file.exists()) {
			// An existing file is reported as success without any request, so a changed image at
			// the same uri is not fetched again.
			result(callback, true, null);
			return;
		}
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(uri);
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				byte[] bytes = httpResponse.getResult();
				// Only a 2xx status with a non-empty body is written. A 404, or a 200 with no
				// body, reports failure with the status code as the message.
				if (statusCode >= 200 && statusCode < 300 && bytes != null && bytes.length > 0) {
					// The second argument is false, so the file is overwritten rather than
					// appended to.
					file.writeBytes(bytes, false);
					result(callback, true, null);
				} else {
					result(callback, false, "statusCode=" + statusCode);
				}
			}

			public void failed(Throwable t) {
				Gdx.app.error("lorrolix-common", "ImageDownloader.download() - name=" + name, t);
				// The message is null when the throwable has none.
				result(callback, false, t.getMessage());
			}

			public void cancelled() {
				result(callback, false, "cancelled");
			}
		});
	}

	/**
	 * Wraps the outcome in CallbackData and does nothing when callback is null.
	 */
	private static void result(ResultCallback callback, boolean success, String message) {
		if (callback != null) {
			CallbackData data = new CallbackData();
			data.success = success;
			data.message = message;
			callback.onResult(data);
		}
	}
}
