/*
 * Reports whether a request to mark a message as read got a 2xx reply. The result is written into
 * the caller's CallbackData and passed to the optional ResultCallback. The response body is not
 * read here, so only the status code decides the outcome. Cancellation and transport failure set a
 * message without touching success.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;

class MarkMessageReadedListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	MarkMessageReadedListener(CallbackData callbackData,
			ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "markMessageReaded.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared", "markMessageReaded.failed() - t="
				+ t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		int statusCode = httpResponse.getStatus().getStatusCode();
		// A 204 with an empty body still counts as success, since nothing is parsed. data is left
		// as the caller set it.
		if (statusCode >= 200 && statusCode < 300) {
			// 完成更新
			callbackData.success = true;
			callbackData.message = "success";
			if (callback != null) {
				callback.onResult(callbackData);
			}
		} else {
			// A 400 or 500 is logged, and its code is appended to the message, for example
			// "failed,statusCode=500".
			Gdx.app.error("studio-shared",
					"markMessageReaded() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}
}
