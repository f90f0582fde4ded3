/*
 * Handles the reply to one share-address request for a given share type. A failure message appears
 * as a short toast on the stored activity, and nothing is shown when that activity is null. A
 * success is only written to the SDK log, together with the type and the reply.
 */
package com.EldaLio.payment;

import android.app.Activity;

import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.utils.Logger;
import com.EldaLio.utils.PrefsHelper;

/** The reply handler of requestShareUrl: logs the reply of the share address, shows a failure. */
class ShareRequestCallback implements ResponseCallback<String> {
    final OkGameSdk sdk;
    final Activity activity;
    final String type;

    ShareRequestCallback(OkGameSdk sdk, Activity activity, String type) {
        this.sdk = sdk;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(String message) {
        PrefsHelper.showMessage(this.activity, message);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("分享地址请求成功 " + this.type + " = " + result);
    }
}
