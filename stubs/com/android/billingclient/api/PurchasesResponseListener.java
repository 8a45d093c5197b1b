// Stand-in for Play Billing (a billing service, not rebuilt here; it answers unpaid): told of a client's answer.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
