/*
 * Handles the HTTP reply to saving a level record. On a 2xx status, the objectId from the
 * InsertResp that Gson parses out of the body is placed in data of the shared CallbackData. The
 * three hooks each write their outcome into that one object and then call the optional
 * ResultCallback once.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.InsertResp;
import com.google.gson.Gson;

class SaveLevelDataListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	SaveLevelDataListener(CallbackData callbackData, ResultCallback callback) {

		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "saveLevelData.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared",
				"saveLevelData.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String res = httpResponse.getResultAsString();

		int statusCode = httpResponse.getStatus().getStatusCode();
		// Only 200 to 299 reach the parser. A 409 or 500 skips parsing and reports
		// "failed,statusCode=" followed by the code.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				InsertResp resp = gson.fromJson(res, InsertResp.class);
				// 保存成功
				callbackData.success = true;
				callbackData.message = "success";
				callbackData.data = resp.getObjectId();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				Gdx.app.error("studio-shared",
						"saveLevelData() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				// The try block set success to true before dereferencing resp, so it is reset
				// here. A null resp from an empty body would otherwise be reported as both a
				// failure message and success.
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			Gdx.app.error("studio-shared", "saveLevelData() - statusCode="
					+ statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}
}
