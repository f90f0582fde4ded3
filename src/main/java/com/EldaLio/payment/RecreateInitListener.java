/*
 * Receives the billing setup result for a PayManager and records in its billingReady flag whether
 * the billing service came up, logging the store's message when it did not.
 */
package com.EldaLio.payment;

import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.utils.Logger;

class RecreateInitListener implements PayClient.OperationCallback {
    final PayManager payManager;

    RecreateInitListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onFinished(BillingResult result) {
        if (!result.isSuccess()) {
            this.payManager.billingReady = false;
            Logger.debug("" + result.getMessage());
            return;
        }
        this.payManager.billingReady = true;
        Logger.debug("");
    }
}
