/*
 * Reports whether a level record update got a 2xx reply. The outcome is written into the caller's
 * CallbackData and passed to the optional ResultCallback. The body is not read, so the status code
 * alone decides success. Cancellation and transport failure set a message and leave success
 * untouched.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;

class UpdateLevelDataListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	UpdateLevelDataListener(CallbackData callbackData, ResultCallback callback) {

		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "updateLevelData.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared",
				"updateLevelData.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		int statusCode = httpResponse.getStatus().getStatusCode();
		// A 200 or 204 counts as done whatever the body holds. data is not assigned, so it keeps
		// the caller's value.
		if (statusCode >= 200 && statusCode < 300) {
			// 完成更新
			callbackData.success = true;
			callbackData.message = "success";
			if (callback != null) {
				callback.onResult(callbackData);
			}
		} else // statusCode不正确
		{
			Gdx.app.error("studio-shared",
					"updateLevelData() - statusCode=" + statusCode);
			// A 404, for example, is reported as "failed,statusCode=404" and logged before the
			// callback runs.
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}

}
