package com.valtevel.woworker.utils.net;

import j.e0;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import generated.strings.decoder.StringDecryptor;

public class TrustAllClientFactory {

    public static e0 createTrustAllClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        public void checkClientTrusted(final X509Certificate[] chain, final String authType) {}
                        public void checkServerTrusted(final X509Certificate[] chain, final String authType) {}
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };
            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance(StringDecryptor.decrypt(-6526279271842866774L));
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            e0.b_2 builder = new e0.b_2();
            builder.f(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
            builder.e(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            return builder.b();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
