/*
 * Parses a purchase's JSON into its order id, product id and token, and keeps the given payload
 * alongside them.
 */
package com.EldaLio.payment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo {
    private String productId;
    private String payload;
    private String orderId;
    private String token;

    public PurchaseInfo(String jsonStr, String payload) throws JSONException {
        // With empty or null JSON, every field stays null, the payload included.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jObject = new JSONObject(jsonStr);
            orderId = jObject.optString("orderId");
            productId = jObject.optString("productId");
            // Reads "token" and falls back to "purchaseToken"; optString gives an empty string
            // when neither key is present.
            token = jObject.optString("token", jObject.optString("purchaseToken"));
            this.payload = payload;
        }
    }

    public String getToken() {
        return token;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayload() {
        return payload;
    }
}
