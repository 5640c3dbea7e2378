/*
 * Runs one HTTP exchange on an executor thread. It writes the request body when asked, connects,
 * wraps the connection in a GdxHttpResponse, and hands it to the listener the manager still holds
 * for the request. Looking the listener up again, rather than using the stored one, means a
 * cancelled request gets no response. On every path the connection is disconnected and the
 * request's pending entries are removed.
 */
package com.lorrolix.common.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.async.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

final class HttpTask implements AsyncTask<Void> {
    final HttpRequestManager manager;
    private final boolean doOutput;
    private final Net.HttpRequest request;
    private final HttpURLConnection connection;
    private final Net.HttpResponseListener listener;

    HttpTask(final HttpRequestManager manager, final boolean doOutput, final Net.HttpRequest request, final HttpURLConnection connection,
            final Net.HttpResponseListener listener) {
        this.manager = manager;
        this.doOutput = doOutput;
        this.request = request;
        this.connection = connection;
        this.listener = listener;

    }

    private Void execute() {
        try {
            // String content takes precedence over a content stream. With neither set, nothing is
            // written.
            if (doOutput) {
                // Fill content body before connecting.
                String httpContent = request.getContent();
                if (httpContent != null) {
                    // OutputStreamWriter without a charset encodes with the platform default.
                    OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
                    try {
                        writer.write(httpContent);
                    } finally {
                        StreamUtils.closeQuietly(writer);
                    }
                }
                else {
                    InputStream contentAsStream = request.getContentStream();
                    if (contentAsStream != null) {
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            StreamUtils.copyStream(contentAsStream, outputStream);
                        } finally {
                            StreamUtils.closeQuietly(outputStream);
                        }
                    }
                }
            }

            connection.connect();

            final GdxHttpResponse httpResponse = new GdxHttpResponse(connection);

            try {
                // A null listener here means cancelHttpRequest has already run.
                Net.HttpResponseListener listener = manager.getPendingListener(request);
                if (listener != null)
                     listener.handleHttpResponse(httpResponse);
                manager.removePending(request);
            } 
            finally  {
                connection.disconnect();
            }
        }
        catch (final Exception e) {
        	connection.disconnect();
        	try {
        		listener.failed(e);
        	} finally {
            	manager.removePending(request);
        	}
        }
        return null;
    }

    @Override
    public Void call () {
        return execute();
    }
}
