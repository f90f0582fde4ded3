/*
 * Reports an ad error to the game's Unity Ads listener with the given placement id. The builder's
 * text is read only when this runs, so anything appended before then is included.
 */
package com.EldaLio.payment;

class UnityErrorRunnable implements Runnable {
    final OkGameSdk sdk;
    final String placementId;
    final StringBuilder errorMessage;

    UnityErrorRunnable(OkGameSdk sdk, String placementId, StringBuilder errorMessage) {
        this.sdk = sdk;
        this.placementId = placementId;
        this.errorMessage = errorMessage;
    }

    public void run() {
        if (sdk.unityAdsListener != null) {
            this.sdk.unityAdsListener.onUnityAdsError(this.placementId, this.errorMessage.toString());
        }
    }
}
