/*
 * Reads the reply to the unread-message-count request and reports the count through CallbackData
 * to an optional ResultCallback. The raw body is printed to standard output before the status
 * check. A 2xx body is parsed as GetUnreadMessageCountResp and its count becomes data. Every other
 * outcome leaves a message describing what went wrong.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.GetUnreadMessageCountResp;
import com.google.gson.Gson;

/**
 * 获取未读消息数量回调类。
 */
class GetUnreadMessagesCountListener implements HttpResponseListener {

	private final CallbackData callbackData;
	/**
	 * Each path checks this for null before calling onResult.
	 */
	private final ResultCallback callback;
	
	GetUnreadMessagesCountListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUnreadMessagesCount.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUnreadMessagesCount.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		// The body is read before the status is known, so even an error reply's text is printed
		// below.
		String responseString = httpResponse.getResultAsString();
		System.out.println("responseString=" + responseString);
		int statusCode = httpResponse.getStatus().getStatusCode();
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetUnreadMessageCountResp resp = gson.fromJson(responseString, GetUnreadMessageCountResp.class);
				com.badlogic.gdx.Gdx.app.log("lorrolix-common", "getAllUnreadMessages() - resp=" + resp);
				callbackData.success = true;
				callbackData.message = "success";
				// data holds the value of getCount() itself rather than the response object. An
				// empty body yields a null resp, and this call throws into the catch.
				callbackData.data = resp.getCount();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				// Malformed JSON lands here, giving a message of "failed,msg=" followed by Gson's
				// exception text, with success forced to false.
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUnreadMessagesCount() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUnreadMessagesCount() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
