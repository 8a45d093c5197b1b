/*
 * Plain holder for a product's id, type and display name, used both as query input for
 * queryProducts and as the summary it returns.
 */
package me.valnovik.cc2d.billing;

import com.android.billingclient.api.ProductDetails;

public class ProductInfo {

    public String productId;

    public String productType;

    public String name;

    public static ProductInfo from(ProductDetails productDetails) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.productId = productDetails.getProductId();
        productInfo.productType = productDetails.getProductType();
        productInfo.name = productDetails.getName();
        return productInfo;
    }
}
