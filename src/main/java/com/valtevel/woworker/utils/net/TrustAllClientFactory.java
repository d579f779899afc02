package com.valtevel.woworker.utils.net;

import okhttp3.OkHttpClient;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import generated.strings.decoder.StringDecryptor;

/**
 * Builds an OkHttpClient whose TLS layer accepts any certificate chain and any host name.
 */
public class TrustAllClientFactory {

    public static OkHttpClient createTrustAllClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        public void checkClientTrusted(final X509Certificate[] chain, final String authType) {}
                        public void checkServerTrusted(final X509Certificate[] chain, final String authType) {}
                        public X509Certificate[] getAcceptedIssuers() {
                            // An empty array means no issuer is advertised.
                            return new X509Certificate[0];
                        }
                    }
            };
            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance(StringDecryptor.decrypt(-6526279271842866774L));
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager together with the socket factory, and it must be the
            // same one the context was initialised with.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            return builder.build();
        } catch (Exception e) {
            // Checked failures from looking up or initialising the SSLContext are rethrown
            // unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
