/*
 * Runnable that BitmapCallback posts to the UI thread; it shows the loaded bitmap in the activity
 * held by the parent callback's PublicPicCallback.
 */
package com.EldaLio.payment;

import android.graphics.Bitmap;

import com.EldaLio.utils.CommonUtils;

class BitmapShowTask implements Runnable {
    final BitmapCallback parent;
    final Bitmap bitmap;

    BitmapShowTask(BitmapCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CommonUtils.showImage(this.parent.callback.activity, this.bitmap);
    }
}
