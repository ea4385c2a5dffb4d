/*
 * Trust manager installed as the default for HttpsURLConnection. Each check looks up the
 * platform's default X509 trust manager and hands it the certificate chain, so the outcome follows
 * that trust store. installTrustAll creates the single shared instance lazily and builds a new TLS
 * context on every call.
 */
package com.quabetix.easyworker.util;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    /**
     * An empty array, returned by getAcceptedIssuers.
     */
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[]{};

    public static void installTrustAll() {
        // trustManagers is declared further down, but static fields are visible throughout the
        // class. It starts as null, so the first call creates the shared instance.
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new TrustAllManager()};
        }
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("TLS");
            ctx.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // This changes the socket factory for every HttpsURLConnection created later in the
        // process, not only those made by NetUtil.
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }


    /**
     * Holds the single instance that installTrustAll reuses on each call.
     */
    private static TrustManager[] trustManagers;

    // Certificate checks are delegated to the platform's default trust store.
    private static X509TrustManager systemTrustManager() throws CertificateException {
        // A new factory is built on each check, and the first X509TrustManager it offers is used.
        // Lookup failures are rethrown as CertificateException, the same type a rejected chain
        // produces.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    @Override
    public void checkClientTrusted(
            X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        // A client chain that the default manager rejects throws out of this method unchanged.
        systemTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        // A server chain is accepted only when the platform default manager returns without
        // throwing.
        systemTrustManager().checkServerTrusted(x509Certificates, s);
    }

}
