/*
 * Each call from the game is forwarded to the OkGameSdk singleton. This facade keeps no state of
 * its own, so every flag, listener and activity lives in OkGameSdk. Several calls reach the server
 * through code that depends on init having succeeded. For example, BaseAccountActivity encrypts
 * the login with AppConfig.appKey, and PermissionRequest stores that key only after a successful
 * init reply.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.payment.OkGameSdk;

/** Static facade that the Unity bridge calls; each call hands on to OkGameSdk. */
public class Lgame {
    public static void setWelcome(boolean show) {
        OkGameSdk.getInstance().setWelcome(show);
    }

    /**
     * OkGameSdk.onCreate runs before showWelcome on every call. The welcome step therefore starts
     * after the SDK has received the activity.
     */
    public static void onCreate(Activity activity) {
        OkGameSdk.getInstance().onCreate(activity);
        OkGameSdk.getInstance().showWelcome(activity);
    }

    public static void setPaymentCallback(IPaymentCallback callback) {
        OkGameSdk.getInstance().setPaymentCallback(callback);
    }

    /** true turns account switching off. */
    public static void closeChangeAccount(boolean close) {
        // The flag is negated because OkGameSdk takes whether switching is enabled. For example,
        // closeChangeAccount(true) passes false.
        OkGameSdk.getInstance().setSwitchAccountEnabled(!close);
    }

    public static void init(Activity activity, String appId, String appKey, InitListener listener) {
        OkGameSdk.getInstance().init(activity, appId, appKey, listener);
    }

    /**
     * The placement ids are passed on as one array. Later, playAd and OkGameSdk pick a single id
     * from that set.
     */
    public static void initVungle(Activity activity, String appId, String[] placementIds, OnVungleAdListener listener) {
        OkGameSdk.getInstance().initVungle(activity, appId, placementIds, listener);
    }

    public static void initUnityAds(Activity activity, String gameId) {
        OkGameSdk.getInstance().initUnityAds(activity, gameId);
    }

    public static void login(Activity activity, LoginListener listener) {
        OkGameSdk.getInstance().login(activity, listener);
    }

    /**
     * The role data goes straight to OkGameSdk.submitExtraData. The facade keeps no copy, so each
     * call sends the values as they are at that moment.
     */
    public static void setExtraData(Activity activity, ExtraDataInfo info) {
        OkGameSdk.getInstance().submitExtraData(activity, info);
    }

    public static void payment(Activity activity, PaymentInfo info) {
        OkGameSdk.getInstance().pay(activity, info);
    }

    /**
     * Returns whatever playVungleAd reports, with no check added here.
     */
    public static boolean playAd(Activity activity, String placementId) {
        return OkGameSdk.getInstance().playVungleAd(activity, placementId);
    }

    /**
     * The listener goes to OkGameSdk together with the placement id. Its callbacks then report
     * stages for that placement.
     */
    public static void showUnityAdsByPlacementId(Activity activity, String placementId, OnUnityAdsListener listener) {
        OkGameSdk.getInstance().showUnityAd(activity, placementId, listener);
    }
}
