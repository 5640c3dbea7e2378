/*
 * Handles the reply to the recent-messages request. A 2xx body is parsed as GetChatMessageResp,
 * its results list is reversed in place, and the list is stored as callbackData.data before the
 * optional callback runs. Cancellation, transport failure, a non-2xx status or a parse error each
 * only write a message, and the parse error also clears success. The same callback is then
 * notified with the same shared CallbackData.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.GetChatMessageResp;
import com.google.gson.Gson;

/**
 * 获取最近消息回调类。
 */
class GetLatelyMessagesListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;
	
	GetLatelyMessagesListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyMessages.cancelled()");
		// success and data are not touched, so they stay as the caller prepared them.
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyMessages.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// For example, status 201 enters this branch, while 500 skips parsing and reports
		// "failed,statusCode=500".
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetChatMessageResp resp = gson.fromJson(responseString, GetChatMessageResp.class);
				com.badlogic.gdx.Gdx.app.log("lorrolix-common", "getLatelyMessages() - resp=" + resp);
				callbackData.success = true;
				callbackData.message = "success";
				// data is the results list, newest last (the query gives the newest first), and may be
				// null when the field is absent.
				if (resp.getResults() != null) {
					// Collections.reverse mutates the list held by resp, so the reversed order is
					// the one stored in data; for [m3, m2, m1] the callback sees [m1, m2, m3].
					java.util.Collections.reverse(resp.getResults());
				}
				callbackData.data = resp.getResults();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				// The try also wraps callback.onResult, so an exception thrown by the callback
				// ends up here and the callback is invoked again with a failure message.
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyMessages() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyMessages() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}
}
