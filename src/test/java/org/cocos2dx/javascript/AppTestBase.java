/*
 * Shared setup for the Robolectric tests: each test starts with AppActivity's statics reset and a
 * fresh AppActivity launched and set up from the manifest's launch intent. Static helpers read
 * results back. logged idles the main looper and collects log messages by tag, events narrows the
 * bridge's logged scripts to the values of one custom event, and answer replies to the last
 * activity started for result. launchIntent also prepares the package manager, bitmap decoding and
 * external storage before building the intent, and AppHost reuses it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity from the manifest, as a device does, and reads what reaches JS. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application application;
    /**
     * Controller of the activity launched before each test; tests drive pause and new intents
     * through it.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    /** The manifest's launch intent, with the link as its data when there is one. */
    static Intent launchIntent(String link) {
        Application application = RuntimeEnvironment.getApplication();
        // A device always gives an installed package's signature; Robolectric's package has none.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[] {new Signature("0a1b2c")};
        // As on a device, a file that does not decode gives no bitmap, and the card is mounted.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The intent is built from the launcher activity declared in the manifest, not from a
        // class named here, which AppHost relies on.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (link != null) launch.setData(Uri.parse(link));
        return launch;
    }

    static ActivityController<AppActivity> launch(String link) {
        // setup runs create, start, post-create, resume and visible, so the activity is resumed on
        // return.
        return Robolectric.buildActivity(AppActivity.class, launchIntent(link)).setup();
    }

    @Before
    public void launchApp() throws Exception {
        // AppActivity's statics outlive a test, as they outlive an activity on a device.
        AppActivity.h52AppParam = "";
        // shareParam is private, so reflection clears it, and the field name here must match
        // AppActivity's.
        Field shareParam = AppActivity.class.getDeclaredField("shareParam");
        shareParam.setAccessible(true);
        shareParam.set(null, null);
        application = RuntimeEnvironment.getApplication();
        // The reset comes before the launch, so the new activity starts without values left by an
        // earlier test.
        controller = launch(null);
        activity = controller.get();
    }

    /** Answers the last activity started for result, as the other app would. */
    static void answer(int resultCode, String... extras) {
        // Answers through AppActivity.app rather than the activity field, so the reply reaches
        // whichever activity the code under test stored there.
        ShadowActivity shadow = shadowOf(AppActivity.app);
        Intent data = new Intent();
        // Extras pair up as key then value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) data.putExtra(extras[i], extras[i + 1]);
        // getNextStartedActivityForResult removes the request, so each call answers a different
        // one. With none pending it returns null and the .intent access throws.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
    }

    /** Writes a small PNG that decodes. */
    static File writeImage(String name) throws IOException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4 by 4 bitmap at quality 100; since launchIntent disallows invalid image data,
            // only real PNG bytes like these decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** Every message logged under the tag, once the main looper's pending tasks have run. */
    static List<String> logged(String tag) {
        // Idling first lets work posted to the main thread log its messages before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** The values that the event reached JS with, in order. */
    static List<String> events(String name) {
        // Each event is logged as a dispatchCustomEvent script. For name x and value v, the
        // substring drops the prefix up to "('x','" and the last three characters (a script ending
        // "');"), leaving v.
        String start = "cc.eventManager.dispatchCustomEvent('" + name + "','";
        List<String> values = new ArrayList<>();
        for (String script : logged(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (script.startsWith(start)) values.add(script.substring(start.length(), script.length() - 3));
        }
        return values;
    }

    static String lastEvent(String name) {
        List<String> values = events(name);
        // Returns null rather than throwing when the event never reached JS.
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    static void assertEvents(String name, String... values) {
        // Both order and count matter, so passing no values asserts that the event never reached
        // JS.
        assertEquals(List.of(values), events(name));
    }
}
