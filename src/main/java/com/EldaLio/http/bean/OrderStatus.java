/*
 * A reply holder with getters only and no setters or constructor.
 */
package com.EldaLio.http.bean;

/** The order-status reply: status "0" paid, "1" pending. */
public class OrderStatus {
    private String status;
    private String billNo;

    public String getStatus() {
        return status;
    }

    public String getBillNo() {
        return billNo;
    }
}
