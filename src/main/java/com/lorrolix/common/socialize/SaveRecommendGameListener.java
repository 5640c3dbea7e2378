/*
 * Handles the reply to saving a recommended game entry. A 2xx body is parsed with Gson into
 * InsertResp, and its objectId is returned as data in the caller's CallbackData. Cancellation,
 * transport failure, non-2xx statuses and unparsable bodies set a failed or cancelled message in
 * that shared object. Each path then calls the optional ResultCallback once.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.InsertResp;
import com.google.gson.Gson;

class SaveRecommendGameListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	SaveRecommendGameListener(CallbackData callbackData,
			ResultCallback callback) {

		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "saveRecommendGame.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared",
				"saveRecommendGame.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String res = httpResponse.getResultAsString();

		int statusCode = httpResponse.getStatus().getStatusCode();
		// A status of 299 is still accepted, while 300 and above are reported as failures with
		// their code.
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
						"saveRecommendGame() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				// Resets the flag that the try block set to true before the objectId lookup. An
				// empty body leads to a null resp and a NullPointerException, which then ends here
				// as a failure with success false.
				callbackData.success = false;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			Gdx.app.error("studio-shared",
					"saveRecommendGame() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}
}
