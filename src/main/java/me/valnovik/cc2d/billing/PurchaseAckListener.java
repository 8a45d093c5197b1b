/*
 * Receives the success and failure lists once a purchase batch settles.
 */
package me.valnovik.cc2d.billing;

@FunctionalInterface
public interface PurchaseAckListener {
    void onComplete(PurchaseAckResult purchaseAckResult);
}
