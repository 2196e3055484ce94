// Stand-in for the Google Play Billing Library: served only from Google's repository, unreachable
// here, and Play's billing service cannot be had.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
