/*
 * Checks Google Play billing as the script sees it. A product query returns the products, and a
 * purchase is only launched for a product an earlier query returned. Acknowledging splits
 * purchases into successes and failures and pushes them under sdk.billing.purchase.ack.push. The
 * client connects on resume, acknowledges in-app purchases right away and is gone after destroy.
 * client() reaches the live client through SDK.get(), so it reflects whichever SDK the newest
 * activity built.
 */
package me.valnovik.cc2d.billing.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.valnovik.cc2d.AppActivity;
import me.valnovik.cc2d.GameScript;
import me.valnovik.cc2d.sdk.SDK;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingAPITest {
    /**
     * One in-app product and one subscription are queried, so each product type is tried once.
     */
    private static final String QUERY = "{'products':[{'productId':'csu_gems','productType':'inapp'},"
            + "{'productId':'sub_vip','productType':'subs'}]}";

    private static BillingClient client() {
        // The cast assumes the SDK's billing API is a GooglePlayBillingAPI. After destroy this
        // returns null.
        return ((GooglePlayBillingAPI) SDK.get().billingAPI()).client();
    }

    private static JSONObject lastPush(GameScript script) {
        JSONObject push = null;
        for (JSONObject r : script.received) {
            // This keeps the data of the last ack push, skipping replies and other events. It
            // stays null when no push came.
            push = "sdk.billing.purchase.ack.push".equals(r.getString("event")) ? r.getJSONObject("data") : push;
        }
        return push;
    }

    private static List<String> ids(JSONArray purchases) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            ids.add(purchases.getJSONObject(i).getString("productId"));
        }
        return ids;
    }

    @Test
    public void productQueryGivesTheProducts() throws Exception {
        JSONArray products = GameScript.start().call("sdk.billing.product.query.req", QUERY).getJSONArray("data");
        assertEquals(2, products.size());
        assertEquals("sub_vip", products.getJSONObject(1).getString("productId"));
        assertEquals("subs", products.getJSONObject(1).getString("productType"));
        // With nothing else to go on, a product's name is its id.
        assertEquals("sub_vip", products.getJSONObject(1).getString("name"));
    }

    @Test
    public void purchaseNeedsAQueriedProductAndLaunchesTheFlowUnpaid() throws Exception {
        GameScript script = GameScript.start();
        String buyGems = "{'accountId':'acc','productId':'csu_gems'}";
        // The product has not been queried yet, so the purchase fails before any flow starts.
        assertEquals("k_billing_product_not_found", script.call("sdk.billing.purchase.req", buyGems).getString("msg"));

        script.call("sdk.billing.product.query.req", QUERY);
        assertEquals(0, script.call("sdk.billing.purchase.req", buyGems).getIntValue("code"));
        Intent flow = script.nextStarted();
        assertEquals("csu_gems", flow.getStringExtra("productId"));
        assertEquals("acc", flow.getStringExtra("accountId"));
        // The in-app product's flow carries no offer token, while the subscription's flow carries
        // "offer-sub_vip".
        assertNull(flow.getStringExtra("offerToken"));
        script.call("sdk.billing.purchase.req", "{'accountId':'acc','productId':'sub_vip'}");
        assertEquals("offer-sub_vip", script.nextStarted().getStringExtra("offerToken"));
        // The four events are the reply to the first purchase, the query and the two purchases.
        // Launching a flow pushes nothing to the script.
        assertEquals(4, script.received.size());
    }

    @Test
    public void ackConsumesOrAcknowledgesByPrefixAndPushesTheOutcome() throws Exception {
        GameScript script = GameScript.start();
        for (String id : new String[] {"csu_gems", "ncsu_skin", "sub_vip", "gold"}) {
            // Four completed purchases are added under "inapp", whatever their name suggests.
            client().addPurchase("inapp", new Purchase(id, Purchase.PurchaseState.PURCHASED));
        }
        // This purchase is pending, so it is never acknowledged and lands in failures.
        client().addPurchase("inapp", new Purchase("csu_later", Purchase.PurchaseState.PENDING));
        // A subscription purchase is not returned by the "inapp" acknowledge, so it shows up in
        // neither list below.
        client().addPurchase("subs", new Purchase("sub_other", Purchase.PurchaseState.PURCHASED));

        assertEquals(0, script.call("sdk.billing.purchase.ack.req", "{'productType':'inapp'}").getIntValue("code"));
        JSONObject push = lastPush(script);
        assertEquals(List.of("csu_gems", "ncsu_skin", "sub_vip"), ids(push.getJSONArray("successes")));
        // "gold" fails although it is purchased, and "csu_later" fails because it is pending.
        assertEquals(List.of("gold", "csu_later"), ids(push.getJSONArray("failures")));

        script.call("sdk.billing.purchase.ack.req", "{'productType':'inapp'}");
        push = lastPush(script);
        assertEquals(List.of(), ids(push.getJSONArray("successes")));
        // On the second pass csu_gems no longer appears at all. ncsu_skin and sub_vip, which
        // succeeded before, now fail along with the first pass's failures.
        assertEquals(List.of("ncsu_skin", "sub_vip", "gold", "csu_later"), ids(push.getJSONArray("failures")));
    }

    @Test
    public void clientConnectsOnResumeAckingInAppPurchasesAndDisconnectsOnDestroy() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
        GameScript script = new GameScript(controller);
        client().addPurchase("inapp", new Purchase("csu_gems", Purchase.PurchaseState.PURCHASED));
        // After create alone, the client exists but has not connected.
        assertEquals(BillingClient.ConnectionState.DISCONNECTED, client().getConnectionState());
        controller.start().resume();
        script.awaitAds().settle();
        assertEquals(BillingClient.ConnectionState.CONNECTED, client().getConnectionState());
        // Resuming both connected the client and acknowledged the in-app purchase waiting on it,
        // pushing the outcome without any script request.
        assertEquals(List.of("csu_gems"), ids(lastPush(script).getJSONArray("successes")));
        controller.pause().stop().destroy();
        assertNull(client());
    }
}
