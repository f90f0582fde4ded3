/*
 * These are global mutable statics with no locking. Init, login, payment and the point view write
 * them, and code across the SDK reads them. A value is null or false until the step that sets it
 * has run, so the order of calls decides what a reader sees.
 */
package com.EldaLio.config;

/**
 * Settings and state the SDK shares: the app's id and key, the keys the init reply gives, the
 * values of the last login and the switches the trackers and screens read.
 */
public class AppConfig {
    /** The SDK server's address. LApplication reads it from the okServer meta-data unless it is set first. */
    public static String serverUrl;

    public static String appId;
    public static String appKey;
    /**
     * PermissionRequest sets verifyKey, billKey and keySuffix from the init reply, and sets them
     * only on success.
     */
    public static String verifyKey;
    public static String billKey;
    public static String keySuffix;

    public static String account;
    public static String userCode;
    public static String userKey;
    public static String sessionKey;
    /**
     * PaymentModule overwrites this with each order it creates, so it holds the most recent order
     * id stored.
     */
    public static String orderId;
    public static String extraValue;
    /**
     * Unlike the other strings, this one starts as an empty string rather than null.
     */
    public static String checkingBillNo = "";

    public static boolean gdtEnabled;
    public static boolean toutiaoEnabled;
    public static boolean vungleEnabled;
    public static boolean analyticsEnabled;
    public static boolean openEnabled;
    public static boolean checkEnabled;
    public static boolean extraEnabled;
    /**
     * BaseAccountActivity sets this when it sends a login. That class clears it only when the
     * login fails.
     */
    public static boolean loginInProgress;
    public static boolean isLogout;
    /**
     * PointManager sets this in show and clears it in hide.
     */
    public static boolean pointShowing;
    public static boolean isCheckingOrder;
}
