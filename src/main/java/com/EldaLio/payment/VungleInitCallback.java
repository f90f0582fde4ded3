/*
 * Handles Vungle initialization. On success it posts VungleInitRunnable to the activity's UI
 * thread, which registers listeners and preloads the given placements. On failure it only logs the
 * error message.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.VungleInitListener;

class VungleInitCallback implements VungleInitListener {
    final OkGameSdk sdk;
    final Activity activity;
    final String[] placementIds;

    VungleInitCallback(OkGameSdk sdk, Activity activity, String[] placementIds) {
        this.sdk = sdk;
        this.activity = activity;
        this.placementIds = placementIds;
    }

    public void onSuccess() {
        this.activity.runOnUiThread(new VungleInitRunnable(this));
    }

    public void onFailure(Throwable throwable) {
        Log.e("VungleSDK", "init  -->  onFailure : " + throwable.getMessage());
    }
}
