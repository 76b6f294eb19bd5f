/*
 * Builds the TLS pieces OkHttp needs: an SSLContext socket factory paired with the
 * X509TrustManager installed in it. createSslContext loads optional client keys from a BKS store
 * and optional certificates to trust. It picks a trust manager in the order explicit argument,
 * given certificates, platform default, and returns both in an SslContextHolder.
 * createDefaultContext passes none of these, so it always ends on the platform default.
 */
package e.n.a.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {
    /**
     * Returns the first X509TrustManager in the array, or null if none; the loop needs a non-null
     * array.
     */
    public static X509TrustManager findX509Manager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public static SslContextHolder createDefaultContext() {
        return createSslContext(null, null, null);
    }

    /**
     * certificates is varargs; createDefaultContext's three-argument call gives it an empty array,
     * not null.
     */
    public static SslContextHolder createSslContext(X509TrustManager trustManager, InputStream keyStream,
                                                    String keyPsw, InputStream... certificates) {
        SslContextHolder sslContextHolder = new SslContextHolder();
        try {

            // Null when the store or password is missing or loading fails; SSLContext.init then
            // searches the installed providers for default key managers.
            KeyManager[] keyManagers = loadKeyManagers(keyStream, keyPsw);
            // Null for no certificates or any load error, which leads to the platform default
            // below when no trust manager was passed.
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            X509TrustManager x509TrustManager;
            if (null == trustManager) {
                if (null != trustManagers) {
                    x509TrustManager = findX509Manager(trustManagers);
                } else {
                    // fall back to the platform's default trust store
                    TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    defaultFactory.init((KeyStore) null);
                    x509TrustManager = findX509Manager(defaultFactory.getTrustManagers());
                }
            } else {
                // An explicit trust manager wins even when certificates are also given.
                x509TrustManager = trustManager;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only the chosen manager is installed, so the socket factory and the returned manager
            // agree, which OkHttp's sslSocketFactory(factory, manager) expects; a null
            // SecureRandom uses the default source.
            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);
            sslContextHolder.sslSocketFactory = sslContext.getSocketFactory();
            sslContextHolder.trustManager = x509TrustManager;

        } catch (NoSuchAlgorithmException e) {
            // These checked exceptions are rethrown as AssertionError, an unchecked Error that
            // callers catching only Exception do not stop.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return sslContextHolder;
    }

    /**
     * Returns null unless both stream and password are given; any load failure is printed and also
     * yields null. The same password opens the store and unlocks its keys.
     */
    public static KeyManager[] loadKeyManagers(InputStream storeStream, String keyPsw) {
        try {
            if (null != storeStream && null != keyPsw) {
                // BKS is the Bouncy Castle key store type available on Android.
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(storeStream, keyPsw.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, keyPsw.toCharArray());
                return keyManagerFactory.getKeyManagers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds trust managers whose store holds only the given certificates, each under its array
     * index as alias: three streams become entries "0", "1" and "2". Any failure is printed and
     * returns null.
     */
    public static TrustManager[] loadTrustManagers(InputStream... certificates) {
        try {
            if (null != certificates && certificates.length > 0) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store ready for entries.
                keyStore.load(null);
                for (int i = 0, length = certificates.length; i < length; i++) {
                    InputStream certificate = certificates[i];
                    keyStore.setCertificateEntry(Integer.toString(i), certificateFactory.generateCertificate(certificate));
                    if (null != certificate) {
                        // Each stream is closed once its certificate is stored.
                        try {
                            certificate.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                return trustManagerFactory.getTrustManagers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Pairs the socket factory with the trust manager installed in its context, the two values
     * OkHttp's sslSocketFactory call takes together.
     */
    public static class SslContextHolder {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }
}
