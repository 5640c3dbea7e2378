/*
 * Implements the libGDX Net interface, handing HTTP requests to a HttpRequestManager and building
 * sockets from the libGDX Java socket classes. openURI always reports false.
 */
package com.lorrolix.common.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.NetJavaServerSocketImpl;
import com.badlogic.gdx.net.NetJavaSocketImpl;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;

public final class GdxNet implements Net {
	HttpRequestManager requestManager = new HttpRequestManager();

	@Override
	public boolean openURI (String URI) {
		return false;
	}

	@Override
	public void cancelHttpRequest (HttpRequest httpRequest) {
		// Cancelling removes the listener, so the running HttpTask finds none and delivers no
		// response, but the connection is not stopped here. A request that has already finished or
		// been cancelled has no listener, so a repeat call does nothing.
		HttpResponseListener httpResponseListener = requestManager.getPendingListener(httpRequest);
		if (httpResponseListener != null) {
			httpResponseListener.cancelled();
			requestManager.removePending(httpRequest);
		}
	}

	@Override
	public void sendHttpRequest (HttpRequest httpRequest, HttpResponseListener httpResponseListener) {
		// The listener is normally called later from an executor thread. Setup failures are the
		// exception: they are reported on the caller's thread.
		requestManager.sendRequest(httpRequest, httpResponseListener);
	}

	 @Override
	 public ServerSocket newServerSocket (final Protocol protocol, final int port, final ServerSocketHints hints) {
		 return new NetJavaServerSocketImpl(protocol, port, hints);
	 }

	 @Override
	 public ServerSocket newServerSocket (final Protocol protocol, final String hostname, final int port, final ServerSocketHints hints) {
		 return new NetJavaServerSocketImpl(protocol, hostname, port, hints);
	 }

	 @Override
	 public Socket newClientSocket (final Protocol protocol, final String host, final int port, final SocketHints hints) {
		 return new NetJavaSocketImpl(protocol, host, port, hints);
	 }
}
