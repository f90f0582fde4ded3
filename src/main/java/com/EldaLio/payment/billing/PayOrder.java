/*
 * Holds one purchase as its raw signed JSON and the store's signature. The constructor parses the
 * JSON once to hand its developerPayload to PurchaseInfo, with an empty string when the key is
 * absent. It throws JSONException when the text is not a JSON object.
 */
package com.EldaLio.payment.billing;

import com.EldaLio.payment.PurchaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** A store purchase: its signed JSON and the store's signature. */
public class PayOrder extends PurchaseInfo {
    private final String signedData;
    private final String signature;

    public PayOrder(String signedData, String signature) throws JSONException {
        super(signedData, new JSONObject(signedData).optString("developerPayload"));
        this.signedData = signedData;
        this.signature = signature;
    }

    public String getSignedData() {
        return signedData;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PayOrder:" + signedData;
    }
}
