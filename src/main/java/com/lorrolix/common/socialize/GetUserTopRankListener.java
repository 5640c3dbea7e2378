/*
 * Turns the reply to the user top-rank request into a CallbackData result for an optional
 * ResultCallback. A 2xx body is parsed as GetSocializeUserResp, and its results list becomes data.
 * Cancellation, transport failure, a non-2xx status and parse errors set only a failure message.
 * The callback is then notified with the same shared object.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.GetSocializeUserResp;
import com.google.gson.Gson;

/**
 * 获取用户排行榜。
 */
class GetUserTopRankListener implements HttpResponseListener {

	private final CallbackData callbackData;
	/**
	 * Optional receiver of the filled callbackData; when null, results are only left in
	 * callbackData.
	 */
	private final ResultCallback callback;
	
	GetUserTopRankListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserTopRank.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserTopRank.failed() - t=" + e.getMessage(), e);
		callbackData.message = "failed,msg=" + e.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String responseString = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// For example, 200 with a parseable body is a success, while 404 reports
		// "failed,statusCode=404" without reading the JSON.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetSocializeUserResp resp = gson.fromJson(responseString, GetSocializeUserResp.class);
				com.badlogic.gdx.Gdx.app.log("lorrolix-common", "getUserTopRank() - resp=" + resp);
				callbackData.success = true;
				callbackData.message = "success";
				// Guards both a null response (empty body) and an absent results list. Either case
				// still counts as success with data null, rather than falling into the catch.
				if (resp != null && resp.getResults() != null) {
					callbackData.data = resp.getResults();
				} else {
					callbackData.data = null;
				}
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserTopRank() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "getUserTopRank() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}

}
