/*
 * A singleton built on HttpURLConnection and RxJava. Each endpoint method sends a form POST to
 * serverUrl plus a path, carrying appId, uid and data that the caller has already encrypted. The
 * blocking work runs on Rx's io scheduler, and the result is posted to the main looper, where
 * ApiCallback passes it on. A reply whose code is not 0 becomes an error carrying the reply's msg.
 * Otherwise its data field is the result.
 */
package com.EldaLio.net.api.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.EldaLio.config.AppConfig;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.callback.ResponseCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/** Calls the SDK server off the main thread; results arrive on the main thread. */
public class ApiService {
    private static final ApiService INSTANCE = new ApiService();
    /**
     * This scheduler posts work to a Handler on the main looper, so observeOn delivers every
     * result on the UI thread.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * loadBitmap reports through this interface instead of ApiCallback, so no dialog is shown for
     * it.
     */
    public interface BitmapLoadCallback {
        void onLoaded(Bitmap bitmap);
        void onError(String message);
    }

    public static ApiService getInstance() {
        return INSTANCE;
    }

    public Subscription init(String appId, String data, ApiCallback<String> cb) {
        // init passes its own appId because AppConfig.appId is set only after init succeeds.
        return post("init", appId, "", data, cb);
    }

    public Subscription login(String data, ApiCallback<String> cb) {
        // login sends an empty uid because the user is known only once the reply arrives.
        return post("login", AppConfig.appId, "", data, cb);
    }

    public Subscription submitRole(String data, String uid, ApiCallback<String> cb) {
        return post("role", AppConfig.appId, uid, data, cb);
    }

    public Subscription createOrder(String data, String uid, ApiCallback<String> cb) {
        return post("order", AppConfig.appId, uid, data, cb);
    }

    public Subscription queryOrderStatus(String data, String uid, ApiCallback<String> cb) {
        return post("orderStatus", AppConfig.appId, uid, data, cb);
    }

    public Subscription verifyPayment(String data, String uid, ApiCallback<String> cb) {
        return post("verify", AppConfig.appId, uid, data, cb);
    }

    /**
     * Like init and login, reportBill sends an empty uid.
     */
    public Subscription reportBill(String data, ApiCallback<String> cb) {
        return post("bill", AppConfig.appId, "", data, cb);
    }

    public Subscription recordShare(String data, String uid, ApiCallback<String> cb) {
        return post("shareRecord", AppConfig.appId, uid, data, cb);
    }

    public Subscription getShareUrl(String data, String uid, ApiCallback<String> cb) {
        return post("shareUrl", AppConfig.appId, uid, data, cb);
    }

    public Subscription getShareInfo(String data, String uid, ApiCallback<String> cb) {
        return post("shareInfo", AppConfig.appId, uid, data, cb);
    }

    public Subscription getPublicPic(String data, String uid, ApiCallback<String> cb) {
        return post("publicPic", AppConfig.appId, uid, data, cb);
    }

    public Subscription requestUrl(Activity activity, String url, ResponseCallback<String> cb) {
        // Sends a GET to a full url, not one under serverUrl. The body comes back as text, and no
        // reply code is checked.
        return call(() -> text(open(url))).subscribe(new ApiCallback<>(false, activity, cb));
    }

    public Subscription loadBitmap(Activity activity, String url, BitmapLoadCallback cb) {
        return call(() -> {
            HttpURLConnection conn = open(url);
            // Only status 200 is accepted. For example, a 304 or a 404 throws with that code in
            // the message.
            if (conn.getResponseCode() != 200) throw new Exception("图片加载失败：" + conn.getResponseCode());
            byte[] bytes = conn.getInputStream().readAllBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray returns null for bytes it cannot decode, and that null is turned
            // into an error here.
            if (bitmap == null) throw new Exception("图片解码失败");
            return bitmap;
        }).subscribe(cb::onLoaded, e -> cb.onError(e.getMessage()));
    }

    /**
     * Both the connection and the reply parsing run inside call, off the main thread. Any
     * exception thrown reaches the callback's onError.
     */
    private Subscription post(String path, String appId, String uid, String data, ApiCallback<String> cb) {
        return call(() -> {
            HttpURLConnection conn = open(AppConfig.serverUrl + "/" + path);
            // Enabling output makes HttpURLConnection send a POST. The body written next is the
            // request.
            conn.setDoOutput(true);
            // Each value is URL-encoded, and null becomes an empty string. For example, data
            // "a+b=" is sent as data=a%2Bb%3D.
            conn.getOutputStream().write(("appId=" + encode(appId) + "&uid=" + encode(uid) + "&data=" + encode(data)).getBytes("UTF-8"));
            JSONObject reply = new JSONObject(text(conn));
            // A reply with no code counts as -1 and fails. For example, {"code":1,"msg":"x"}
            // throws with the message x.
            if (reply.optInt("code", -1) != 0) throw new Exception(reply.optString("msg"));
            // A missing data field gives "{}". An object in data comes back as its JSON text,
            // which callers parse again.
            return reply.optString("data", "{}");
        }).subscribe(cb);
    }

    private <T> Observable<T> call(Callable<T> work) {
        // fromCallable holds the work until subscribe. subscribe also runs ApiCallback.onStart on
        // the calling thread before the io work begins.
        return Observable.fromCallable(work).subscribeOn(Schedulers.io()).observeOn(mainThread);
    }

    private static HttpURLConnection open(String url) throws Exception {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static String text(HttpURLConnection conn) throws Exception {
        // A 4xx or 5xx status makes getInputStream throw an IOException, which ApiCallback reports
        // as a network failure.
        return new String(conn.getInputStream().readAllBytes(), "UTF-8");
    }

    private static String encode(String value) throws Exception {
        // null is sent as an empty value, so the field is still present in the form.
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
