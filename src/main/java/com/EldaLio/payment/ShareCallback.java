/*
 * Turns the server's share reply into a share dialog. The JSON is parsed into a ShareResponse and
 * its content is stored on the sdk. Its title and image URL go to a ShareIntentHandler, which acts
 * on the target the user picks. A failure shows the message to the user; an empty reply, or one
 * that parses to null, shows nothing.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.EldaLio.net.model.ShareResponse;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.PrefsHelper;
import com.google.gson.Gson;

class ShareCallback implements ResponseCallback<String> {
    final OkGameSdk sdk;
    final Activity activity;

    ShareCallback(OkGameSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        PrefsHelper.showMessage(this.activity, message);
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            ShareResponse response = new Gson().fromJson(result, ShareResponse.class);
            if (response != null) {
                this.sdk.shareContent = response.getContent();
                String shareTitle = response.getTitle();
                String imgUrl = response.getImgUrl();
                // new StringBuilder throws NullPointerException on a null string, so the reply
                // must carry a title.
                StringBuilder shareText = new StringBuilder(shareTitle);
                CommonUtils.showShareDialog(this.activity, new ShareIntentHandler(this, shareText, imgUrl));
            }
        }
    }

}
