/*
 * Turns libGDX HttpRequests into HttpURLConnections and runs each one as an HttpTask on an
 * AsyncExecutor. The executor has GameConfig.threadPoolSize threads, a size read once when the
 * manager is created. Each submitted request is recorded with its connection and its listener in
 * two maps keyed by the request object. All map access is synchronized because tasks read and
 * clear entries from executor threads. If getPendingListener returns no listener, the request was
 * cancelled or has already completed.
 */
package com.lorrolix.common.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.lorrolix.common.GameConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpRequestManager {
    private final AsyncExecutor executor = new AsyncExecutor(GameConfig.threadPoolSize);
    final ObjectMap<Net.HttpRequest, HttpURLConnection> pendingConnections = new ObjectMap<Net.HttpRequest, HttpURLConnection>();
    final ObjectMap<Net.HttpRequest, Net.HttpResponseListener> pendingListeners = new ObjectMap<Net.HttpRequest, Net.HttpResponseListener>();

    private synchronized void addPending(final Net.HttpRequest httpRequest, final Net.HttpResponseListener httpResponseListener,
            final HttpURLConnection connection) {
        pendingConnections.put(httpRequest, connection);
        pendingListeners.put(httpRequest, httpResponseListener);
    }

    final synchronized void removePending(final Net.HttpRequest httpRequest) {
        pendingConnections.remove(httpRequest);
        pendingListeners.remove(httpRequest);
    }

    public void sendRequest(final Net.HttpRequest httpRequest, final Net.HttpResponseListener httpResponseListener) {
        if (httpRequest.getUrl() == null) {
            // This failure happens before addPending, so there is nothing to remove.
            httpResponseListener.failed(new GdxRuntimeException("can't process a HTTP request without URL set"));
            return;
        }

        try {
            URL url;
            final String method = httpRequest.getMethod();

            if (method.equalsIgnoreCase(Net.HttpMethods.GET)) {
                String queryString = "";
                String value = httpRequest.getContent();
                if (value != null && !"".equals(value))
                    queryString = "?" + value;
                url = new URL(httpRequest.getUrl() + queryString);
            }
            else
                url = new URL(httpRequest.getUrl());
            
            final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            // Only POST and PUT write a body, so the content of any other non-GET method is not
            // sent.
            final boolean doingOutPut = method.equalsIgnoreCase(Net.HttpMethods.POST) || method.equalsIgnoreCase(Net.HttpMethods.PUT);

            connection.setDoOutput(doingOutPut);
            connection.setDoInput(true);
            connection.setRequestMethod(method);

            // Set on this connection alone, so other requests keep their own setting.
            connection.setInstanceFollowRedirects(httpRequest.getFollowRedirects());

            // Registered before the task is submitted, so the task finds its listener unless the
            // request is cancelled first. Sending the same request object again overwrites its
            // entries.
            addPending(httpRequest, httpResponseListener, connection);

            for (final Map.Entry<String, String> header : httpRequest.getHeaders().entrySet())
                connection.addRequestProperty(header.getKey(), header.getValue());

            // Set Timeouts
            connection.setConnectTimeout(httpRequest.getTimeOut());
            connection.setReadTimeout(httpRequest.getTimeOut());

            executor.submit(new HttpTask(this, doingOutPut, httpRequest, connection, httpResponseListener));
        }
        catch (final Exception e) {
        	try {
                httpResponseListener.failed(e);
			} finally {
	            removePending(httpRequest);
			}
        }
    }

    final synchronized Net.HttpResponseListener getPendingListener(final Net.HttpRequest httpRequest) {
        return pendingListeners.get(httpRequest);
    }
}
