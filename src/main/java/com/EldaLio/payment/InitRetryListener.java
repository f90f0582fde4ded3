/*
 * Handles the billing client's setup result. On failure it marks billing as not ready, logs the
 * message and asks PayManager to recreate the pay client. On success it marks billing as ready.
 */
package com.EldaLio.payment;

import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.utils.Logger;

class InitRetryListener implements PayClient.OperationCallback {
    final PayManager payManager;

    InitRetryListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onFinished(BillingResult result) {
        if (!result.isSuccess()) {
            this.payManager.billingReady = false;
            Logger.debug("" + result.getMessage());
            this.payManager.recreatePayClient();
            return;
        }
        this.payManager.billingReady = true;
        Logger.debug("");
    }
}
