/*
 * Processes the reply to saving an online config entry and returns the created record's objectId
 * through the caller's CallbackData and optional ResultCallback. A 2xx body is parsed with Gson
 * into InsertResp. Any other status, a cancelled or failed request, or a parse error leaves a
 * failed or cancelled message in that same shared object.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.InsertResp;
import com.google.gson.Gson;

class SaveOnlineConfigListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	SaveOnlineConfigListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "saveOnlineConig.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared", "saveOnlineConig.failed() - t="
				+ t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String res = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// A 201 reply for a created record falls inside this range and goes on to parsing.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				InsertResp resp = gson.fromJson(res, InsertResp.class);
				callbackData.success = true;
				callbackData.message = "success";
				callbackData.data = resp.getObjectId();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				Gdx.app.error("studio-shared",
						"saveOnlineConig() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				// Needed because success is assigned true before resp.getObjectId() runs. If the
				// body is empty, Gson yields null, that call throws, and without this line the
				// caller would see success alongside a failure message.
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			Gdx.app.error("studio-shared",
					"saveOnlineConig() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}
}
