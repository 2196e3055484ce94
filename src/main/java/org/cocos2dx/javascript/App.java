/*
 * Application subclass that, on creation, reads the UMENG_CHANNEL meta-data value from the app's
 * own manifest entry into the static channel, then gets the push agent instance; both statics then
 * live for the whole process.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.pm.PackageManager;

import com.umeng.message.PushAgent;

public class App extends Application {
    public static String channel;
    public static PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            channel = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mPushAgent = PushAgent.getInstance(this);
    }
}
