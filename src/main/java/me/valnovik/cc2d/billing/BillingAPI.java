/*
 * Billing operations the game calls. The long-running ones return a FutureTask, while
 * acknowledgement results arrive through the registered PurchaseAckListener.
 */
package me.valnovik.cc2d.billing;

import java.util.List;

import me.valnovik.cc2d.sdk.FutureTask;

public interface BillingAPI {

    void addPurchaseAckListener(PurchaseAckListener listener);

    void initialize();

    FutureTask<Void> ackPurchases(String productType);

    FutureTask<List<ProductInfo>> queryProducts(List<ProductInfo> products);

    FutureTask<Void> purchase(String accountId, String productId);
}
