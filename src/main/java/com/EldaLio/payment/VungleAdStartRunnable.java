/*
 * Passes a Vungle ad start event to the game's listener. It expects that listener to be set, which
 * VungleAdEventListenerImpl checks before posting it.
 */
package com.EldaLio.payment;

class VungleAdStartRunnable implements Runnable {
    final VungleAdEventListenerImpl owner;
    final String placementId;

    VungleAdStartRunnable(VungleAdEventListenerImpl owner, String placementId) {
        this.owner = owner;
        this.placementId = placementId;
    }

    public void run() {
        this.owner.sdk.vungleAdListener.onAdStart(this.placementId);
    }
}
