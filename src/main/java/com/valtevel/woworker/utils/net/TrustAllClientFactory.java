/*
 * Builds an OkHttpClient for HTTPS. Every certificate check delegates to the platform's default
 * X509TrustManager, and every hostname check delegates to HttpsURLConnection's default verifier,
 * so the wrappers accept nothing extra of their own. Any setup failure, such as an unavailable
 * algorithm or protocol, is rethrown unchecked. Each call builds a new client with its own
 * connection pool.
 */
package com.valtevel.woworker.utils.net;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import generated.strings.decoder.StringDecryptor;

public class TrustAllClientFactory {

    public static OkHttpClient createTrustAllClient() {
        try {
            // Create a trust manager that validates certificate chains against the system's trusted certificates
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the CA certificates installed on the system.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it. If that manager is not an
            // X509TrustManager, the ClassCastException is caught below and rethrown.
            final X509TrustManager systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                            systemTrustManager.checkClientTrusted(chain, authType);
                        }
                        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                            systemTrustManager.checkServerTrusted(chain, authType);
                        }
                        public X509Certificate[] getAcceptedIssuers() {
                            return systemTrustManager.getAcceptedIssuers();
                        }
                    }
            };
            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance(StringDecryptor.decrypt(-6526279271842866774L));
            // Null key managers mean no client certificate is offered during the handshake. The
            // SecureRandom supplies the handshake's randomness.
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager alongside the socket factory. It must be the same one
            // the SSLContext was initialised with, which is why the array entry is reused.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
            // The platform default verifier is looked up on every check rather than captured once.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            return builder.build();
        } catch (Exception e) {
            // Setup errors surface as a RuntimeException with the original exception as its cause,
            // so callers need no checked-exception handling.
            throw new RuntimeException(e);
        }
    }
}
