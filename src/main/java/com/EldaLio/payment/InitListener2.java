package com.EldaLio.payment;

import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.utils.Logger;

class InitListener2 implements PayClient.OperationCallback {
    final PayManager payManager;

    InitListener2(PayManager payManager) {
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
