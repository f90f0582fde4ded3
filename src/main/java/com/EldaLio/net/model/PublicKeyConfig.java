/*
 * Read-only holder of four strings from the init reply; no setter or constructor fills them, so
 * each stays null unless set reflectively.
 */
package com.EldaLio.net.model;

/** The init reply: call keys and the store's public key. */
public class PublicKeyConfig {
    private String verifyKey;
    private String billKey;
    private String keySuffix;
    private String publicKey;

    public String getVerifyKey() {
        return verifyKey;
    }

    public String getBillKey() {
        return billKey;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
