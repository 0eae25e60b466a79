package app.network.okhttp.ssl;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * Client certificates for HTTPS.
 */
public final class SslHelper {
    private SslHelper() {
    }

    /**
     * Key managers for a PKCS12 client certificate and its password; null when there is none or it
     * can't be read.
     */
    public static KeyManager[] keyManagers(InputStream certificate, String password) {
        if (certificate == null || password == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(certificate, password.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, password.toCharArray());
            return factory.getKeyManagers();
        } catch (Exception e) {
            return null;
        }
    }
}
