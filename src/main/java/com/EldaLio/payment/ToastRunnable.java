/*
 * A Runnable that shows the given message as a short toast on PayManager's current activity.
 */
package com.EldaLio.payment;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final PayManager payManager;
    final String message;

    ToastRunnable(PayManager payManager, String message) {
        this.payManager = payManager;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.payManager.currentActivity, this.message, Toast.LENGTH_SHORT).show();
    }
}
