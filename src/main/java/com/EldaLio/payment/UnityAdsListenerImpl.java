/*
 * Receives Unity Ads callbacks and forwards start, finish and error events to the UI thread as
 * runnables that call the game's ad listener; ready events are only logged. When the SDK has no
 * activity, the event is dropped, because there is no activity to post to.
 */
package com.EldaLio.payment;

import com.EldaLio.utils.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class UnityAdsListenerImpl implements IUnityAdsListener {
    final OkGameSdk sdk;

    UnityAdsListenerImpl(OkGameSdk sdk) {
        this.sdk = sdk;
    }

    public void onUnityAdsReady(String placementId) {
        Logger.debug("onUnityAdsReady  placementId ---> " + placementId);
    }

    public void onUnityAdsStart(String placementId) {
        if (this.sdk.activity != null) {
            this.sdk.activity.runOnUiThread(new UnityAdsStartRunnable(this, placementId));
        }
    }

    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (this.sdk.activity != null) {
            this.sdk.activity.runOnUiThread(new UnityAdsFinishRunnable(this, finishState, placementId));
        }
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        if (this.sdk.activity != null) {
            this.sdk.activity.runOnUiThread(new UnityAdsErrorRunnable(this, unityAdsError, message));
        }
    }
}
