/*
 * After Vungle starts, marks Vungle as enabled and replaces its event listeners with the SDK's
 * listener. It then checks each given placement and loads any that is not yet playable.
 */
package com.EldaLio.payment;

import com.EldaLio.config.AppConfig;
import com.EldaLio.utils.Logger;

class VungleInitRunnable implements Runnable {
    final VungleInitCallback owner;

    VungleInitRunnable(VungleInitCallback owner) {
        this.owner = owner;
    }

    public void run() {
        AppConfig.vungleEnabled = true;
        // Listeners are set before any loading, so events from these loads reach the SDK's
        // listener.
        this.owner.sdk.vunglePub.clearAndSetEventListeners(this.owner.sdk.vungleEventListener);

        int i = 0;
        while (true) {
            if (i >= this.owner.placementIds.length) {
                return;
            }
            boolean playable = this.owner.sdk.vunglePub.isAdPlayable(this.owner.placementIds[i]);
            Logger.debug(this.owner.placementIds[i] + " , " + playable);

            if (!playable) {
                this.owner.sdk.vunglePub.loadAd(this.owner.placementIds[i]);
            }
            i++;
        }
    }
}
