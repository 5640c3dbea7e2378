/*
 * Turns the HTTP reply for the all-unread-messages request into a CallbackData result and hands it
 * to an optional ResultCallback. The request code supplies both objects, and the gdx network layer
 * then calls cancelled, failed or handleHttpResponse when the request ends. Each path writes into
 * the shared CallbackData in place and then passes that same object to the callback. The reply
 * paths also set success and data.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.GetChatMessageResp;
import com.google.gson.Gson;

/**
 * 获取所有未读消息回调类。
 */
class GetAllUnreadMessagesListener implements HttpResponseListener {

	/**
	 * Supplied by the caller and filled in place; this same instance is what reaches the callback.
	 */
	private final CallbackData callbackData;
	/**
	 * May be null, in which case the outcome is only recorded in callbackData.
	 */
	private final ResultCallback callback;
	
	GetAllUnreadMessagesListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getAllUnreadMessages.cancelled()");
		// Only message is set here; success and data keep whatever values the caller's object
		// held.
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getAllUnreadMessages.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// Any 2xx counts as success, for example 200 or 204. Anything else, such as 304 or 404,
		// goes to the else branch without parsing the body.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetChatMessageResp resp = gson.fromJson(responseString, GetChatMessageResp.class);
				com.badlogic.gdx.Gdx.app.log("lorrolix-common", "getAllUnreadMessages() - resp=" + resp);
				callbackData.success = true;
				callbackData.message = "success";
				// An empty body makes Gson return null, so resp.getResults() throws here and the
				// catch reports failure with success reset to false.
				callbackData.data = resp.getResults();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getAllUnreadMessages() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getAllUnreadMessages() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
