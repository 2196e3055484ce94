// Stand-in for Cocos2d-x's Cocos2dxHelper: the engine's Java library is on no registry here.
// There is no GL thread, so the task runs later on the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
