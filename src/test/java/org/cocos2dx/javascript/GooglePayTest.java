/*
 * Tests the Google Play purchase cycle through doFunction against the billing library of the test
 * build. Its completeNextPurchase makes the next purchase flow succeed, where it would otherwise
 * end as cancelled.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class GooglePayTest extends AppTestBase {
    @Test
    public void googlePayUnpaidIsCancelled() {
        AppActivity.doFunction("googlePay", "coins_100");
        // Without completeNextPurchase the flow ends as USER_CANCELED, which is sent as its
        // number.
        assertEvents("event_googlePay", "" + BillingResponseCode.USER_CANCELED);
    }

    @Test
    public void purchaseIsOwnedUntilConsumed() throws Exception {
        BillingClient.completeNextPurchase();
        AppActivity.doFunction("googlePay", "coins_100");
        JSONObject purchase = new JSONObject(lastEvent("event_googlePay"));
        assertEquals("coins_100", purchase.getString("productId"));

        AppActivity.doFunction("gp_checkPurchase", "");
        JSONArray owned = new JSONArray(lastEvent("event_gp_checkPurchase"));
        // Until the purchase is consumed, the owned list holds the same JSON as the purchase
        // event.
        assertEquals(purchase.toString(), owned.getJSONObject(0).toString());

        String token = purchase.getString("purchaseToken");
        AppActivity.doFunction("gp_consumeOrder", token);
        // Consuming the same token twice gives OK then ITEM_NOT_OWNED, and afterwards nothing is
        // owned.
        AppActivity.doFunction("gp_consumeOrder", token);
        assertEvents("event_gp_consumeOrder", "" + BillingResponseCode.OK, "" + BillingResponseCode.ITEM_NOT_OWNED);
        AppActivity.doFunction("gp_checkPurchase", "");
        assertEquals("[]", lastEvent("event_gp_checkPurchase"));
    }
}
