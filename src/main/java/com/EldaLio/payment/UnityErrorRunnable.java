package com.EldaLio.payment;

class UnityErrorRunnable implements Runnable {
    final OkGameSdk sdk;
    final String message;
    final StringBuilder builder;

    UnityErrorRunnable(OkGameSdk sdk, String message, StringBuilder builder) {
        this.sdk = sdk;
        this.message = message;
        this.builder = builder;
    }

    public void run() {
        if (sdk.unityAdsListener != null) {
            this.sdk.unityAdsListener.onUnityAdsError(this.message, this.builder.toString());
        }
    }
}
