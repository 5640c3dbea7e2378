/*
 * Reports whether a user info update got a 2xx reply, writing the outcome into the caller's
 * CallbackData and handing it to the optional ResultCallback. The body is not read, so only the
 * status code matters. Cancelled or failed requests record a message without changing success.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;

class UpdateUserInfoListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	UpdateUserInfoListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "updateUserInfo.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared", "updateUserInfo.failed() - t="
				+ t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		int statusCode = httpResponse.getStatus().getStatusCode();
		// Any code from 200 to 299 marks the update complete without checking the body. data stays
		// as the caller set it.
		if (statusCode >= 200 && statusCode < 300) {
			// 完成更新
			callbackData.success = true;
			callbackData.message = "success";
			if (callback != null) {
				callback.onResult(callbackData);
			}
		} else {
			Gdx.app.error("studio-shared",
					"updateUserInfo() - statusCode=" + statusCode);
			// A non-2xx code such as 401 ends up in the message as "failed,statusCode=401".
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}

}
