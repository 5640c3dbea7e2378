/*
 * Handles the HTTP response of a batch save of level records, passing the outcome to the caller
 * through the CallbackData it was built with. On a 2xx status it parses the body as a JSON array
 * of BatchResp and collects each entry's success object id into a list, which becomes the data. A
 * bad status, a parse error, a transport failure or a cancellation only writes a message. Every
 * path ends by calling the callback when one was given.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.BatchResp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理批量保存关卡数据的http请求的回应.
 * 
 *
 */
class BatchSaveListener implements HttpResponseListener {
	/**
	 * This object is filled in place and handed to the callback; success is set only on the
	 * success path, so failure paths keep whatever value the caller left in it.
	 */
	private final CallbackData callbackData;
	private final ResultCallback callback;

	@SuppressWarnings("rawtypes")
	BatchSaveListener(CallbackData callbackData,
			ResultCallback callback) {
		super();
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String resultAsString = httpResponse.getResultAsString();

		int status = httpResponse.getStatus().getStatusCode();
		// Any status from 200 to 299 counts as success, e.g. 201; 199 or 300 take the else branch.
		if (status >= 200 && status < 300) {
			try {
				Gson json = new Gson();
				BatchResp[] arr = json.fromJson(resultAsString, BatchResp[].class);
				Gdx.app.log("acme-common", "batchSaveLevelDatas() - arr=" + arr);
				List<String> ids= new ArrayList<String>();
				// The ids keep the order of the response array. A null array or an entry without a
				// success object throws NullPointerException, which the catch below reports as a
				// failure.
				for(BatchResp batchResp: arr){
					ids.add(batchResp.getSuccess().getObjectId());
				}

				callbackData.success = true;
				callbackData.message = "success";
				callbackData.data = ids;
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} 
			catch (Exception e) {
				Gdx.app.error("acme-common", "batchSaveLevelDatas() - error, e="
						+ e.getMessage(), e);
				// The exception message is appended as is, so a null message gives
				// "failed,msg=null".
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} 
		else {
			Gdx.app.error("acme-common", "batchSaveLevelDatas() - statusCode=" + status);
			callbackData.message = "failed,statusCode=" + status;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("acme-common", "batchSaveLevelDatas.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void cancelled() {
		Gdx.app.error("acme-common", "batchSaveLevelDatas.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

}
