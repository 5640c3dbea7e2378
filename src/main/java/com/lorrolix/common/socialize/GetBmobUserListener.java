/*
 * Handles the HTTP response of a request for one user. A 2xx body is parsed by Gson as a single
 * SocializeUser, which is stored as the shared CallbackData's data with success set to true. A bad
 * status, a parse error, a transport failure or a cancellation only writes a message. Each path
 * ends by calling the callback when one is present.
 */
package com.lorrolix.common.socialize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import com.google.gson.Gson;

/**
 * 用于处理获取一个Bmob用户的http请求的回应.
 * 
 *
 */
class GetBmobUserListener implements HttpResponseListener {
	private final CallbackData callbackData;
	private final ResultCallback callback;

	@SuppressWarnings("rawtypes")
	GetBmobUserListener(CallbackData callbackData, 
			ResultCallback callback) {
		super();
		this.callbackData = callbackData;
		this.callback = callback;
	}

	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		String resultAsString = httpResponse.getResultAsString();

		int status = httpResponse.getStatus().getStatusCode();
		if (status >= 200 && status < 300) {
			try {
				Gson json = new Gson();
				SocializeUser user = json.fromJson(resultAsString, SocializeUser.class);
				Gdx.app.log("acme-common", "getBmobUser() - resp=" + user);
				// Gson yields null for an empty body. In that case data is cleared, but success
				// and message keep their earlier values and the callback still runs.
				if (user != null) {
					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = user;
				}
				else {
					callbackData.data = null;
				}
				if (callback != null) {
					callback.onResult(callbackData);
				}
			} 
			catch (Exception e) {
				Gdx.app.error("acme-common", "getBmobUser() - error, e="
						+ e.getMessage(), e);
				callbackData.message = "failed,msg=" + e.getMessage();
				if (callback != null) {
					callback.onResult(callbackData);
				}
			}
		} 
		else {
			Gdx.app.error("acme-common", "getBmobUser() - statusCode=" + status);
			// Any status outside 200 to 299 ends here, e.g. 404 gives the message
			// "failed,statusCode=404".
			callbackData.message = "failed,statusCode=" + status;
			if (callback != null) {
				callback.onResult(callbackData);
			}
		}
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.error("acme-common", "getBmobUser.failed() - t=" + t.getMessage(), t);
		callbackData.message = "failed,msg=" + t.getMessage();
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

	@Override
	public void cancelled() {
		Gdx.app.error("acme-common", "getBmobUser.cancelled()");
		callbackData.message = "cancelled";
		if (callback != null) {
			callback.onResult(callbackData);
		}
	}

}
