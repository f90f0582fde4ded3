/*
 * Handles a query for purchases the pay client still holds. When the query succeeds and a pay
 * client exists, each non-null order that isNotRepeatedDealing approves is passed to
 * PayManager.queryOrder with its own product id and token. This is the same path a fresh purchase
 * takes in PurchaseResultListener.
 */
package com.EldaLio.payment;

import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.payment.billing.PayOrder;
import com.EldaLio.payment.billing.PurchasesResult;
import com.EldaLio.utils.Logger;

import java.util.List;

class UnconsumedPurchaseListener implements PayClient.PayListener {
    final PayManager payManager;

    UnconsumedPurchaseListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onQueryFinished(BillingResult result, PurchasesResult purchasesResult) {
        if ((result.isSuccess()) && (this.payManager.payClient != null)) {
            List<PayOrder> purchases = purchasesResult.getAllPurchases();
            // A null or empty list means there is nothing to process.
            if ((purchases != null) && (purchases.size() > 0)) {
                int size = purchases.size();
                for (int i = 0; ; i++) {
                    if (i >= size) {
                        break;
                    }
                    PayOrder purchase = purchases.get(i);
                    if (purchase != null) {
                        Logger.debug("支付完未消费的  " + purchase.toString());
                        if (this.payManager.isNotRepeatedDealing(purchase)) {
                            this.payManager.queryOrder(purchase, purchase.getProductId(), purchase.getToken());
                        }
                    }
                }
            }
        }
    }
}
