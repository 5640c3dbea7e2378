/*
 * Converts the HTTP outcome of the recent-unread-messages request into a CallbackData result for
 * an optional ResultCallback. On a 2xx status the body is parsed into GetChatMessageResp, and its
 * results are passed on in the order received. Other outcomes only set a message, plus
 * success=false after a parse error.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.GetChatMessageResp;
import com.google.gson.Gson;

/**
 * 获取最近的未读消息回调类。
 *
 */
class GetLatelyUnreadMessagesListener implements HttpResponseListener {

	/**
	 * Shared with the caller and overwritten field by field. It is not cleared first, so fields a
	 * path does not set keep earlier values.
	 */
	private final CallbackData callbackData;
	private final ResultCallback callback;
	
	GetLatelyUnreadMessagesListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// Only 200 to 299 is parsed; a 3xx reply is treated as a failure just like 4xx and 5xx.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetChatMessageResp resp = gson.fromJson(responseString, GetChatMessageResp.class);
				callbackData.success = true;
				callbackData.message = "success";
				// The list is neither reversed nor null-checked here. An empty body makes resp
				// null, and this dereference throws into the catch.
				callbackData.data = resp.getResults();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getLatelyUnreadMessages() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
