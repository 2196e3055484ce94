// Stand-in for Cocos2d-x's JS bridge: there is no JS engine here, so each script is logged, not run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JS";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
