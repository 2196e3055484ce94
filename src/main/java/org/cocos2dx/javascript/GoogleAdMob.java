/*
 * Starts the Mobile Ads SDK with the given activity each time one is constructed.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class GoogleAdMob {
    public GoogleAdMob(Activity activity) {
        MobileAds.initialize(activity);
    }
}
