// Stand-in for the Play Store's in-app billing service (used by tests).
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Signs purchases with its own RSA key; setPaid decides what its purchase screen answers. */
public class PlayStoreStandIn extends IInAppBillingService.Stub {
    private static final String CODE = "RESPONSE_CODE";
    private final Context context;
    private final KeyPair keys;
    private final Map<String, String[]> owned = new LinkedHashMap<>(); // by sku
    private boolean paid;
    private int resultCode;
    private Intent resultData;

    public PlayStoreStandIn(Context context) {
        this.context = context;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keys = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPublicKey() {
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent resultData() {
        return resultData;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        Bundle b = new Bundle();
        // Whether the purchase is paid, and when paid the owned item itself, is settled here when
        // the buy intent is made; the Play Store settles a purchase only when the user completes
        // its purchase screen.
        int code = owned.containsKey(sku) ? 7 : isBillingSupported(apiVersion, packageName, type);
        b.putInt(CODE, code);
        if (code != 0) return b;
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
        resultCode = paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        resultData = new Intent().putExtra(CODE, paid ? 0 : 1);
        if (paid) {
            String[] p = purchase(packageName, sku, payload);
            owned.put(sku, p);
            resultData.putExtra("INAPP_PURCHASE_DATA", p[1]).putExtra("INAPP_DATA_SIGNATURE", p[2]);
        }
        return b;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        Bundle b = new Bundle();
        ArrayList<String> data = new ArrayList<>(), sigs = new ArrayList<>();
        // Type and continuation token are ignored, so every owned item comes back at once; the
        // Play Store filters by type and can split the list into pages.
        for (String[] p : owned.values()) {
            data.add(p[1]);
            sigs.add(p[2]);
        }
        b.putInt(CODE, 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", sigs);
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.values().removeIf(p -> p[0].equals(purchaseToken)) ? 0 : 8;
    }

    /** A new purchase {token, json, signature}, signed SHA1withRSA. */
    private String[] purchase(String packageName, String sku, String payload) {
        try {
            String token = UUID.randomUUID().toString();
            String json = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", payload).put("purchaseToken", token).toString();
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(keys.getPrivate());
            s.update(json.getBytes(StandardCharsets.UTF_8));
            return new String[] {token, json, Base64.encodeToString(s.sign(), Base64.NO_WRAP)};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
