/*
 * Posted to the UI thread once an order reports as paid. It passes the order's bill number to the
 * game's payment callback, if one is registered.
 */
package com.EldaLio.payment;

import com.EldaLio.http.bean.OrderStatus;

class OrderPaySuccessRunnable implements Runnable {
    final OrderStatusCallback owner;
    final OrderStatus result;

    OrderPaySuccessRunnable(OrderStatusCallback owner, OrderStatus result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        if (this.owner.sdk.paymentCallback != null) {
            this.owner.sdk.paymentCallback.paySuccess(this.result.getBillNo());
        }
    }
}
