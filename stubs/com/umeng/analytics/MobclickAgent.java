// Stand-in for Umeng's analytics: the real library is an AAR whose work is sending to Umeng's
// servers, which are not reachable here. It logs what it would send.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "Umeng";

    /**
     * No session time is kept between onResume and onPause, unlike Umeng's agent.
     */
    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String id, Map<String, String> values) {
        Log.i(TAG, "onEvent " + id + " " + values);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff");
    }
}
