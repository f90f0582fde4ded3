/*
 * Talks to the Play Store's in-app billing service through a bound AIDL interface. startSetup
 * binds and reports whether in-app items are supported; after that, queryPurchases,
 * launchPurchaseFlow and consume call the connected service, and dispose unbinds. These calls go
 * through service(), which throws BillingException until onServiceConnected has set the binder, so
 * setup must finish first. A purchase spans two calls: launchPurchaseFlow stores the callback and
 * request code, and the host activity must pass its result to handleActivityResult, which verifies
 * the signed data before reporting. Codes below -1000 mark failures raised on the app side.
 */
package com.EldaLio.payment.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.EldaLio.utils.Logger;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The app's client of the Play Store's in-app billing service (bound service, API version 3). */
public class PayClient {
    private final Context context;
    private final String publicKey;
    private final String pkg;
    /**
     * When set, setup and purchase results are also written to the debug log.
     */
    private boolean debug;
    private ServiceConnection connection;
    private IInAppBillingService service;
    /**
     * Set only when a buy intent is launched; handleActivityResult reports to whichever callback
     * was stored last.
     */
    private PurchaseCallback purchaseCallback;
    private int requestCode;

    public PayClient(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
        this.pkg = context.getPackageName();
    }

    public void setDebugLogging(boolean debug) {
        this.debug = debug;
    }

    /**
     * The callback fires from onServiceConnected on the main thread once the binding is up. It
     * fires at once with code 3 when bindService returns false, and is never called if the service
     * never connects.
     */
    public void startSetup(final OperationCallback cb) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                // Default for a null binder: code 3 with its own message, replaced by the
                // service's answer when the binder exists.
                BillingResult result = new BillingResult(3, "Billing service unavailable on device");
                try {
                    // Version 3 with type "inapp" asks whether one-time in-app items are
                    // supported; the returned int is the store's response code.
                    if (service != null) result = new BillingResult(service.isBillingSupported(3, pkg, "inapp"));
                } catch (RemoteException e) {
                    // -1001 is an app-side code outside TEXTS, so the message is passed
                    // explicitly.
                    result = new BillingResult(-1001, "Remote exception");
                }
                if (debug) Logger.debug("PayClient setup " + result.getMessage());
                cb.onFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Later calls through service() throw until onServiceConnected runs again, and a
                // new connection also calls the setup callback again.
                service = null;
            }
        };
        // The explicit package targets the store app's billing service. When binding is refused,
        // the connection is dropped so dispose will not unbind it.
        if (!context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending"), connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            cb.onFinished(new BillingResult(3));
        }
    }

    /**
     * The listener is called synchronously before this returns. Only purchases whose signature
     * checks against the public key are listed, and an entry that fails verification is dropped
     * without notice. A non-zero code yields an empty list.
     */
    public void queryPurchases(PayListener listener) throws BillingException {
        try {
            // The null continuation token requests the first page of owned in-app purchases.
            Bundle b = service().getPurchases(3, pkg, "inapp", null);
            int code = code(b);
            List<PayOrder> orders = new ArrayList<>();
            if (code == 0) {
                List<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                List<String> sigs = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The data and signature lists run in parallel: index i of each belongs to the
                // same purchase.
                for (int i = 0; i < data.size(); i++) {
                    if (PayVerifier.verify(publicKey, data.get(i), sigs.get(i)))
                        orders.add(new PayOrder(data.get(i), sigs.get(i)));
                }
            }
            listener.onQueryFinished(new BillingResult(code), new PurchasesResult(orders));
        } catch (RemoteException | JSONException e) {
            // JSONException comes from PayOrder parsing a purchase's JSON; both failures are
            // wrapped so callers handle one checked type.
            throw new BillingException("Query failed", e);
        }
    }

    /**
     * sku is the store product id. payload is stored with the purchase as its developer payload,
     * which PayOrder reads back.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseCallback cb, String payload)
            throws BillingException {
        try {
            Bundle b = service().getBuyIntent(3, pkg, sku, "inapp", payload);
            // A non-zero code, such as 7 for an item already owned, is reported at once with no
            // purchase, and no flow is started.
            if (code(b) != 0) {
                cb.onPurchaseFinished(new BillingResult(code(b)), null);
                return;
            }
            // Stored before launching so handleActivityResult can match the result and reach this
            // callback.
            purchaseCallback = cb;
            this.requestCode = requestCode;
            PendingIntent buy = b.getParcelable("BUY_INTENT");
            // The three zeros pass no fill-in or extra flags; the outcome returns through the
            // activity's onActivityResult.
            act.startIntentSenderForResult(buy.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // -1004 marks a buy intent that could not be started; this failure goes to the
            // callback rather than being thrown.
            cb.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent"), null);
        } catch (RemoteException e) {
            throw new BillingException("Purchase failed", e);
        }
    }

    /**
     * Returns false for any other request code so the caller can route the result elsewhere;
     * otherwise it always calls the stored callback and returns true. Checks run in order: a
     * missing intent gives -1002, a non-OK activity result -1005, then the store's error code,
     * then the signature check.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) return false;
        BillingResult result;
        PayOrder order = null;
        if (data == null) {
            result = new BillingResult(-1002, "Null purchase data");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new BillingResult(-1005, "User canceled");
        } else if (code(data.getExtras()) != 0) {
            result = new BillingResult(code(data.getExtras()));
        } else {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA"), sig = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // Starts as a signature failure. A JSON parse error replaces it with -1002, and only a
            // verified, parsed order turns it into 0.
            result = new BillingResult(-1003, "Signature verification failed");
            try {
                if (PayVerifier.verify(publicKey, json, sig)) order = new PayOrder(json, sig);
            } catch (JSONException e) {
                result = new BillingResult(-1002, "Bad purchase data");
            }
            if (order != null) result = new BillingResult(0);
        }
        if (debug) Logger.debug("PayClient purchase " + result.getMessage());
        purchaseCallback.onPurchaseFinished(result, order);
        return true;
    }

    /**
     * The store's response code for consuming the order's token goes straight to the callback;
     * code 0 lets the item be bought again.
     */
    public void consume(PayOrder order, ConsumeCallback cb) throws BillingException {
        try {
            cb.onConsumeFinished(order, new BillingResult(service().consumePurchase(3, pkg, order.getToken())));
        } catch (RemoteException e) {
            throw new BillingException("Consume failed", e);
        }
    }

    /**
     * A second call does nothing, because connection is already null. Afterwards every service
     * call throws until startSetup binds again.
     */
    public void dispose() throws BillingException {
        if (connection != null) context.unbindService(connection);
        connection = null;
        service = null;
    }

    private IInAppBillingService service() throws BillingException {
        if (service == null) throw new BillingException("Billing service not connected", null);
        return service;
    }

    /** RESPONSE_CODE: Integer or Long, absent = OK. */
    private static int code(Bundle b) {
        // A value that is not a Number would throw ClassCastException.
        Object c = b == null ? null : b.get("RESPONSE_CODE");
        return c == null ? 0 : ((Number) c).intValue();
    }

    public interface OperationCallback { void onFinished(BillingResult result); }
    public interface PayListener { void onQueryFinished(BillingResult result, PurchasesResult purchases); }
    public interface PurchaseCallback { void onPurchaseFinished(BillingResult result, PayOrder purchase); }
    public interface ConsumeCallback { void onConsumeFinished(PayOrder purchase, BillingResult result); }

    public static class BillingException extends Exception {
        BillingException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
