// Stand-in for the Google Play Billing Library: served only from Google's repository, unreachable
// here, and Play's billing service cannot be had. A purchase of one product, with a new token.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.UUID;

public class Purchase {
    /**
     * The token is random here, whereas the library's Purchase reads the token Play issued from
     * its JSON.
     */
    private final String purchaseToken = UUID.randomUUID().toString();
    private final String originalJson;

    Purchase(String productId) {
        originalJson = "{\"productId\":" + JSONObject.quote(productId) + ",\"purchaseToken\":\""
                + purchaseToken + "\",\"purchaseState\":1}";
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
