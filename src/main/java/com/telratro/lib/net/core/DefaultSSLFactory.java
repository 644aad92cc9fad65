package com.telratro.lib.net.core;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * default ssl factory
 */

public class DefaultSSLFactory {
    private static class HostnameVerifier implements javax.net.ssl.HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegate to the platform's standard host name check.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public static final javax.net.ssl.HostnameVerifier hostnameVerifier = new HostnameVerifier();

    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null trust managers select the platform's default certificate checks.
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * The platform's default trust manager, the one the null trust managers above select; OkHttp
     * needs it beside the socket factory.
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (Exception e) {
        }
        return trustManager;
    }
}
