// Stand-in for the Google Play Billing Library: served only from Google's repository, unreachable
// here, and Play's billing service cannot be had.
package com.android.billingclient.api;

/**
 * The library's result also carries a debug message.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
