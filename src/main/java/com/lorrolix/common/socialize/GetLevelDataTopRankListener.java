/*
 * Turns the HTTP reply to a ranking query into a list of LevelData and delivers it through the
 * caller's CallbackData and optional ResultCallback. All three hooks share that one CallbackData.
 * Cancellation and transport failure set only a message, and non-2xx statuses report their code. A
 * 2xx body is parsed with Gson into GetLevelDataResp. Unlike the per-user queries, a 2xx reply
 * that parses counts as success even when it carries no entries.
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

class GetLevelDataTopRankListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;

	GetLevelDataTopRankListener(CallbackData callbackData,
			ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void cancelled() {
		Gdx.app.error("studio-shared", "getLevelDataTopRank.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("studio-shared",
				"getLevelDataTopRank.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String res = httpResponse.getResultAsString();
		int statusCode = httpResponse.getStatus().getStatusCode();
		if (statusCode >= 200 && statusCode < 300) {
			try {
				Gson gson = new Gson();
				GetLevelDataResp resp = gson.fromJson(res,
						GetLevelDataResp.class);
				Gdx.app.log("studio-shared",
						"getLevelDataTopRank() - resp=" + resp);
				// A 2xx reply with null or empty results gives an empty list.
				{
					// A fresh list is built so data is never null on success. A body of
					// {"results":[]}, one with no results field, or an empty body (Gson returns
					// null) all yield a list of size 0.
					List<LevelData> list = new ArrayList<>();
					if (resp != null && resp.getResults() != null) {
						for (LevelData ld : resp.getResults()) {
							list.add(ld);
						}
					}
					// 获取成功
					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = list;
					if (callback != null) {
						callback.onResult(callbackData);
					}
					return;
				}
			} catch (Exception e) {
				Gdx.app.error("studio-shared",
						"getLevelDataTopRank() - error, e=" + e.getMessage(), e);
				// A malformed body makes Gson throw here. success stays as the caller set it,
				// because it is assigned only after parsing and copying finish.
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			Gdx.app.error("studio-shared",
					"getLevelDataTopRank() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}

}
