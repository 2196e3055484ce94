// Stand-in for AppsFlyer's attribution library: the real one is an AAR whose work is sending to
// AppsFlyer's servers, which are not reachable here. It logs each event with the user id.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    public static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        Log.i(TAG, "logEvent " + name + " " + values + " user=" + customerUserId);
    }
}
