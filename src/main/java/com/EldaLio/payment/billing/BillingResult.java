/*
 * Wraps a store response code and its text; isSuccess holds only for code 0.
 */
package com.EldaLio.payment.billing;

/** Outcome of a billing call: the store's response code (0 = OK) and a message. */
public class BillingResult {
    private static final String[] TEXTS = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
            "Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned"};
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public BillingResult(int response) {
        // Codes 0 to 8 index TEXTS, so 7 gives "Item Already Owned". Anything else, such as -1001
        // or 9, becomes "Unknown error " followed by the code.
        this(response, response >= 0 && response < TEXTS.length ? TEXTS[response] : "Unknown error " + response);
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public String getMessage() {
        return message;
    }
}
