/*
 * Runs on the UI thread to pass an ad start event to the game's Unity Ads listener, and does
 * nothing when no listener is set.
 */
package com.EldaLio.payment;

class UnityAdsStartRunnable implements Runnable {
    final UnityAdsListenerImpl owner;
    final String placementId;

    UnityAdsStartRunnable(UnityAdsListenerImpl owner, String placementId) {
        this.owner = owner;
        this.placementId = placementId;
    }

    public void run() {
        if (this.owner.sdk.unityAdsListener != null) {
            this.owner.sdk.unityAdsListener.onUnityAdsStart(this.placementId);
        }
    }
}
