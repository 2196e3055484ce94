// Stand-in for Google Mobile Ads: served only from Google's repository, unreachable here, and ad
// services are not rebuilt. It logs the initialisation.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static final String TAG = "MobileAds";

    public static void initialize(Context context) {
        Log.i(TAG, "initialize " + context.getPackageName());
    }
}
