/*
 * Carries out the share target picked in the share dialog. Each target method first checks that
 * the target app's package is installed, and otherwise shows a not-installed toast. The first
 * three targets start their activity with the share text, and the last opens a URI scheme. The
 * fourth instead passes the text, the image path and type 0 to OkGameSdk.reportShare and starts no
 * activity.
 */
package com.EldaLio.payment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.PrefsHelper;

import java.net.URLEncoder;

/**
 * One SEND intent is created per handler and reused by the SEND targets. Each method sets its own
 * component, type and extras before starting it; the microblog target starts its own VIEW intent.
 */
class ShareIntentHandler implements CommonUtils.ShareHandler {
    final ShareCallback callback;
    /**
     * The same builder ShareCallback created; each share reads it with toString, so it carries the
     * text as it stands at that moment.
     */
    final StringBuilder shareText;
    final String imagePath;
    /**
     * Reused across calls. A later target replaces the component and type, and putExtra overwrites
     * the TEXT extra, so no value from an earlier share carries over.
     */
    Intent shareIntent;

    ShareIntentHandler(ShareCallback callback, StringBuilder shareText, String imagePath) {
        this.callback = callback;
        this.shareText = shareText;
        this.imagePath = imagePath;
        this.shareIntent = new Intent("android.intent.action.SEND");
    }

    @Override
    public void shareToQQ() {
        if (this.callback.sdk.isPackageInstalled(this.callback.activity, "com.tencent.mobileqq")) {
            // An explicit component sends the intent straight to that activity with no chooser; if
            // the installed app lacks the activity, startActivityForResult throws
            // ActivityNotFoundException.
            ComponentName component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            this.shareIntent.setComponent(component);
            this.shareIntent.setType("text/plain");
            this.shareIntent.putExtra("android.intent.extra.TEXT", this.shareText.toString());
            // Request codes 16, 17, 18 and 20 are each used by one target only, so a result can be
            // matched to the target that produced it.
            this.callback.activity.startActivityForResult(this.shareIntent, 16);
            return;
        }
        PrefsHelper.showMessage(this.callback.activity, "手机未安装QQ");
    }

    @Override
    public void shareToQZone() {
        if (this.callback.sdk.isPackageInstalled(this.callback.activity, "com.qzone")) {
            ComponentName component = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
            this.shareIntent.setComponent(component);
            this.shareIntent.setType("text/plain");
            this.shareIntent.putExtra("android.intent.extra.TEXT", this.shareText.toString());
            this.callback.activity.startActivityForResult(this.shareIntent, 17);
            return;
        }
        PrefsHelper.showMessage(this.callback.activity, "手机未安装QQ空间");
    }

    @Override
    public void shareToWeChat() {
        if (this.callback.sdk.isPackageInstalled(this.callback.activity, "com.tencent.mm")) {
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            this.shareIntent.setComponent(component);
            this.shareIntent.setType("text/plain");
            this.shareIntent.putExtra("android.intent.extra.TEXT", this.shareText.toString());
            this.callback.activity.startActivityForResult(this.shareIntent, 18);
            return;
        }
        PrefsHelper.showMessage(this.callback.activity, "手机未安装微信");
    }

    @Override
    public void shareToMoments() {
        if (this.callback.sdk.isPackageInstalled(this.callback.activity, "com.tencent.mm")) {
            this.callback.sdk.reportShare(this.callback.activity, this.shareText.toString(), this.imagePath, 0);
            return;
        }
        PrefsHelper.showMessage(this.callback.activity, "手机未安装微信");
    }

    @Override
    public void shareToWeibo() {
        if (this.callback.sdk.isPackageInstalled(this.callback.activity, "com.sina.weibo")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // The one-argument URLEncoder.encode uses the default charset, which is UTF-8 on
            // Android; spaces become plus signs, so "a b" is sent as "a+b", and non-ASCII text
            // becomes percent-escaped bytes.
            String uri = "sinaweibo://sendweibo?content=" + URLEncoder.encode(this.shareText.toString());
            intent.setData(Uri.parse(uri));
            this.callback.activity.startActivityForResult(intent, 20);
            return;
        }
        PrefsHelper.showMessage(this.callback.activity, "手机未安装新浪微博");
    }
}
