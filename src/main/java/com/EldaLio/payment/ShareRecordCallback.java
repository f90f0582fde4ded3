/*
 * Receives the result of the share-record call and only logs it; neither success nor failure is
 * shown to the user or changes any state.
 */
package com.EldaLio.payment;

import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.utils.Logger;

class ShareRecordCallback implements ResponseCallback<String> {
    final OkGameSdk sdk;

    ShareRecordCallback(OkGameSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFailure(String message) {
        Logger.log("分享记录接口调用失败 = " + message);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("分享记录接口调用成功");
    }

}
