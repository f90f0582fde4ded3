/*
 * Handles the server reply that carries an image address. The JSON string is parsed with Gson into
 * a PublicPicResponse, and its address is passed to ApiService.loadBitmap. BitmapCallback then
 * shows either the image or the load error. A failed call is logged and its message is shown to
 * the user, while an empty reply does nothing at all.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.EldaLio.net.model.PublicPicResponse;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.utils.Logger;
import com.EldaLio.utils.PrefsHelper;
import com.google.gson.Gson;

class PublicPicCallback implements ResponseCallback<String> {
    final OkGameSdk sdk;
    final Activity activity;

    PublicPicCallback(OkGameSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Logger.log("获取公众号图片码调用失败 = " + message);
        PrefsHelper.showMessage(this.activity, message);
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            Logger.log("获取公众号图片码调用成功 = " + result);
            PublicPicResponse response = new Gson().fromJson(result, PublicPicResponse.class);
            String publicPic = response.getPublicPic();
            Logger.log("publicPic  == " + publicPic);
            ApiService.getInstance().loadBitmap(this.activity, publicPic, new BitmapCallback(this));
        }
    }

}
