/*
 * Receives the outcome of an image load started by PublicPicCallback. A loaded bitmap is posted to
 * the UI thread for display, and an error message is shown to the user.
 */
package com.EldaLio.payment;

import android.graphics.Bitmap;

import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.utils.PrefsHelper;

class BitmapCallback implements ApiService.BitmapLoadCallback {
    final PublicPicCallback callback;

    BitmapCallback(PublicPicCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        this.callback.activity.runOnUiThread(new BitmapShowTask(this, bitmap));
    }

    @Override
    public void onError(String message) {
        PrefsHelper.showMessage(this.callback.activity, message);
    }
}
