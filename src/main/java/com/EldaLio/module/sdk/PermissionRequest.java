/*
 * Builds the init parameters from the context and encrypts them with the app key passed to the
 * constructor. It then posts them under the app id, because AppConfig's copies are written only
 * once the reply succeeds. The reply's keys are stored and payment is set up before the success
 * message is sent. Code that reacts to MSG_TYPE_0 therefore finds everything in place.
 */
package com.EldaLio.module.sdk;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.net.api.service.Encryptor;
import com.EldaLio.net.model.PublicKeyConfig;
import com.EldaLio.net.params.OrderBuilder;
import com.EldaLio.payment.OkGameSdk;
import com.EldaLio.payment.PayManager;
import com.EldaLio.utils.DeviceUtils;
import com.google.gson.Gson;

/**
 * The init request, sent once READ_PHONE_STATE is settled. Success stores the reply's keys, sets up
 * payment with its public key and sends MSG_TYPE_0; failure sends MSG_TYPE_1 with the message.
 */
public class PermissionRequest {
    private final Context context;
    private final String appid;
    private final String appkey;

    public PermissionRequest(Context context, String appid, String appkey) {
        this.context = context;
        this.appid = appid;
        this.appkey = appkey;
    }

    public void start() {
        // DeviceUtils.refresh runs before the parameters are built, and the code keeps that order.
        DeviceUtils.refresh();
        String data = Encryptor.encrypt(OrderBuilder.buildInitParams(context), appkey);
        // ApiService.init sends an empty uid and this appid, not AppConfig.appId.
        ApiService.getInstance().init(appid, data, new ApiCallback<>(false, context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                PublicKeyConfig config = new Gson().fromJson(json, PublicKeyConfig.class);
                // appId and appKey reach AppConfig here. Login, role, order and the other requests
                // read them from there afterwards.
                AppConfig.appId = appid;
                AppConfig.appKey = appkey;
                AppConfig.verifyKey = config.getVerifyKey();
                AppConfig.billKey = config.getBillKey();
                AppConfig.keySuffix = config.getKeySuffix();
                // Payment is set up before the success message, so the game learns of init only
                // after PayManager has the reply's config.
                PayManager.getInstance().init(context, config);
                OkGameSdk.getInstance().sendMessage(OkGameSdk.MSG_TYPE_0, "初始化成功");
            }

            @Override
            public void onFailure(String message) {
                // No AppConfig field changes on failure, so keys from any earlier successful init
                // stay in place.
                OkGameSdk.getInstance().sendMessage(OkGameSdk.MSG_TYPE_1, message);
            }
        }));
    }

    /** The permission handlers' name for start. */
    public void proceed() {
        start();
    }
}
