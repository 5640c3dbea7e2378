/*
 * Takes the HTTP reply to a user lookup and reports it through the caller's CallbackData, handed
 * to the optional ResultCallback. Each of the three listener hooks writes its outcome into that
 * one shared object and then calls onResult once. A 2xx body is parsed with Gson into
 * GetSocializeUserResp, and only the first result is passed on. Other statuses, cancellation,
 * transport failure and parse errors record a failed or cancelled message instead.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.GetSocializeUserResp;
import com.google.gson.Gson;

class GetBmobUserByChannalUserIdListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	GetBmobUserByChannalUserIdListener(CallbackData callbackData,
			ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared",
				"getBmobUserByChannalUserId.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared",
				"getBmobUserByChannalUserId.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String res = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// Any status from 200 to 299 counts as a reply to parse. A 404 takes the else branch and
		// reports "failed,statusCode=404".
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetSocializeUserResp resp = gson.fromJson(res,
						GetSocializeUserResp.class);
				Gdx.app.log("studio-shared",
						"getBmobUserByChannalUserId() - resp=" + resp);
				// 获取成功
				if (resp != null && resp.getResults() != null
						&& resp.getResults().size() > 0) {
					callbackData.success = true;
					callbackData.message = "success";
					// If several users match, only the first one in the parsed order is returned.
					callbackData.data = resp.getResults().get(0);
				} else {
					// With a null response or no results, the callback still fires but data is
					// cleared, and success and message keep whatever the caller set.
					callbackData.data = null;
				}
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				Gdx.app.error("studio-shared",
						"getBmobUserByChannalUserId() - error, e="
								+ e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			Gdx.app.error("studio-shared",
					"getBmobUserByChannalUserId() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}
}
