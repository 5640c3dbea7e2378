/*
 * Reports whether a level-data update request succeeded, using only the HTTP status and ignoring
 * the response body. Cancellation, transport failure and a non-2xx status set a message, and a 2xx
 * status sets success and message. Each path then passes the shared CallbackData to the optional
 * callback.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;

/**
 * 更新用户关卡信息回调处理类。
 */
class UpdateLevelDatasListener implements HttpResponseListener {

	/**
	 * data is never written here, so it keeps whatever value the caller's object already had.
	 */
	private final CallbackData callbackData;
	private final ResultCallback callback;
	
	UpdateLevelDatasListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "updateLevelDatasAndUpdateUserInfo.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "updateLevelDatasAndUpdateUserInfo.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		int statusCode = httpResponse.getStatus().getStatusCode();
		// No parsing happens, so a 204 with an empty body counts as success, and there is no parse
		// step that could fail.
		if (statusCode >= 200 && statusCode < 300) {
			callbackData.success = true;
			callbackData.message = "success";
			if (callback != null) {
				callback.onResult(callbackData);
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "updateLevelDatasAndUpdateUserInfo() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}
	
}
