/*
 * Maps a Unity Ads finish state to the game's ad listener. ERROR reports an error with a fixed
 * message for the placement, COMPLETED and SKIPPED report those events, and any other state does
 * nothing. Each call is skipped when no listener is set.
 */
package com.EldaLio.payment;

import com.unity3d.ads.UnityAds;

class UnityAdsFinishRunnable implements Runnable {
    final UnityAdsListenerImpl owner;
    final String placementId;
    final UnityAds.FinishState state;

    UnityAdsFinishRunnable(UnityAdsListenerImpl owner, UnityAds.FinishState finishState, String placementId) {
        this.owner = owner;
        this.state = finishState;
        this.placementId = placementId;
    }

    public void run() {
        switch (this.state) {
            // default is written first, but Java still matches the named cases before falling back
            // to it.
            default:
                return;
            case ERROR:

                if (this.owner.sdk.unityAdsListener != null) {
                    this.owner.sdk.unityAdsListener.onUnityAdsError(this.placementId, "广告没有成功播放");
                }

                break;
            case COMPLETED:
                if (this.owner.sdk.unityAdsListener != null) {
                    this.owner.sdk.unityAdsListener.onUnityAdsCompleted(this.placementId);
                }

                break;
            case SKIPPED:
                if (this.owner.sdk.unityAdsListener != null) {
                    this.owner.sdk.unityAdsListener.onUnityAdsSkipped(this.placementId);
                }
                break;
        }
    }
}
