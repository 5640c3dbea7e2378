/*
 * Processes the reply to a registration request, delivering the objectId read from the InsertResp
 * reply through CallbackData to an optional ResultCallback. A 2xx body is parsed and only that id
 * is kept. Every other outcome writes a message into the same shared CallbackData and then calls
 * the callback with it.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.InsertResp;
import com.google.gson.Gson;

/**
 * 注册请求返回处理类。
 */
class RegisterListener implements HttpResponseListener {

	/**
	 * Caller-owned result holder; this listener writes message, success and data, but never
	 * creates or clears it.
	 */
	private final CallbackData callbackData;
	private final ResultCallback callback;
	
	RegisterListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "register.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "register.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// The 2xx range check means a redirect code such as 302 is reported as a failure.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				InsertResp resp = gson.fromJson(responseString, InsertResp.class);			
				callbackData.success = true;
				callbackData.message = "success";
				// data ends up as the objectId alone. If that field is missing, data is null while
				// success stays true. If the body is empty, resp itself is null and the catch
				// runs.
				callbackData.data = resp.getObjectId();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "register() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "register() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
