/*
 * Receives the bill number of a payment that was reported as successful.
 */
package com.EldaLio.common;

public interface IPaymentCallback {
    void paySuccess(String billNo);
}
