/*
 * Robolectric tests, run on the AppActivity that AppTestBase launches, checking that the static
 * analytics and push calls reach the analytics, push and attribution SDKs with the right values.
 * Each check reads what an SDK logged under its TAG. The tests also check that share-link
 * parameters reach JS, and that the wake lock and the SDK lifecycle calls follow the activity's
 * resume and pause.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.MobileAds;
import com.openmediation.sdk.OmAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class AnalyticsTest extends AppTestBase {
    /**
     * Returns the last message under the tag, after the main looper has run; at least one message
     * must have been logged, or get(-1) throws.
     */
    private static String lastLogged(String tag) {
        List<String> messages = logged(tag);
        return messages.get(messages.size() - 1);
    }

    @Test
    public void umCustomEventSendsTheValue() {
        AppActivity.umCustomEvent("level_up", "level", "3");
        assertEquals("onEvent level_up {level=3}", lastLogged(MobclickAgent.TAG));
    }

    @Test
    public void appLaunchedSetsUserIdAndPushAlias() {
        // appLaunched stores the user id, so a later appflyer_logEvent logs it as " user=u1" at
        // the end of its message.
        AppActivity.appLaunched("u1");
        assertEquals("setAlias id=u1", lastLogged(PushAgent.TAG));
        AppActivity.appflyer_logEvent("{\"eventName\":\"win\"}");
        assertTrue(lastLogged(AppsFlyerLib.TAG).endsWith(" user=u1"));
    }

    @Test
    public void appflyerPaymentLogsAPurchaseInRupees() {
        // 100 is passed as the revenue with the currency fixed to INR, and the second argument
        // becomes af_content_type.
        AppActivity.appflyer_payment(100, "coins");
        String logged = lastLogged(AppsFlyerLib.TAG);
        assertTrue(logged.startsWith("logEvent af_purchase {"));
        assertTrue(logged.contains("af_revenue=100"));
        assertTrue(logged.contains("af_currency=INR"));
        assertTrue(logged.contains("af_content_type=coins"));
    }

    @Test
    public void appflyerLogEventNamesTheEventByItsKey() {
        // The eventName key names the event and is left out of the values, so only coins=5
        // remains. Text that is not JSON ends in a NullPointerException.
        AppActivity.appflyer_logEvent("{\"eventName\":\"win\",\"coins\":5}");
        assertTrue(lastLogged(AppsFlyerLib.TAG).startsWith("logEvent win {coins=5} "));
        assertThrows(NullPointerException.class, () -> AppActivity.appflyer_logEvent("not json"));
    }

    @Test
    public void getShareParamsSendsTheLinkParams() {
        launch("tgsgame://open?room=7");
        AppActivity.getShareParams();
        assertEvents("event_getShareParams", "room=7");
    }

    @Test
    public void getShareParamsWithoutLinkSendsNothing() {
        // With no link in the launch intent no event is sent, but exactly one message is logged
        // under shareTrace.
        AppActivity.getShareParams();
        assertEvents("event_getShareParams");
        assertEquals(1, logged("shareTrace").size());
    }

    @Test
    public void resumeHoldsAndPauseReleasesTheWakeLock() {
        // Setup already ran create and resume, so the ads SDK was initialised once and the wake
        // lock is held before pause is driven.
        assertEquals(1, logged(MobileAds.TAG).size());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        assertEquals("onResume", lastLogged(OmAds.TAG));
        controller.pause();
        assertFalse(wakeLock.isHeld());
        assertEquals("onPause AppActivity", lastLogged(MobclickAgent.TAG));
        assertEquals("onPause", lastLogged(OmAds.TAG));
    }
}
