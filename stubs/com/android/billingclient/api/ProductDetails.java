// Stand-in for Play Billing (a billing service, not rebuilt here; it answers unpaid): a product named by its id; a
// subscription has one offer, whose token is "offer-" and the id.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Gives the id; Play Billing gives the name set for the product.
     */
    public String getName() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(productType) ? List.of(new SubscriptionOfferDetails("offer-" + productId)) : null;
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
