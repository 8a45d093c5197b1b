// Stand-in for Play Billing (a billing service, not rebuilt here; it answers unpaid): the client
// connects when asked and answers through its listeners later on the main looper. Product details
// come for whatever is asked (named by their id, a subscription with one offer); a launched
// billing flow (an intent with ACTION_BILLING_FLOW) ends with no payment; there are no open
// purchases unless a test's own call to addPurchase adds one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final String ACTION_BILLING_FLOW = "com.android.billingclient.api.BILLING_FLOW";

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Map<Purchase, String> openPurchases = new LinkedHashMap<>();
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(Builder builder) {
        purchasesUpdatedListener = builder.listener;
    }

    /**
     * The context is ignored; Play Billing's build throws without one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: an open purchase of the given product type, as if bought elsewhere. */
    public void addPurchase(String productType, Purchase purchase) {
        openPurchases.put(purchase, productType);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTING;
        main.post(() -> {
            connectionState = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(OK);
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    /**
     * Details come back for any id asked, even when not connected; Play Billing answers only for
     * products set up for the app.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        main.post(() -> listener.onProductDetailsResponse(OK, new QueryProductDetailsResult(details)));
    }

    /**
     * Starts an activity for ACTION_BILLING_FLOW instead of the Play purchase screen, and always
     * ends with USER_CANCELED; Play Billing ends with what the user chose.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingFlowParams.ProductDetailsParams product = params.getProductDetailsParamsList().get(0);
        activity.startActivity(new Intent(ACTION_BILLING_FLOW)
                .putExtra("productId", product.getProductDetails().getProductId())
                .putExtra("offerToken", product.getOfferToken())
                .putExtra("accountId", params.getObfuscatedAccountId()));
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "No payment"), null));
        return OK;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        openPurchases.forEach((purchase, type) -> {
            if (type.equals(params.getProductType())) {
                purchases.add(purchase);
            }
        });
        main.post(() -> listener.onQueryPurchasesResponse(OK, purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = find(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(resultFor(purchase)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = find(params.getPurchaseToken());
        openPurchases.remove(purchase);
        main.post(() -> listener.onConsumeResponse(resultFor(purchase), params.getPurchaseToken()));
    }

    private Purchase find(String token) {
        for (Purchase purchase : openPurchases.keySet()) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult resultFor(Purchase purchase) {
        return purchase != null ? OK : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored, and pending purchases change nothing.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds with no listener set; Play Billing throws when the purchases listener is missing.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
