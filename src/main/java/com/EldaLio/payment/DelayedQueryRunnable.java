/*
 * Posted work that queries order status, passing true and a 5000 ms delay.
 */
package com.EldaLio.payment;

class DelayedQueryRunnable implements Runnable {
    final OkGameSdk sdk;

    DelayedQueryRunnable(OkGameSdk sdk) {
        this.sdk = sdk;
    }

    public void run() {
        this.sdk.queryOrderStatus(true, 5000L);
    }
}
