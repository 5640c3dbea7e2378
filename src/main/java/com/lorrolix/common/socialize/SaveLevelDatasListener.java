/*
 * Collects the object ids from a batch save reply and hands them to an optional ResultCallback
 * through CallbackData. A 2xx body is parsed as a JSON array of BatchResp, and each entry's
 * success part supplies an objectId. The non-empty ids are gathered in reply order into a list
 * that becomes data. Other outcomes set only a failure message.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.BatchResp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * SaveLevelDatas请求返回处理类。
 */
class SaveLevelDatasListener implements HttpResponseListener {

	private final CallbackData callbackData;
	private final ResultCallback callback;
	
	SaveLevelDatasListener(CallbackData callbackData, ResultCallback callback) {
		this.callbackData = callbackData;
		this.callback = callback;
	}
	
	@Override
	public void cancelled() {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void failed(Throwable e) {
		com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo.failed() - t=" + e.getMessage(), e);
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
				List<String> objectIdList = new ArrayList<String>();
				// An empty body makes arr null, so the for loop throws and the catch reports
				// failure.
				BatchResp[] arr = gson.fromJson(responseString, BatchResp[].class);
				com.badlogic.gdx.Gdx.app.log("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - arr=" + arr);
				for (BatchResp resp : arr) {
					// An entry whose success part is absent throws here, failing the whole batch
					// instead of skipping that entry.
					String objectId = resp.getSuccess().getObjectId();
					// Null or empty ids are dropped, so the list can be shorter than the array:
					// entries with ids a, "" and b give [a, b].
					if (objectId != null && !"".equals(objectId)) {
						objectIdList.add(objectId);
					}
				}
				callbackData.success = true;
				callbackData.message = "success";
				callbackData.data = objectIdList;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} catch (Exception e) {
				com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - error, e=" + e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} else {
			com.badlogic.gdx.Gdx.app.error("lorrolix-common", "saveLevelDatasAndUpdateUserInfo() - statusCode=" + statusCode);
			callbackData.message = "failed,statusCode=" + statusCode;
			if (callback != null) {
				callback.onResult(callbackData);
			}		
		}
	}
	
}
