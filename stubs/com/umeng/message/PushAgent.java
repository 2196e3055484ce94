// Stand-in for Umeng's push agent: the real library is an AAR whose work is talking to Umeng's
// servers, which are not reachable here. It keeps each alias by its type and answers success.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    public static final String TAG = "UmengPush";
    private static PushAgent instance;
    private final Map<String, String> aliases = new HashMap<>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        Log.i(TAG, "setAlias " + type + "=" + alias);
        // Answered at once on the caller's thread, not later from Umeng's servers.
        callback.onMessage(true, "alias set");
    }
}
