/*
 * Builds the TLS socket factory and trust manager for HTTP clients from material supplied by
 * Abcode. createSslConfig decodes a trusted certificate and a PKCS12 client key from hex, gets the
 * keystore password through loadKey, converts the PKCS12 store to BKS and hands both to
 * buildConfig. buildConfig turns the certificate into trust managers and the BKS store into key
 * managers, then initialises one TLS SSLContext. When the bundled certificate loads, a server
 * chain is checked against the system store first and against the bundled certificate only if that
 * fails. When it does not load, the system store alone is used.
 */
package com.peldevia.module.base.data.net.ssl;

import android.text.TextUtils;
import android.util.Log;

import com.peldevia.common.util.CryptoUtils;
import com.peldevia.module.base.data.net.keys.Abcode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * android https 工具类
 */
public final class HttpsUtils {
    /**
     * 获取https 配置信息
     *
     * @return SslConfig
     */
    public static SslConfig createSslConfig() {
        // Each decoded array is read through an in-memory stream. loadTrustManagers closes the
        // certificate stream after parsing it, and convertToBks closes the PKCS12 stream.
        byte[] certBytes = CryptoUtils.fromHex(Abcode.getTrustedCert());
        InputStream certStream = new ByteArrayInputStream(certBytes);

        String p12Hex = Abcode.getP12();
        byte[] pks12 = CryptoUtils.fromHex(p12Hex);
        ByteArrayInputStream pkcs12Stream = new ByteArrayInputStream(pks12);

        // One password opens the PKCS12 store, protects the BKS copy and unlocks its key.
        String pass = loadKey();

        // This is null when conversion fails; loadKeyManagers then returns null, and
        // sslContext.init receives null key managers.
        InputStream pksBksStream = convertToBks(pkcs12Stream, pass);

        return buildConfig(
                new InputStream[]{
                        certStream
                },
                pksBksStream,
                pass);
    }

    /**
     * Holds the password from loadKey for the rest of the process after the first success. A null
     * or empty value makes the next call decrypt again.
     */
    public static String cachedKey;

    /**
     * Decrypts the stored password with a key decoded from hex as UTF-8. Every failure is printed
     * and yields null, including a null result, whose RuntimeException is caught by the final
     * catch.
     */
    private static String loadKey() {
        if (!TextUtils.isEmpty(cachedKey)) {
            return cachedKey;
        }
        String keyHex = Abcode.getKeyHex();
        try {
            String key = new String(CryptoUtils.fromHex(keyHex), "UTF-8");
            String encryptedPassword = Abcode.getEncryptedPassword();
            cachedKey = CryptoUtils.decrypt(encryptedPassword, key);
            if (cachedKey != null) {
                return cachedKey;
            } else {
                throw new RuntimeException("get key fail");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把pkcs12 转换为 bks
     *
     * @param pks12       pkcs12 证书
     * @param keyPassword 秘钥密码
     * @return 转换后的 bks inputStream
     */
    private static InputStream convertToBks(InputStream pks12, String keyPassword) {
        // keyPassword must be non-null here, because this call comes before the try.
        char[] password = keyPassword.toCharArray();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(pks12, password);

            Enumeration<String> aliases = ks.aliases();
            if (!aliases.hasMoreElements()) {
                throw new Exception("pkcs12 file not contain a alias");
            }
            // Only the first alias is copied; any further entries in the PKCS12 store are left
            // out.
            String alias = aliases.nextElement();

            Certificate certificate = ks.getCertificate(alias);
            Key key = ks.getKey(alias, password);

            KeyStore bks = KeyStore.getInstance("BKS");
            // Loading with a null stream creates an empty BKS store to fill.
            bks.load(null, password);
            // Stores the private key with its one certificate as the chain, under the original
            // alias and the shared password.
            bks.setKeyEntry(alias, key, password, new Certificate[]{certificate});

            ByteArrayOutputStream bksStream = new ByteArrayOutputStream();
            bks.store(bksStream, password);
            byte[] bksBytes = bksStream.toByteArray();
            // The store is serialised to bytes so that loadKeyManagers can read it back as a
            // stream.
            return new ByteArrayInputStream(bksBytes);
        } catch (Exception e) {
            // Every failure, including a store with no alias, is printed and returns null.
            e.printStackTrace();
            return null;
        } finally {
            try {
                pks12.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static SslConfig buildConfig(InputStream[] rootBks, InputStream serverBks, String password) {
        SslConfig config = new SslConfig();
        try {
            TrustManager[] trustManagers = loadTrustManagers(rootBks);
            KeyManager[] keyManagers = loadKeyManagers(serverBks, password);
            X509TrustManager customTrustManager = null;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            if (trustManagers != null) {
                // The bundled trust managers are used only as the second check inside
                // FallbackTrustManager.
                customTrustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                // 无法加载内置证书时使用系统默认的证书校验
                TrustManagerFactory systemFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null keystore makes the factory use the platform's default trusted
                // certificates.
                systemFactory.init((KeyStore) null);
                customTrustManager = findX509TrustManager(systemFactory.getTrustManagers());
            }
            // A null random source lets the SSLContext use its default SecureRandom.
            sslContext.init(keyManagers, new TrustManager[]{customTrustManager}, null);
            config.socketFactory = sslContext.getSocketFactory();
            // The trust manager stored here is the same one the context was initialised with.
            config.trustManager = customTrustManager;
        } catch (NoSuchAlgorithmException e) {
            // These three checked errors are rethrown as AssertionError instead of returning the
            // config with unset fields.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return config;
    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }


    /**
     * A null or empty argument gives null, which buildConfig answers by using the system store.
     */
    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions 0, 1, 2 and so on, which keeps them distinct
                // within the store.
                String certificateAlias = Integer.toString(index++);
                Log.d("HttpsUtils", "prepareTrustManager() called with: certificates = [" + certificateAlias + "]");
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    // Each stream is closed once its certificate is parsed; errors while closing
                    // are ignored.
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                }
            }

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure is printed and returns null, so buildConfig falls back to the system trust
        // store.
        return null;
    }

    /**
     * A null stream or password gives null. Otherwise the same password opens the store and
     * recovers the key.
     */
    private static KeyManager[] loadKeyManagers(InputStream bks, String password) {
        KeyManagerFactory keyManagerFactory = null;
        try {
            if (bks == null || password == null) {
                return null;
            }
            //get a KeyManagerFactory instance
            KeyStore clientKeystore = KeyStore.getInstance("BKS");
            clientKeystore.load(bks, password.toCharArray());
            keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeystore, password.toCharArray());

            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs the socket factory with the trust manager it was built with; buildConfig fills in both
     * fields.
     */
    public static final class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Accepts a server chain if either the platform's default trust store or the bundled
     * certificate trusts it.
     */
    private final static class FallbackTrustManager implements X509TrustManager {
        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        public FallbackTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // This is the platform default trust manager, found the same way buildConfig finds it
            // when no bundled certificate loads.
            this.systemTrustManager = HttpsUtils.findX509TrustManager(factory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        /**
         * Example: a chain from a public certificate authority passes the system check. A chain
         * ending in the bundled certificate fails that check and then passes the bundled one. If
         * both reject the chain, the second exception propagates.
         */
        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
