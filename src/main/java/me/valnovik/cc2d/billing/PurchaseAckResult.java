/*
 * Splits a handled batch of purchases into those consumed or acknowledged and those that were not,
 * as two public lists.
 */
package me.valnovik.cc2d.billing;

import java.util.List;

public class PurchaseAckResult {

    public List<PurchaseInfo> successes;
    public List<PurchaseInfo> failures;

    public PurchaseAckResult() {
    }

    public PurchaseAckResult(List<PurchaseInfo> successes, List<PurchaseInfo> failures) {
        this.successes = successes;
        this.failures = failures;
    }
}
