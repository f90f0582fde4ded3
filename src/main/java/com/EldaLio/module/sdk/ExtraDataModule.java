/*
 * Encrypts the role fields with sessionKey followed by appKey and posts them with the current uid.
 * The game gets no result callback. Success and failure only produce a log line, so a failed
 * submit is never retried here.
 */
package com.EldaLio.module.sdk;

import android.content.Context;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.net.api.service.Encryptor;
import com.EldaLio.net.params.OrderBuilder;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.Logger;

/** Sends the player's role data to the server; the outcome is only logged. */
public class ExtraDataModule {
    public void submit(Context context, ExtraDataInfo info) {
        String uid = UserManager.getInstance().getUser().getUid();
        String data = Encryptor.encrypt(OrderBuilder.buildExtraDataParams(info), AppConfig.sessionKey + AppConfig.appKey);
        // false turns the loading dialog off, so the submit shows nothing to the player.
        ApiService.getInstance().submitRole(data, uid, new ApiCallback<>(false, context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Logger.log("玩家信息提交成功");
            }

            @Override
            public void onFailure(String message) {
                // The failure text from ApiCallback is added to the log. It is either the fixed
                // network message or the reply's msg.
                Logger.log("玩家信息提交失败 = " + message);
            }
        }));
    }
}
