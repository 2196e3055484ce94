// Stand-in for OpenMediation's ad SDK: it is on no registry here, and ad services are not rebuilt.
package com.openmediation.sdk;

import android.app.Activity;
import android.util.Log;

public class OmAds {
    public static final String TAG = "OmAds";

    public static void onResume(Activity activity) {
        // Only logs; no lifecycle reaches any ad network.
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
