/*
 * Parses public keys from Base64 text; failures are printed and reported as null, never thrown.
 */
package crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public final class RsaUtil {
    private RsaUtil() {
    }

    /** An RSA public key from Base64 X.509 (DER) text; null when the text is no such key. */
    public static PublicKey parsePublicKey(String key) {
        try {
            // The MIME decoder skips line breaks, so key text wrapped over several lines still
            // decodes; a null key throws inside the try and yields null.
            byte[] der = Base64.getMimeDecoder().decode(key);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
