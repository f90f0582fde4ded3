/*
 * Checks one purchase signature. The key is Base64-decoded as an X.509 RSA public key, and the
 * signed data is hashed as UTF-8 bytes. The result is then compared with the Base64-decoded
 * signature.
 */
package com.EldaLio.payment.billing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks a purchase's SHA1withRSA signature against the app's Base64 X.509 public key. */
public class PayVerifier {
    public static boolean verify(String base64PublicKey, String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
