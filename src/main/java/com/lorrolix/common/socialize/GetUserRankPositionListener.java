/*
 * Handles the reply to a rank-position lookup for one object id, passing the parsed response
 * through CallbackData to an optional ResultCallback. The id only appears in the log line written
 * for every reply. A 2xx body becomes a GetUserRankPositionResp stored whole as data.
 * Cancellation, failure, a non-2xx status and parse errors only set a message before the callback
 * runs.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.GetUserRankPositionResp;
import com.google.gson.Gson;

/**
 * Holds the id and the result targets for a single lookup; all three fields are fixed at
 * construction.
 */
class GetUserRankPositionListener implements HttpResponseListener {

	/**
	 * Used for logging only; it does not influence parsing or the result.
	 */
	private final String objectId;
	private final CallbackData callbackData;
	private final ResultCallback callback;
	
	GetUserRankPositionListener(String objectId, CallbackData callbackData, ResultCallback callback) {
		this.objectId = objectId;
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserRankPosition.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserRankPosition.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		// Logged before the status check, so failed replies also show up with their id and raw
		// body.
		com.badlogic.gdx.Gdx.app.log("lorrolix-common", "getUserRankPosition() - objectId=" + objectId + ",resp=" + responseString);
		int statusCode = httpResponse.getStatus().getStatusCode();
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetUserRankPositionResp resp = gson.fromJson(responseString, GetUserRankPositionResp.class);
				com.badlogic.gdx.Gdx.app.log("lorrolix-common", "getUserRankPosition() - resp=" + resp);
				callbackData.success = true;
				callbackData.message = "success";
				// The whole response object is passed on. An empty body therefore gives
				// success=true with data null instead of an exception.
				callbackData.data = resp;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserRankPosition() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserRankPosition() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
