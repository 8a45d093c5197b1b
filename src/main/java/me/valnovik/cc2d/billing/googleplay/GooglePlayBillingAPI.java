/*
 * Implements BillingAPI on Google Play Billing. It owns one BillingClient, caches product details
 * fetched by queryProducts, and settles purchases by consuming or acknowledging them. initialize
 * must run first, since every other method uses the client it builds. New purchases and re-checked
 * ones both feed handlePurchases, which picks the action from the product id prefix and reports
 * each batch to the single PurchaseAckListener.
 */
package me.valnovik.cc2d.billing.googleplay;

import android.app.Activity;
import android.os.Build;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cocos.lib.GlobalObject;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.valnovik.cc2d.Message;
import me.valnovik.cc2d.billing.BillingAPI;
import me.valnovik.cc2d.billing.ProductInfo;
import me.valnovik.cc2d.billing.PurchaseAckListener;
import me.valnovik.cc2d.billing.PurchaseAckResult;
import me.valnovik.cc2d.billing.PurchaseInfo;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.FutureTaskImpl;
import me.valnovik.cc2d.sdk.SDKException;

public class GooglePlayBillingAPI implements BillingAPI {

    // The product id prefix decides whether a purchase is consumed or acknowledged
    private static final String PRODUCT_ID_CONSUMABLE = "csu_";
    /**
     * Checked as prefixes; "ncsu_x" does not begin with "csu_", so the consumable and
     * non-consumable prefixes never overlap.
     */
    private static final String PRODUCT_ID_NON_CONSUMABLE = "ncsu_";
    private static final String PRODUCT_ID_SUBSCRIPTION = "sub_";

    /**
     * Receives the results of purchases started by launchBillingFlow. Any non-OK code, including a
     * user cancel, is dropped without a report, while OK results are settled like re-checked
     * purchases.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            handlePurchases(list);
        }
    };

    /**
     * Built by initialize and set to null by disconnect.
     */
    private BillingClient client;
    /**
     * Filled by queryProducts and read by purchase; entries are overwritten per product id and
     * never removed.
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Only one listener is held; addPurchaseAckListener replaces any earlier one.
     */
    private PurchaseAckListener purchaseAckListener;

    /**
     * Wraps the callback-based acknowledge call in a FutureTask that yields the same purchase on
     * OK, and otherwise an SDKException carrying the debug message and response code.
     * Acknowledging leaves the item owned, which fits non-consumables and subscriptions.
     */
    private FutureTask<Purchase> acknowledgePurchase(Purchase purchase) {
        FutureTaskImpl<Purchase> task = new FutureTaskImpl<>();
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        AcknowledgePurchaseResponseListener listener = result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                task.onSuccess(purchase);
            } else {
                task.onFailure(new SDKException(result.getDebugMessage(), result.getResponseCode()));
            }
        };
        client.acknowledgePurchase(params, listener);
        return task;
    }

    /**
     * Same shape as acknowledgePurchase, but consuming releases the item so the product can be
     * bought again. The token passed to the listener goes unused because the task already holds
     * the purchase.
     */
    private FutureTask<Purchase> consumePurchase(Purchase purchase) {
        FutureTaskImpl<Purchase> task = new FutureTaskImpl<>();
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = (result, purchaseToken) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                task.onSuccess(purchase);
            } else {
                task.onFailure(new SDKException(result.getDebugMessage(), result.getResponseCode()));
            }
        };
        client.consumeAsync(params, listener);
        return task;
    }

    /**
     * Settles a batch of purchases and reports it once. Purchases already acknowledged or not in
     * the PURCHASED state, such as pending ones, fail. Ids starting with csu_ are consumed, ncsu_
     * and sub_ ids are acknowledged, and anything else fails with BILLING_PRODUCT_TYPE_ERR. With
     * csu_gems, sub_vip and a pending purchase, the report is sent by whichever listener brings
     * success plus failure to 3. A null or empty list sends no report.
     */
    private void handlePurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        List<PurchaseInfo> success = new ArrayList<>();
        List<PurchaseInfo> failure = new ArrayList<>();
        // Fixed before any task starts, so the completion check compares against the full batch;
        // each call gets its own success and failure lists, so batches never mix.
        final int count = purchases.size();
        for (Purchase purchase : purchases) {
            PurchaseInfo info = PurchaseInfo.from(purchase);
            FutureTask<Purchase> futureTask;

            // Purchases that are not open fail through a task too, so the report below always comes
            String productId = purchase.getProducts().get(0);
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged()) {
                futureTask = FutureTask.failure(Message.UNKNOWN_ERROR);
            } else if (isConsumable(productId)) {
                futureTask = consumePurchase(purchase);
            } else if (isNonConsumable(productId) || isSubscription(productId)) {
                futureTask = acknowledgePurchase(purchase);
            } else {
                futureTask = FutureTask.failure(Message.BILLING_PRODUCT_TYPE_ERR);
            }

            // The listener only records and counts; a failed purchase is not retried here.
            futureTask.addListener(task -> {
                if (task.isSuccessful()) {
                    success.add(info);
                } else {
                    failure.add(info);
                }

                // Report once every purchase has been settled
                if (count == success.size() + failure.size()) {
                    if (purchaseAckListener != null) {
                        purchaseAckListener.onComplete(new PurchaseAckResult(success, failure));
                    }
                }
            });
        }
    }

    private static boolean isConsumable(String productId) {
        return productId.startsWith(PRODUCT_ID_CONSUMABLE);
    }

    private static boolean isNonConsumable(String productId) {
        return productId.startsWith(PRODUCT_ID_NON_CONSUMABLE);
    }

    private static boolean isSubscription(String productId) {
        return productId.startsWith(PRODUCT_ID_SUBSCRIPTION);
    }

    /**
     * Queries the purchases the store still holds for the given type
     * (BillingClient.ProductType.INAPP or SUBS) and passes them to handlePurchases. The task
     * succeeds once the query is OK and the batch has started, not when each purchase settles;
     * those outcomes reach the PurchaseAckListener. A failed query fails the task with its
     * response code and sends no report.
     */
    @Override
    public FutureTask<Void> ackPurchases(String productType) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
        client.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    task.onFailure(new SDKException(billingResult.getDebugMessage(), billingResult.getResponseCode()));
                    return;
                }
                handlePurchases(list);
                task.onSuccess(null);
            }
        });
        return task;
    }

    @Override
    public void addPurchaseAckListener(PurchaseAckListener listener) {
        purchaseAckListener = listener;
    }

    /**
     * Package-private access to the current client, which is null before initialize and after
     * disconnect.
     */
    BillingClient client() {
        return client;
    }

    /**
     * Brings the client to a connected state, then re-checks in-app purchases only. A client that
     * is not DISCONNECTED (connected, connecting or closed) skips setup and runs the check
     * directly. After setup, OK triggers the check, SERVICE_DISCONNECTED retries at once, and any
     * other code stops without a check. A later service drop calls connect again.
     */
    void connect() {
        if (client.getConnectionState() != BillingClient.ConnectionState.DISCONNECTED) {
            ackPurchases(BillingClient.ProductType.INAPP);
            return;
        }

        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                connect();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    ackPurchases(BillingClient.ProductType.INAPP);
                } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    connect();
                }
            }
        });
    }

    /**
     * The null check makes a second call, or a call before initialize, do nothing. Afterwards no
     * client exists until initialize builds a new one.
     */
    void disconnect() {
        if (client == null) {
            return;
        }
        client.endConnection();
        client = null;
    }

    /**
     * Builds the client with pending purchases enabled for one-time products and prepaid plans.
     * From Android Q (API 29) the per-activity lifecycle callbacks connect on each resume; earlier
     * versions connect once here.
     */
    @Override
    public void initialize() {
        client = BillingClient.newBuilder(GlobalObject.getContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .enablePrepaidPlans()
                        .build())
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GlobalObject.getActivity().registerActivityLifecycleCallbacks(new DefaultActivityLifecycleCallbacks());
        } else {
            connect();
        }
    }

    /**
     * Opens the Play purchase screen for a product already cached by queryProducts, tagging it
     * with accountId; an uncached id fails at once with BILLING_PRODUCT_NOT_FOUND. The task
     * reflects only whether the flow launched, because the purchase itself comes back through
     * purchasesUpdatedListener.
     */
    @Override
    public FutureTask<Void> purchase(String accountId, String productId) {
        ProductDetails productDetails = productDetailsMap.get(productId);
        if (productDetails == null) {
            return FutureTask.failure(Message.BILLING_PRODUCT_NOT_FOUND);
        }

        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // Subscriptions need an offer token, and the first listed offer is always used: for a SUBS
        // product with offers [a, b], the token of a is sent.
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())
                && productDetails.getSubscriptionOfferDetails() != null
                && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            builder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(builder.build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(accountId)
                .build();

        // launchBillingFlow needs the UI thread and the current activity, so both the call and the
        // task's completion happen there.
        GlobalObject.runOnUiThread(() -> {
            final Activity activity = GlobalObject.getActivity();
            final BillingResult result = client.launchBillingFlow(activity, billingFlowParams);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                task.onSuccess(null);
            } else {
                task.onFailure(new SDKException(result.getDebugMessage(), result.getResponseCode()));
            }
        });
        return task;
    }

    /**
     * Asks Play for the details of the given products, caches each returned ProductDetails by id
     * for purchase, and returns their summaries. Products Play does not return are left out
     * instead of failing the task, so three requested ids may come back as two entries.
     */
    @Override
    public FutureTask<List<ProductInfo>> queryProducts(List<ProductInfo> products) {
        FutureTaskImpl<List<ProductInfo>> task = new FutureTaskImpl<>();

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (ProductInfo product : products) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.productId)
                    .setProductType(product.productType)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        client.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    task.onFailure(new SDKException(billingResult.getDebugMessage(), billingResult.getResponseCode()));
                } else {
                    List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                    List<ProductInfo> result = new ArrayList<>();
                    for (ProductDetails productDetails : productDetailsList) {
                        productDetailsMap.put(productDetails.getProductId(), productDetails);
                        result.add(ProductInfo.from(productDetails));
                    }
                    task.onSuccess(result);
                }
            }
        });

        return task;
    }
}
