/*
 * Handles the outcome of launching a purchase flow. On failure it shows the billing message, with
 * an already-owned item handled separately. On success, an order that isNotRepeatedDealing
 * approves is passed to PayManager.queryOrder, using the product id from the original request
 * rather than from the order.
 */
package com.EldaLio.payment;

import android.text.TextUtils;

import com.EldaLio.net.model.PayRequest;
import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.payment.billing.PayOrder;

class PurchaseResultListener implements PayClient.PurchaseCallback {
    final PayManager payManager;
    final PayRequest productHolder;

    PurchaseResultListener(PayManager payManager, PayRequest productHolder) {
        this.payManager = payManager;
        this.productHolder = productHolder;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PayOrder purchase) {
        if (!result.isSuccess()) {
            String message = result.getMessage();
            if (!TextUtils.isEmpty(message)) {
                // The match is a substring test on the billing message text; a null or empty
                // message shows nothing at all.
                if (message.contains("Item Already Owned")) {
                    this.payManager.showMessage("");
                } else {
                    this.payManager.showMessage(result.getMessage());
                }
            }
            return;
        }
        if ((purchase != null) &&
                (this.payManager.isNotRepeatedDealing(purchase))) {
            this.payManager.queryOrder(purchase, this.productHolder.getProduct().getProductId(), purchase.getToken());
        }
    }
}
