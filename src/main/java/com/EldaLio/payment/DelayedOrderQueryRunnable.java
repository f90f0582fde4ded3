/*
 * Runs a scheduled re-query of an order's status, passing false and 30000 ms. When the delay that
 * scheduled this run was already 30000 ms or more, it also clears the global order-checking flag
 * and bill number.
 */
package com.EldaLio.payment;

import com.EldaLio.config.AppConfig;

class DelayedOrderQueryRunnable implements Runnable {
    final OrderStatusCallback owner;

    DelayedOrderQueryRunnable(OrderStatusCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.sdk.queryOrderStatus(false, 30000L);
        if (this.owner.delayMillis >= 30000) {
            AppConfig.isCheckingOrder = false;
            AppConfig.checkingBillNo = "";
        }
    }
}
