// Stand-in for Play Billing (a billing service, not rebuilt here; it answers unpaid): told of a client's answer.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
