/*
 * Receives Vungle ad events. When an ad ends, the placement is reloaded if it is no longer
 * playable, so the next show has an ad ready, and the end event is posted to the UI thread. Start
 * events are posted the same way. Both need a game listener and an activity. Unplayable and
 * availability events are ignored.
 */
package com.EldaLio.payment;

import android.support.annotation.NonNull;

import com.vungle.publisher.VungleAdEventListener;

class VungleAdEventListenerImpl implements VungleAdEventListener {
    final OkGameSdk sdk;

    VungleAdEventListenerImpl(OkGameSdk sdk) {
        this.sdk = sdk;
    }

    public void onAdEnd(@NonNull String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        if ((this.sdk.vunglePub != null) && (!this.sdk.vunglePub.isAdPlayable(placementId))) {
            this.sdk.vunglePub.loadAd(placementId);
        }

        if ((this.sdk.vungleAdListener != null) && (this.sdk.activity != null)) {
            this.sdk.activity.runOnUiThread(new VungleAdEndRunnable(this, placementId, wasSuccessfulView, wasCallToActionClicked));
        }
    }

    public void onAdStart(@NonNull String placementId) {
        if ((this.sdk.vungleAdListener != null) && (this.sdk.activity != null)) {
            this.sdk.activity.runOnUiThread(new VungleAdStartRunnable(this, placementId));
        }
    }

    public void onUnableToPlayAd(@NonNull String placementId, String msg) {
    }

    public void onAdAvailabilityUpdate(@NonNull String placementId, boolean available) {
    }
}
