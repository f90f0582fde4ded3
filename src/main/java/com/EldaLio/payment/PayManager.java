/*
 * Singleton that drives in-app billing. init saves the context and public key, then starts setup
 * on a new PayClient. pay launches a purchase flow with request code 4112 when billingReady is
 * set, or rebuilds the client and restarts setup when it is not. onActivityResult hands results
 * for code 4112 back to the client. queryOrder sends one purchase, encrypted, to the server for
 * checking, and GoogleVerifyCallback gets the reply; every client rebuild and server check reads
 * the context saved by init, so init must run first.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.EldaLio.config.AppConfig;
import com.EldaLio.net.model.PayRequest;
import com.EldaLio.net.model.PublicKeyConfig;
import com.EldaLio.net.params.OrderBuilder;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.net.api.service.Encryptor;
import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.utils.Logger;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.payment.billing.PayOrder;
import com.EldaLio.payment.billing.PayVerifier;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PayManager {
    public static final String PRODUCT_BILL_NO_KEY = "productId_billNo";
    private static PayManager instance = null;
    /**
     * Base64 key saved by init and reused for every later PayClient; when it is empty,
     * recreatePayClient returns without building one.
     */
    private String publicKey;
    private Bundle bundle;
    /**
     * Static and shared across calls; logout calls it directly, so setUserApiListener must run
     * before logout.
     */
    private static UserApiListenerInfo userApiListener;



    /**
     * Set only by init. pay uses this field, not its own context argument, when it builds a new
     * client.
     */
    Context context;
    /**
     * Set by setActivity; while it is null, showMessage drops every message.
     */
    Activity currentActivity;//当前上下文
    /**
     * Read by pay to choose between launching a purchase and restarting client setup.
     */
    boolean billingReady;
    /**
     * Replaced by init, recreatePayClient and pay, and set to null by onDestroy; each method that
     * calls into it checks for null first.
     */
    PayClient payClient;

    private int pendingRequestCode = -1;

    /**
     * Receives the result of each queryPurchases call made by registerPayListener.
     */
    PayClient.PayListener payListener = new UnconsumedPurchaseListener(this);
    PayClient.ConsumeCallback consumeListener = new ConsumeResultListener(this);

    /**
     * Creates the one instance lazily with double-checked locking on OkGameSdk.class. A call off
     * the main thread only prints a stack trace, and the instance is still returned.
     */
    public static PayManager getInstance() {
        if (Looper.myLooper() != Looper.getMainLooper())
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (instance == null) {
            synchronized (OkGameSdk.class) {
                if (instance == null)
                    instance = new PayManager();
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * The setup outcome goes to InitRetryListener rather than being returned here; the saved
     * context and key are what recreatePayClient and pay reuse later.
     */
    public void init(Context context,PublicKeyConfig config) {
        this.context=context;
        this.publicKey = config.getPublicKey();
        Logger.log("base64PublicKey -> " + publicKey);
        payClient = new PayClient(this.context, publicKey);
        payClient.setDebugLogging(true);
        payClient.startSetup(new InitRetryListener(this));
    }

    /**
     * Builds a fresh client from the values saved by init. Before init, or with an empty key, it
     * returns and leaves payClient unchanged.
     */
    final void recreatePayClient() {
        if ((this.context == null) || (TextUtils.isEmpty(this.publicKey)))
            return;
        this.payClient = new PayClient(this.context, this.publicKey);
        this.payClient.setDebugLogging(true);
        this.payClient.startSetup(new RecreateInitListener(this));
    }

    /**
     * Asks the client for purchases it already holds and passes them to payListener. Nothing
     * happens while payClient is null, and a BillingException is only printed.
     */
    public void registerPayListener() {
        if (this.payClient != null) {
            try {
                this.payClient.queryPurchases(this.payListener);
            } catch (PayClient.BillingException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean verifyOrder(PayOrder order) {
        if (order == null) {
            return false;
        }
        boolean verified= PayVerifier.verify(this.publicKey, order.getSignedData(), order.getSignature());
        Logger.log("客户端验证支付 === " + verified);
        return verified;
    }

    public void onPause(Activity activity){
        if (billingReady) {  }
    }

    public void pay(Context context, PayRequest request) {
        // Until billingReady is set, a call replaces the client and starts setup instead of launching a
        // purchase.
        if (!billingReady) {
            if (payClient!=null) {
                payClient = null;
            }
            // The context argument of pay is used only as the Activity that hosts the purchase
            // flow, never for building the client.
            payClient = new PayClient(this.context, publicKey);
            payClient.setDebugLogging(true);
            payClient.startSetup(new LaunchPayListener(this));
        } else if (payClient != null) {
            try {
                // Request code 4112 must match the code checked in onActivityResult, or the
                // purchase result never reaches the client. The cast requires the context to be an
                // Activity.
                payClient.launchPurchaseFlow((Activity) context, request.getProduct().getProductId(), 4112, new PurchaseResultListener(this, request), request.getPayload());
            } catch (PayClient.BillingException e) {
                // The failure text appears only when currentActivity is set.
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * Builds verify parameters from the package name, product id, bill number and user uid,
     * encrypts them with verifyKey plus keySuffix, and posts them with the uid.
     * GoogleVerifyCallback receives the reply together with the order. An empty productId or
     * billNo sends nothing.
     */
    final void queryOrder(PayOrder order, String productId, String billNo) {
        if ((!TextUtils.isEmpty(productId)) && (!TextUtils.isEmpty(billNo))) {
            String id = UserManager.getInstance().getUser().getUid();
            String verifyStr = OrderBuilder.buildVerifyParams(this.context, this.context.getPackageName(), productId, billNo, id);
            String str = Encryptor.encrypt(verifyStr, AppConfig.verifyKey + AppConfig.keySuffix);
            Subscription subscription = ApiService.getInstance().verifyPayment(
                    str,
                    id,
                    new ApiCallback<String>(
                            true,
                            this.context,
                            new GoogleVerifyCallback(this, productId,order)
                    )
            );
            CompositeSubscription compositeSubscription= new CompositeSubscription();
            compositeSubscription.add(subscription);
        }
    }
    /**
     * Posting a ToastRunnable through runOnUiThread lets this be called from any thread.
     */
    public void showMessage(String message) {
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new ToastRunnable(this, message));
        }
    }


    /**
     * 调用sdk的退出操作
     */
    public void exit(Activity activity,final ExitListener listener) {
        if (billingReady) {
            OkGameSdk.getInstance().exit(activity, listener);
        } else {
            OkGameSdk.getInstance().exit(activity, listener);
        }
    }

    /**
     * Reports the logout through the static listener; the activity argument is not used.
     */
    public void logout(Activity activity){
        userApiListener.onLogout("logout");
    }
    public static void setUserApiListener(UserApiListenerInfo listener) {
        userApiListener = listener;
    }

    /**
     * The context is cast to Activity, so passing a context that is not an Activity throws
     * ClassCastException.
     */
    public static void submitExtraData(Context context,ExtraDataInfo info){
        OkGameSdk.getInstance().submitExtraData((Activity) context,info);
    }


    public void onCreate(Activity activity) {
    }


    public void setActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * A BillingException from dispose is swallowed, and the finally block clears payClient either
     * way. Later calls then see no client until init, recreatePayClient or pay builds a new one.
     */
    public void onDestroy(Activity activity) {
        if (this.payClient != null)
            try {
                this.payClient.dispose();
            } catch (PayClient.BillingException e) {
            } finally {
                this.payClient = null;
            }
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Only results for request code 4112, the code pay launches with, are forwarded; all other
     * codes are ignored here.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if ((this.payClient != null) && (requestCode == 4112)) {
            this.payClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPostResume(Activity activity) {
    }

    public void onRelease() {
    }

    private void reportBillRecord(Context context, String receipt_data, String get_id, String price, String iap_id) {
        CompositeSubscription compositeSubscription= new CompositeSubscription();
        String verifyStr = OrderBuilder.buildBillParams(context, receipt_data, get_id, price, iap_id);
        String str = Encryptor.encrypt(verifyStr, AppConfig.billKey + AppConfig.keySuffix);
        Subscription subscription= ApiService.getInstance().reportBill(
                str,
                new ApiCallback<>(
                        true,
                        context,
                        new LoginCallback(this, context)
                )
            );
        compositeSubscription.add(subscription);
    }

    /**
     * Runs the same held-purchase query as registerPayListener.
     */
    public void resetPayListener() {
        registerPayListener();
    }

    /**
     * Tokens of purchases already handled while the process lives. The set only grows and is kept
     * in memory, so after a restart every token counts as new again.
     */
    private final java.util.Set<String> dealtTokens = new java.util.HashSet<>();

    /** true the first time a purchase token is seen. */
    boolean isNotRepeatedDealing(PayOrder order) {
        // Set.add returns false for a token already present. For example, the same order arriving
        // twice from repeated queryPurchases calls gets true, then false. A null token also counts
        // as one value.
        return dealtTokens.add(order.getToken());
    }

    /** After a login, paid purchases left unconsumed are looked for. */
    public void onLoginSuccess() {
        // Does nothing until init has built a client, because registerPayListener skips a null
        // payClient.
        registerPayListener();
    }

    public void setDebugMode(boolean set) {

    }

}
