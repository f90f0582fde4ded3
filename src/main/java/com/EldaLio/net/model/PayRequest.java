/*
 * Immutable value pairing a store product id with a payload string; the id is wrapped in a nested
 * Product whose constructor is package-private, so only code in this package creates one.
 */
package com.EldaLio.net.model;

/** A purchase asked of the store: product and payload. */
public class PayRequest {
    private final Product product;
    private final String payload;

    public PayRequest(String productId, String payload) {
        this.product = new Product(productId);
        this.payload = payload;
    }

    public Product getProduct() {
        return product;
    }

    public String getPayload() {
        return payload;
    }

    public static class Product {
        private final String productId;

        Product(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }
    }
}
