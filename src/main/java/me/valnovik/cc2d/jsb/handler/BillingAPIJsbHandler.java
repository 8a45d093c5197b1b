/*
 * Connects billing requests from Jsb to the SDK billing API. The product query, purchase and
 * acknowledgement handlers read fields from the request, start an asynchronous SDK call, and hand
 * the finished task to Jsb.onRequestCompleted, which replies using the original request.
 * initialize also subscribes to purchase acknowledgements that the SDK reports on its own and
 * forwards each of them as a push message.
 */
package me.valnovik.cc2d.jsb.handler;

import java.util.ArrayList;

import me.valnovik.cc2d.billing.ProductInfo;
import me.valnovik.cc2d.billing.PurchaseAckResult;
import me.valnovik.cc2d.jsb.Jsb;
import me.valnovik.cc2d.jsb.JsbEvent;
import me.valnovik.cc2d.jsb.JsbRequest;
import me.valnovik.cc2d.jsb.JsbResponse;
import me.valnovik.cc2d.sdk.SDK;

public class BillingAPIJsbHandler
{
  private static void handlePurchase(final JsbRequest request)
  {
    final var accountId = request.getString("accountId");
    final var productId = request.getString("productId");

    SDK.get()
      .billingAPI()
      .purchase(accountId, productId)
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handlePurchaseAck(final JsbRequest request)
  {
    final var productType = request.getString("productType");

    SDK.get().billingAPI().ackPurchases(productType).addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handleQueryProducts(final JsbRequest request)
  {
    // Builds one ProductInfo per entry of the products array, copying only productId and
    // productType. An empty array yields an empty list, which is still passed to queryProducts.
    final var itemArr = request.getArr("products");
    final var items = new ArrayList<ProductInfo>();
    for (var i = 0; i < itemArr.size(); i++)
    {
      final var item = itemArr.getJSONObject(i);
      final var info = new ProductInfo();
      info.productId = item.getString("productId");
      info.productType = item.getString("productType");

      items.add(info);
    }

    SDK.get()
      .billingAPI()
      .queryProducts(items)
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void onPurchaseAck(final PurchaseAckResult result)
  {
    // A push answers no request, so it carries an empty id and the ack result as payload.
    Jsb.INSTANCE.send(JsbResponse.ok(JsbEvent.BILLING_PURCHASE_ACK_PUSH, "", result));
  }

  public static void initialize()
  {
    final var jsb = Jsb.INSTANCE;

    jsb.addListener(JsbEvent.BILLING_QUERY_PRODUCTS_REQ, request -> {
      handleQueryProducts(request);
    });

    jsb.addListener(JsbEvent.BILLING_PURCHASE_REQ, request -> {
      handlePurchase(request);
    });

    jsb.addListener(JsbEvent.BILLING_PURCHASE_ACK_REQ, request -> {
      handlePurchaseAck(request);
    });

    // This subscription delivers acknowledgements the SDK reports itself, not replies to
    // BILLING_PURCHASE_ACK_REQ.
    SDK.get()
      .billingAPI()
      .addPurchaseAckListener(result -> {
        onPurchaseAck(result);
      });
  }
}
