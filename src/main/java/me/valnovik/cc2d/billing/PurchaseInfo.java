/*
 * Copies the fields the game needs out of a Play Billing Purchase into a plain object with public
 * fields.
 */
package me.valnovik.cc2d.billing;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;

public class PurchaseInfo {

    public String orderId;

    public String token;

    public long time;

    public int state;

    public int quantity;

    public String productId;

    public String accountId;

    public static PurchaseInfo from(Purchase purchase) {
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.orderId = purchase.getOrderId();
        purchaseInfo.token = purchase.getPurchaseToken();
        purchaseInfo.time = purchase.getPurchaseTime();
        purchaseInfo.state = purchase.getPurchaseState();
        purchaseInfo.quantity = purchase.getQuantity();
        // Only the first product id is kept, so a purchase holding several products is reported
        // under one of them.
        purchaseInfo.productId = purchase.getProducts().get(0);
        AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
        // The identifiers may be null, in which case accountId stays null.
        if (identifiers != null) {
            purchaseInfo.accountId = identifiers.getObfuscatedAccountId();
        }
        return purchaseInfo;
    }
}
