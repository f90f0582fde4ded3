package com.EldaLio.payment;

class VungleAdEndRunnable implements Runnable {
    final VungleAdEventListenerImpl owner;
    final String placementId;
    final boolean completed;
    final boolean skipped;

    VungleAdEndRunnable(VungleAdEventListenerImpl owner, String placementId, boolean completed, boolean skipped) {
        this.owner = owner;
        this.placementId = placementId;
        this.completed = completed;
        this.skipped = skipped;
    }

    public void run() {
        this.owner.sdk.vungleAdListener.onAdEnd(this.placementId, this.completed, this.skipped);
    }
}
