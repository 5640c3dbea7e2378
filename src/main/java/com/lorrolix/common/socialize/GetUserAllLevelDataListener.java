/*
 * Converts the HTTP reply to a query for all of one user's LevelData into a list, handed back
 * through the caller's CallbackData and optional ResultCallback. Each hook writes its outcome into
 * that shared object before calling onResult once. A 2xx body is parsed with Gson into
 * GetLevelDataResp. Non-2xx codes, cancellation, transport failure and parse errors record a
 * failed or cancelled message.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.entity.GetLevelDataResp;
import com.lorrolix.common.socialize.entity.LevelData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class GetUserAllLevelDataListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	GetUserAllLevelDataListener(CallbackData callbackData,
			ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "getUserAllLevelData.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared",
				"getUserAllLevelData.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String res = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		// A 201 or 204 is treated as a reply to parse; a 301 or 500 goes to the else branch with
		// its code in the message.
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetLevelDataResp resp = gson.fromJson(res,
						GetLevelDataResp.class);
				Gdx.app.log("studio-shared",
						"getUserAllLevelData() - resp=" + resp);
				// 获取成功
				if (resp != null && resp.getResults() != null
						&& resp.getResults().size() > 0) {
					// Entries are copied into a new ArrayList, so data holds a list built here
					// rather than the one inside the parsed response.
					List<LevelData> list = new ArrayList<>();
					for (LevelData ld : resp.getResults()) {
						list.add(ld);
					}
					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = list;
				} else {
					// When no entries come back, the callback still runs, but data is null and
					// success and message keep the caller's values. The ranking listener instead
					// reports an empty list as success.
					callbackData.data = null;
				}
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				Gdx.app.error("studio-shared",
						"getUserAllLevelData() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			Gdx.app.error("studio-shared",
					"getUserAllLevelData() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}

}
