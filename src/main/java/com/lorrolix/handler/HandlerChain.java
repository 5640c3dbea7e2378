/*
 * Runs the added handlers one at a time in insertion order over one shared params map, then
 * reports that map to SocializeContext's callback. Each proceed removes the head handler, so a
 * chain can run only once. A handler that calls finish directly skips all the handlers after it.
 */
package com.lorrolix.handler;

import com.lorrolix.common.CallbackData;
import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.socialize.SocializeContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HandlerChain implements ChainCallback {
	List<Handler> handlers = new ArrayList<Handler>(3);

	public final void addHandler(Handler handler) {
		handlers.add(handler);
	}

	@Override
	public final void proceed(Map<String,Object> params) {
		if (handlers.size() > 0) {
			Handler handler = handlers.remove(0);
			handler.handle(params, this);
		} else {
			this.finish(params);
		}
	}

	@Override
	public final void finish(Map<String, Object> params) {
		ResultCallback callback = SocializeContext.callback;

		if (callback != null) {
			CallbackData callbackData = new CallbackData();
			callbackData.success = (Boolean)params.get("result");
			// params must hold msg here, because toString is called on it, and result must be set
			// for success.
			callbackData.message = params.get("msg").toString();
			callbackData.data = params;
			callback.onResult(callbackData);
		}
	}

}
