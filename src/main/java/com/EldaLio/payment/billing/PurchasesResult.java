/*
 * Holds the verified purchases of one query; PayClient always passes a list, empty when the query
 * failed.
 */
package com.EldaLio.payment.billing;

import java.util.List;

/** The owned purchases a query found. */
public class PurchasesResult {
    private final List<PayOrder> purchases;

    public PurchasesResult(List<PayOrder> purchases) {
        this.purchases = purchases;
    }

    public List<PayOrder> getAllPurchases() {
        return purchases;
    }
}
