/*
 * Handles the reply to a save-chat-message request: a 2xx body is parsed as InsertResp and its
 * objectId becomes callbackData.data. Cancellation, transport failure, a non-2xx status or a parse
 * error only write a message, and parse errors also set success to false. The optional callback is
 * then notified with the same CallbackData.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.InsertResp;
import com.google.gson.Gson;

/**
 * 保存聊天信息请求返回处理类。
 */
class SaveChatMessageListener implements HttpResponseListener {

	private final CallbackData callbackData;
	/**
	 * May be null; every notification site checks it first.
	 */
	private final ResultCallback callback;
	
	SaveChatMessageListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveChatMessage.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveChatMessage.failed() - t=" + e.getMessage(), e);
		// e.getMessage() may be null, which gives the message "failed,msg=null".
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				InsertResp resp = gson.fromJson(responseString, InsertResp.class);			
				callbackData.success = true;
				callbackData.message = "success";
				// data is the objectId alone; an empty body makes resp null and this line throws
				// into the catch.
				callbackData.data = resp.getObjectId();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveChatMessage() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveChatMessage() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
