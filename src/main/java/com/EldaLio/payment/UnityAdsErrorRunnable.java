/*
 * Builds the text for a Unity Ads error and hands it to the game's ad listener, with "0" as the
 * placement id. Most error kinds add an empty prefix, two kinds get a fixed prefix, and any other
 * kind repeats the raw message. The raw message is then always appended after an arrow, so in the
 * default case the text reads "msg  --->  msg".
 */
package com.EldaLio.payment;

import com.unity3d.ads.UnityAds;

class UnityAdsErrorRunnable implements Runnable {
    final UnityAdsListenerImpl owner;
    final String message;
    final UnityAds.UnityAdsError error;

    UnityAdsErrorRunnable(UnityAdsListenerImpl owner, UnityAds.UnityAdsError error, String message) {
        this.owner = owner;
        this.error = error;
        this.message = message;
    }

    public void run() {
        StringBuilder errorMessage = new StringBuilder();
        switch (this.error) {
            case INIT_SANITY_CHECK_FAIL:
            case AD_BLOCKER_DETECTED:
            case FILE_IO_ERROR:
            case DEVICE_ID_ERROR:
            case SHOW_ERROR:
            case INITIALIZE_FAILED:
            case INTERNAL_ERROR:
            case INVALID_ARGUMENT:
                errorMessage.append("");
                break;
            case NOT_INITIALIZED:
                errorMessage.append("广告未初始化成功");
                break;
            case VIDEO_PLAYER_ERROR:
                errorMessage.append("视频播放出错");
                break;
            default:
                errorMessage.append(message);
        }
        errorMessage.append("  --->  " + message);

        if (this.owner.sdk.unityAdsListener != null) {
            this.owner.sdk.unityAdsListener.onUnityAdsError("0", errorMessage.toString());
        }
    }
}
