/*
 * Builds and starts a share chooser once the server returns a URL. The Url field is read from the
 * JSON reply, and shareType picks the target. Values 1 to 3 set a component, 4 turns the intent
 * into a VIEW of a URI scheme, and any other value leaves a plain SEND. The URL is appended to the
 * share text before it goes into the TEXT extra. A reply that is not JSON, or has no Url field, is
 * printed and nothing starts.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.utils.PrefsHelper;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ShareUrlCallback implements ResponseCallback<String> {
    final OkGameSdk sdk;
    final Activity activity;
    final int shareType;
    /**
     * Appended to in onSuccess, so the caller's builder is changed; two successful replies would
     * append two URLs.
     */
    final StringBuilder shareText;

    ShareUrlCallback(OkGameSdk sdk, Activity activity, int shareType, StringBuilder shareText) {
        this.sdk = sdk;
        this.activity = activity;
        this.shareType = shareType;
        this.shareText = shareText;
    }

    @Override
    public void onFailure(String message) {
        PrefsHelper.showMessage(this.activity, message);
    }

    @Override
    public void onSuccess(String result) {
        try {
            String url = new JSONObject(result).getString("Url");
            Intent intent = new Intent("android.intent.action.SEND");
            if (this.shareType == 1) {
                ComponentName component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(component);
            } else if (this.shareType == 2) {
                ComponentName component = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                intent.setComponent(component);
            } else if (this.shareType == 3) {
                ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(component);
            } else if (this.shareType == 4) {
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                // This URI is built before the URL is appended, so for type 4 the encoded content
                // holds only the original text.
                intent.setData(Uri.parse("sinaweibo://sendweibo?content=" + URLEncoder.encode(this.shareText.toString())));
            }
            if (!TextUtils.isEmpty(this.shareText)) {
                // For example, text "Play now" with url "u" gives "Play now,u", and empty text
                // gives just "u".
                this.shareText.append("," + url);
            } else {
                this.shareText.append(url);
            }
            // setType alone would clear the data, so setDataAndType keeps the data set above,
            // which is null except for type 4, and sets the MIME type.
            intent.setDataAndType(intent.getData(), "text/plain");
            intent.putExtra("android.intent.extra.TEXT", this.shareText.toString());
            intent.putExtra("android.intent.extra.TITLE", "标题");
            this.activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
