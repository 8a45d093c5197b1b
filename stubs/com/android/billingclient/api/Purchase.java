// Stand-in for Play Billing (a billing service, not rebuilt here; it answers unpaid): an open purchase of one product,
// made only by a test's own call.
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    private final int purchaseState;
    private final String purchaseToken = UUID.randomUUID().toString();
    private final long purchaseTime = System.currentTimeMillis();
    boolean acknowledged;

    public Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return "GPA." + purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Always 1 here; Play Billing reports the quantity bought.
     */
    public int getQuantity() {
        return 1;
    }

    public List<String> getProducts() {
        return List.of(productId);
    }

    /**
     * Always null, as when no account id was set.
     */
    public AccountIdentifiers getAccountIdentifiers() {
        return null;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
