// Stand-in for com.android.billingclient.api.Purchase of Google Play Billing. Made only by
// BillingClient's test calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    final String productId;
    final int purchaseState;
    final String purchaseToken;
    boolean acknowledged;

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        // The token follows from productId alone, so two purchases of one product share it, unlike
        // Play Billing's unique tokens.
        this.purchaseToken = "token-" + productId;
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        products.add(productId);
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
