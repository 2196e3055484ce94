/*
 * Wraps one BillingClient for in-app products, built on AppActivity.app with this object as the
 * purchase listener. Every public call goes through whenConnected, which runs the task at once
 * when connected or connects first. Results arrive on billing callbacks and go to the script side
 * through AppActivity.RunJS. A purchase started by pay has two reporting paths: failures before
 * the billing screen opens are sent from pay itself, while the outcome of that screen arrives in
 * onPurchasesUpdated.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play purchases for the game's scripts. Each call answers JS with the event named after it:
 * event_googlePay, event_gp_consumeOrder, event_gp_checkPurchase.
 */
public class GooglePay implements PurchasesUpdatedListener {
    /**
     * Built in the constructor from AppActivity.app, so that static must already be set when a
     * GooglePay is created.
     */
    private final BillingClient billingClient;

    public GooglePay() {
        billingClient = BillingClient.newBuilder(AppActivity.app)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /** Runs the task once connected; a failed connection answers the event with its code. */
    private void whenConnected(final String event, final Runnable task) {
        // When a connection already exists, the task runs at once and no second startConnection is
        // made.
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    task.run();
                } else {
                    AppActivity.RunJS(event, "" + result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Buys the product; the purchase's JSON, or the response code, reaches JS as event_googlePay. */
    public void pay(final Context context, final String productId) {
        // The product list holds only productId, so only the first SkuDetails entry is used to
        // launch the flow.
        whenConnected("event_googlePay", () -> billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(productId))
                        .setType(BillingClient.SkuType.INAPP)
                        .build(),
                (result, skuDetails) -> {
                    int code = result.getResponseCode();
                    // Three outcomes: OK with details launches the flow, OK with a null or empty
                    // list becomes ITEM_UNAVAILABLE, and any other query code passes through
                    // unchanged.
                    if (code == BillingResponseCode.OK && skuDetails != null && !skuDetails.isEmpty()) {
                        code = billingClient.launchBillingFlow((Activity) context,
                                BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build())
                                .getResponseCode();
                    } else if (code == BillingResponseCode.OK) {
                        code = BillingResponseCode.ITEM_UNAVAILABLE;
                    }
                    // When the flow launched with OK, nothing is sent here, because the outcome of
                    // the purchase screen reaches JS from onPurchasesUpdated instead.
                    if (code != BillingResponseCode.OK) AppActivity.RunJS("event_googlePay", "" + code);
                }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow sends its response code. A successful one sends each
        // purchase's JSON as its own event_googlePay, so a list of two purchases gives two events.
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                AppActivity.RunJS("event_googlePay", purchase.getOriginalJson());
            }
        } else {
            AppActivity.RunJS("event_googlePay", "" + result.getResponseCode());
        }
    }

    /** Consumes the purchase with this token; the response code reaches JS as event_gp_consumeOrder. */
    public void consumeOrder(final String purchaseToken) {
        whenConnected("event_gp_consumeOrder", () -> billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (result, token) -> AppActivity.RunJS("event_gp_consumeOrder", "" + result.getResponseCode())));
    }

    /** The owned purchases reach JS as a JSON array of their JSON, event_gp_checkPurchase. */
    public void checkPurchase() {
        whenConnected("event_gp_checkPurchase", () -> billingClient.queryPurchasesAsync(
                BillingClient.SkuType.INAPP,
                (result, purchases) -> {
                    // Each original JSON is already an object, so joining them with commas inside
                    // brackets makes a JSON array, and an empty list gives "[]".
                    List<String> owned = new ArrayList<>();
                    for (Purchase purchase : purchases) owned.add(purchase.getOriginalJson());
                    AppActivity.RunJS("event_gp_checkPurchase", "[" + TextUtils.join(",", owned) + "]");
                }));
    }
}
