/*
 * Adapts an HttpURLConnection to the libGDX HttpResponse interface. The status code is read once
 * in the constructor, with -1 standing for a failure to read it. The body readers use the normal
 * input stream, or the error stream when that throws, so bodies sent with an error status can
 * still be read. getResult and getResultAsString read and then close the stream, passing the
 * content length as a size hint. Both return an empty result when there is no stream or reading
 * fails.
 */
package com.lorrolix.common.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

final class GdxHttpResponse implements Net.HttpResponse {
    private final HttpURLConnection connection;
    private HttpStatus status;

    public GdxHttpResponse(final HttpURLConnection connection) {
        this.connection = connection;

        try {
            this.status = new HttpStatus(connection.getResponseCode());
        }
        catch (final IOException e) {
            this.status = new HttpStatus(-1);
        }
    }

    @Override
    public byte[] getResult() {
        final InputStream input = openInputStream();

        if (input == null)
            return StreamUtils.EMPTY_BYTES;

        try {
            return StreamUtils.copyStreamToByteArray(input, connection.getContentLength());
        }
        catch (final IOException e) {
            return StreamUtils.EMPTY_BYTES;
        }
        finally {
            StreamUtils.closeQuietly(input);
        }
    }

    @Override
    public String getResultAsString() {
        final InputStream input = openInputStream();

        if (input == null)
            return "";

        try {
            return StreamUtils.copyStreamToString(input, connection.getContentLength());
        }
        catch (final IOException e) {
            return "";
        }
        finally {
            StreamUtils.closeQuietly(input);
        }
    }

    /**
     * Returns the raw stream, which may be null. The caller owns it and must close it.
     */
    @Override
    public InputStream getResultAsStream() {
        return openInputStream();
    }

    private InputStream openInputStream() {
        InputStream input;
        try {
            input = connection.getInputStream();
        }
        catch (final IOException e) {
            // getErrorStream returns null when there is no error body, so callers must handle a
            // null stream.
            input = connection.getErrorStream();
        }
        return input;
    }

    @Override
    public HttpStatus getStatus() {
        return status;
    }

    @Override
    public String getHeader(final String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return connection.getHeaderFields();
    }
}
