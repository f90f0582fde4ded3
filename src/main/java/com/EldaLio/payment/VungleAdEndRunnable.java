/*
 * Passes a Vungle ad end event to the game's listener, along with whether the view succeeded and
 * whether the call to action was clicked. It does not check the listener;
 * VungleAdEventListenerImpl posts it only when that listener is set.
 */
package com.EldaLio.payment;

class VungleAdEndRunnable implements Runnable {
    final VungleAdEventListenerImpl owner;
    final String placementId;
    final boolean wasSuccessfulView;
    final boolean wasCallToActionClicked;

    VungleAdEndRunnable(VungleAdEventListenerImpl owner, String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        this.owner = owner;
        this.placementId = placementId;
        this.wasSuccessfulView = wasSuccessfulView;
        this.wasCallToActionClicked = wasCallToActionClicked;
    }

    public void run() {
        this.owner.sdk.vungleAdListener.onAdEnd(this.placementId, this.wasSuccessfulView, this.wasCallToActionClicked);
    }
}
