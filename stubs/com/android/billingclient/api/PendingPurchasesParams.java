// Stand-in for Play Billing (a billing service, not rebuilt here; it answers unpaid): pending purchases are accepted and
// change nothing here.
package com.android.billingclient.api;

public class PendingPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public Builder enablePrepaidPlans() {
            return this;
        }

        /**
         * Both switches are ignored and change nothing.
         */
        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
