/*
 * Tests of AppActivity's static device helpers, each called as the scripts call it and checked
 * through Robolectric's shadows: started intents, toasts, broadcasts, the content resolver, the
 * vibrator, the clipboard and files on disk. The private helpers make the shadow package manager
 * report an app as installed, or as able to handle an intent. The same call can then be run before
 * and after, and its fallback path compared.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

public class DeviceJobsTest extends AppTestBase {
    private ShadowPackageManager packageManager() {
        return shadowOf(application.getPackageManager());
    }

    /**
     * Registers an activity for the package with a MAIN/LAUNCHER filter, which is enough for the
     * install checks in weChatAndQQFollowTheInstalledApps to find it.
     */
    private void installWithLauncher(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager().addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager().addIntentFilterForActivity(main, launcher);
    }

    /** Lets an activity of that package take the intent. */
    private void resolve(Intent intent, String packageName) {
        // Names the activity package.Main, the same form installWithLauncher uses.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        packageManager().addResolveInfoForIntent(intent, info);
    }

    private Intent nextStarted() {
        // Removes the intent from the queue, so each call returns the next one, or null when none
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareTextAndImageReportTheChooserAnswer() {
        AppActivity.shareText("Invite", "Hello");
        // peek leaves the request queued so that answer can still take it.
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The text share uses request code 801 and the image share 802. RESULT_OK (-1) and
        // RESULT_CANCELED (0) reach JS as those same numbers.
        assertEquals(801, started.requestCode);
        answer(Activity.RESULT_OK);
        AppActivity.shareImage("file:///sdcard/a.png");
        assertEquals(802, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        answer(Activity.RESULT_CANCELED);
        assertEvents("event_shareText", "-1");
        assertEvents("event_shareImage", "0");
    }

    @Test
    public void getVersionCodeSendsTheManifestVersion() {
        // Version code 1 comes from the test manifest; the call both returns it and logs exactly
        // one script for the bridge.
        assertEquals(1, AppActivity.getVersionCode());
        assertEquals(List.of("androidVersionCode=1"), logged(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void getVersionCodeSendsBsIdFromTheApk() throws Exception {
        // A stand-alone zip whose only entry is assets/a_koba_12. Pointing sourceDir at it makes
        // getVersionCode also send bsId=koba_12, the entry name after its a_ prefix.
        File apk = new File(application.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/a_koba_12"));
            zip.closeEntry();
        }
        activity.getApplicationInfo().sourceDir = apk.getPath();
        AppActivity.getVersionCode();
        assertEquals(List.of("androidVersionCode=1", "bsId=koba_12"), logged(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void openApplicationMarketFallsBackToTheBrowser() {
        // checkActivities makes starting an unresolved intent throw, so only intents given a
        // resolve entry can start.
        shadowOf(application).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/app"));
        resolve(browser, "com.browser");
        // With only the browser resolving, the market link is skipped and the web URL starts; once
        // the market intent resolves too, it is chosen instead.
        AppActivity.openApplicationMarket("com.game", "https://example.com/app");
        assertEquals(browser.getData(), nextStarted().getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game"));
        resolve(market, "com.store");
        AppActivity.openApplicationMarket("com.game", "https://example.com/app");
        assertEquals(market.getData(), nextStarted().getData());
    }

    @Test
    public void googleGradeTriesTheStoreAppThenTheWebPage() {
        // Nothing resolves yet, so googleGrade starts nothing rather than failing.
        AppActivity.googleGrade();
        assertNull(nextStarted());
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=org.cocos2dx.javascript"));
        resolve(web, "com.browser");
        AppActivity.googleGrade();
        assertEquals(web.getData(), nextStarted().getData());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.cocos2dx.javascript"))
                .setPackage("com.android.vending");
        resolve(store, "com.android.vending");
        AppActivity.googleGrade();
        // Once the store package can take the market link, the started intent is tied to that
        // package rather than opening the web page.
        assertEquals("com.android.vending", nextStarted().getPackage());
    }

    @Test
    public void linksAndCallsStartTheirIntents() {
        AppActivity.openLinkBySystem("https://example.com/news");
        assertEquals("https://example.com/news", nextStarted().getDataString());
        // openQQ puts the number into a chat URI, and callPhone uses ACTION_CALL, which places the
        // call directly instead of opening the dialer.
        AppActivity.openQQ("123");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123", nextStarted().getDataString());
        AppActivity.callPhone("10086");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void showToastShowsTheText() {
        AppActivity.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAndQQFollowTheInstalledApps() {
        // Before any install nothing is found, so openWX shows a toast and starts no activity.
        assertFalse(AppActivity.isInstallWX());
        assertFalse(AppActivity.isInstallQQ());
        assertFalse(AppActivity.isAppInstalled("com.tencent.mm"));
        AppActivity.openWX("room=7");
        assertEquals("没安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        installWithLauncher("com.tencent.mm");
        installWithLauncher("com.tencent.mobileqq");
        assertTrue(AppActivity.isInstallWX());
        assertTrue(AppActivity.isInstallQQ());
        assertTrue(AppActivity.isAppInstalled("com.tencent.mm"));
        // Once installed, openWX starts an activity of that package and passes its argument as the
        // param extra.
        AppActivity.openWX("room=7");
        Intent started = nextStarted();
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());
        assertEquals("room=7", started.getStringExtra("param"));
    }

    @Test
    public void saveToGalleryWritesTheCameraFolder() throws Exception {
        // Created before the call because the test expects the saved file directly inside
        // DCIM/Camera.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // The PNG source is saved as shot.jpg under the given name, inserted into MediaStore and
        // announced with a media-scan broadcast.
        assertTrue(AppActivity.saveToGallery(writeImage("shot.png").getPath(), "shot"));
        File saved = new File(camera, "shot.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(application.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(application).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        long length = saved.length();
        // A missing source returns false and leaves the file saved earlier untouched.
        assertFalse(AppActivity.saveToGallery("/no/such/file.png", "shot"));
        assertEquals(length, saved.length());
    }

    @Test
    public void setOrientationIsWhatGetOrientationReads() {
        // Each value set is read straight back by getOrientation.
        AppActivity.setOrientation(0);
        assertEquals(0, AppActivity.getOrientation());
        AppActivity.setOrientation(1);
        assertEquals(1, AppActivity.getOrientation());
    }

    @Test
    public void nativeBatterySendsThePercentOnce() {
        // Level 3 of scale 5 gives 3 * 100 / 5 = 60 percent.
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 3).putExtra("scale", 5));
        AppActivity.NativeBattery();
        // logged idles the looper here so that the first reading is delivered before the second
        // broadcast.
        logged(Cocos2dxJavascriptJavaBridge.TAG);
        // This 80 percent update must send no second event, since only one 60 is expected.
        application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 4).putExtra("scale", 5));
        assertEvents("nativePower", "60");
    }

    @Test
    public void nativeVibratoRepeatsOnlyWhenAsked() {
        ShadowVibrator vibrator = shadowOf((Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE));
        // The pattern string is split on commas into milliseconds; "true" gives repeat index 1 and
        // "false" gives -1, meaning no repeat.
        AppActivity.NativeVibrato("0,200,100,200", "true");
        assertArrayEquals(new long[] {0, 200, 100, 200}, vibrator.getPattern());
        assertEquals(1, vibrator.getRepeat());
        AppActivity.NativeVibrato("0,300", "false");
        assertArrayEquals(new long[] {0, 300}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void clipboardGivesBackWhatWasCopied() {
        // An empty clipboard gives an empty string, not null.
        assertEquals("", AppActivity.getClipboardText());
        assertTrue(AppActivity.copyToClipboard("hello"));
        assertEquals("hello", AppActivity.getClipboardText());
    }

    @Test
    public void getUniqueIDIsBuiltOnceAndStored() throws Exception {
        // The permission lets the id be written to the sdcard path as well as the disk cache.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = AppActivity.getUniqueID();
        assertEquals(id, AppActivity.getUniqueID());
        // Both calls send the same id, so the second call reuses the first one's value rather than
        // building a new one.
        assertEvents("event_uniqueID", id, id);
        // The same text sits in a TGSINSTALLATION file in both directories.
        assertEquals(id, Files.readString(new File(AppActivity.getDiskCachePath(), "TGSINSTALLATION").toPath()));
        assertEquals(id, Files.readString(new File(AppActivity.getSdcardPath(), "TGSINSTALLATION").toPath()));
    }

    @Test
    public void getAppChannelSendsTheManifestChannel() {
        AppActivity.getAppChannel();
        // official is the channel set in the test manifest, the same value App.channel holds.
        assertEvents("event_appChannel", "official");
    }

    @Test
    public void bmpToByteArrayGivesJpegAndRecyclesWhenAsked() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        byte[] jpeg = AppActivity.bmpToByteArray(bitmap, false);
        // Decoding the bytes back gives width 4, so the output is a real image, and the bitmap is
        // recycled only when the flag is true.
        assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertFalse(bitmap.isRecycled());
        AppActivity.bmpToByteArray(bitmap, true);
        assertTrue(bitmap.isRecycled());
    }
}
