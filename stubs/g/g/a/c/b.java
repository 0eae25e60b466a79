/*
 * Stand-in for the shrunk JSON Web Token library the app was built with (its HMAC signer, under
 * the shrunk name the code uses); no registry serves it under these names. Only the members the
 * app calls.
 */
package g.g.a.c;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class b {
    /** JWT algorithm name, e.g. "HS256". */
    public final String name;
    private final String javaAlgorithm;
    private final byte[] secret;

    public b(String name, String javaAlgorithm, String secret) {
        this.name = name;
        this.javaAlgorithm = javaAlgorithm;
        this.secret = secret.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] sign(byte[] content) {
        try {
            Mac mac = Mac.getInstance(javaAlgorithm);
            mac.init(new SecretKeySpec(secret, javaAlgorithm));
            return mac.doFinal(content);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
