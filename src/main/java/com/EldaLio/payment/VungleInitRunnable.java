package com.EldaLio.payment;

import com.EldaLio.config.AppConfig;
import com.EldaLio.utils.Logger;

class VungleInitRunnable implements Runnable {
    final VungleInitCallback initParams;

    VungleInitRunnable(VungleInitCallback initParams) {
        this.initParams = initParams;
    }

    public void run() {
        AppConfig.vungleEnabled = true;
        this.initParams.sdk.vunglePub.clearAndSetEventListeners(this.initParams.sdk.vungleEventListener);

        int i = 0;
        while (true) {
            if (i >= this.initParams.placementIds.length) {
                return;
            }
            boolean playable = this.initParams.sdk.vunglePub.isAdPlayable(this.initParams.placementIds[i]);
            Logger.debug(this.initParams.placementIds[i] + " , " + playable);

            if (!playable) {
                this.initParams.sdk.vunglePub.loadAd(this.initParams.placementIds[i]);
            }
            i++;
        }
    }
}
