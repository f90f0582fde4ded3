/*
 * Hashes the key text with MD5 into a 16-byte AES-128 key and encrypts the UTF-8 text with it. The
 * result is returned as Base64 without line breaks. Any failure is rethrown unchecked.
 */
package com.EldaLio.net.api.service;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts params: AES/ECB/PKCS5Padding, key = MD5(key), Base64 text. */
public class Encryptor {
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // MD5 always gives 16 bytes, so a key text of any length yields an AES-128 key. For
            // example, sessionKey plus appKey works the same as appKey alone.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Callers receive an IllegalStateException that wraps the cause, not a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
