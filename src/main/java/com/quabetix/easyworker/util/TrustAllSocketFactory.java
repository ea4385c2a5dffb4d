/*
 * Adapts a javax TLS socket factory built on the platform's default trust managers to the Apache
 * HTTP client's SSLSocketFactory. It layers TLS over sockets that are already connected and then
 * checks the host name with the browser-compatible verifier. A single lazily created instance is
 * handed out through getInstance.
 */
package com.quabetix.easyworker.util;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {
	/**
	 * This is created lazily without synchronization, and it stays null if construction threw.
	 */
	private static TrustAllSocketFactory instance;
	private javax.net.ssl.SSLSocketFactory socketFactory;

	private TrustAllSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException {
		// A null key store is passed to the superclass, and the TLS work itself is delegated to
		// socketFactory.
		super((KeyStore) null);

		SSLContext sc = SSLContext.getInstance("TLS");

		// Use the platform's default trust managers.
		sc.init(null, null, null);
		socketFactory = sc.getSocketFactory();

		setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	}
	
	/**
	 * Returns null when construction failed, because the exception is only printed and instance is
	 * left unset; a later call tries again.
	 */
	public static SocketFactory getInstance() {
		if (instance == null) {
			try {
				instance = new TrustAllSocketFactory();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}

		return instance;
	}

	// Hack: set the socket's host name on devices before Honeycomb.
	private void setHostName(Socket socket, String host) {
		try {
			// Reflection writes InetAddress's private hostName field on the socket's remote
			// address; any failure, such as the field not existing, is swallowed so socket
			// creation still goes on.
			Field field = InetAddress.class .getDeclaredField("hostName");
			field.setAccessible(true);
			field.set(socket.getInetAddress(), host);
		} catch (Exception e) {
			// Nothing needed here.
		}
	}

	@Override
	public Socket createSocket() throws IOException {
		return socketFactory.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Only API levels below 11 get the host name patched before the TLS layer is added.
		if (Build.VERSION.SDK_INT < 11 /* Build.VERSION_CODES.HONEYCOMB */) {
			setHostName(socket, host);
		}
		Socket sslSocket = socketFactory.createSocket(socket, host, port, autoClose);
		if (sslSocket instanceof SSLSocket) {
			// The verifier throws an IOException when the host name does not match the
			// certificate, which aborts this call and the connection.
			getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
		}
		return sslSocket;
	}

	public class TrustAllManager implements X509TrustManager {
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}
	}
}
