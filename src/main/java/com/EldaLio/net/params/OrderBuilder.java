/*
 * Turns call arguments into the JSON body strings the server calls send. Most methods pass
 * alternating key and value strings to the private json helper, which writes each pair as a string
 * property of one flat object. Extra-data and order params are instead serialized whole by Gson.
 * The model and deviceId fields come from DeviceUtils' static strings, which are empty strings
 * until DeviceUtils.refresh has run.
 */
package com.EldaLio.net.params;

import android.content.Context;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** Builds the JSON params of each server call. */
public class OrderBuilder {
    public static String buildInitParams(Context context) {
        return json("packageName", context.getPackageName(), "model", DeviceUtils.model, "deviceId", DeviceUtils.deviceId);
    }

    public static String buildLoginParams(String account, String password) {
        return json("account", account, "password", password, "model", DeviceUtils.model, "deviceId", DeviceUtils.deviceId);
    }

    public static String buildExtraDataParams(ExtraDataInfo info) {
        return new Gson().toJson(info);
    }

    public static String buildOrderParams(PaymentInfo info) {
        return new Gson().toJson(info);
    }

    public static String buildOrderStatusParams(String userId, String orderId) {
        return json("uid", userId, "orderId", orderId);
    }

    public static String buildVerifyParams(Context context, String packageName, String productId, String token, String uid) {
        return json("packageName", packageName, "productId", productId, "token", token, "uid", uid);
    }

    /**
     * The uid is read from UserManager when the params are built, so it is an empty string while
     * no user is saved.
     */
    public static String buildBillParams(Context context, String receipt, String getId, String price, String iapId) {
        return json("receipt", receipt, "getId", getId, "price", price, "iapId", iapId, "uid", UserManager.getInstance().getUser().getUid());
    }

    public static String buildShareRecordParams(Context context, String type, String content, String uid) {
        return json("type", type, "content", content, "uid", uid);
    }

    public static String buildShareUrlParams(Context context, String uid) {
        return json("uid", uid, "packageName", context.getPackageName());
    }

    /**
     * The only field is the current epoch time in milliseconds as a decimal string, so two calls
     * rarely produce the same body.
     */
    public static String buildShareInfoParams() {
        return json("time", "" + System.currentTimeMillis());
    }

    public static String buildPublicPicParams() {
        return buildShareInfoParams();
    }

    /**
     * Reads pairs as key, value, key, value. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key. A repeated key keeps the later value, since addProperty replaces it.
     */
    private static String json(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) object.addProperty(pairs[i], pairs[i + 1]);
        return object.toString();
    }
}
