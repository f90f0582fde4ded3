/*
 * Handles a billing operation's result by setting PayManager's ready flag. Unlike
 * InitRetryListener, it does not rebuild the client on failure; instead it shows the player a
 * message asking them to restart the game.
 */
package com.EldaLio.payment;

import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;

class LaunchPayListener implements PayClient.OperationCallback {
    final PayManager payManager;


    LaunchPayListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onFinished(BillingResult result) {
        if (!result.isSuccess()) {
            this.payManager.billingReady = false;
            this.payManager.showMessage("未正确启动支付，请重新启动游戏");
            return;
        }
        this.payManager.billingReady = true;
        this.payManager.showMessage("");
    }
}
