/*
 * Tests of the Facebook login, token check and share paths that AppActivity.doFunction and
 * checkLogin start. Each call starts the SDK's activity for result. answer then plays the SDK's
 * reply with token, user id and expiry extras, and the events sent to JS are read back.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.Test;

public class FacebookTest extends AppTestBase {
    @Test
    public void loginAnsweredOkSendsTheUserInfo() throws Exception {
        AppActivity.doFunction("login", "");
        // Extras come in pairs, here token abc and user id 42, and the id comes back inside the
        // JSON sent as fb_login.
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "abc", LoginManager.EXTRA_USER_ID, "42");
        assertEquals("42", new JSONObject(lastEvent("fb_login")).getString("id"));
    }

    @Test
    public void loginCancelledSendsNothing() {
        AppActivity.doFunction("login", "");
        answer(Activity.RESULT_CANCELED);
        assertEvents("fb_login");
    }

    @Test
    public void checkLoginTellsWhetherAValidTokenWasCurrent() {
        // Each answer replies to the login that the checkLogin before it started, so every
        // checkLogin here both reads the current token and starts a new login.
        AppActivity.checkLogin();
        answer(Activity.RESULT_CANCELED);
        assertFalse(AppActivity.checkLogin());
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "abc", LoginManager.EXTRA_USER_ID, "42");
        assertTrue(AppActivity.checkLogin());
        // An expiry of 1 makes the token count as no longer valid, so checkLogin is false again.
        answer(Activity.RESULT_OK, LoginManager.EXTRA_TOKEN, "abc", LoginManager.EXTRA_USER_ID, "42", LoginManager.EXTRA_EXPIRES, "1");
        assertFalse(AppActivity.checkLogin());
    }

    @Test
    public void fbShareReportsSuccessCancelAndError() {
        // RESULT_FIRST_USER plays an error reply; the events map OK to 0, cancel to 2 and the
        // error to 1.
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER}) {
            AppActivity.doFunction("fbShare", "https://example.com/a");
            answer(resultCode);
        }
        assertEvents("event_fbShare", "0", "2", "1");
    }

    @Test
    public void fbShareImgSharesAFileThatDecodes() throws Exception {
        AppActivity.doFunction("fbShareImg", writeImage("shot.png").getPath());
        answer(Activity.RESULT_OK);
        // A path that does not decode sends 1 at once and starts no share activity, so nothing is
        // left to answer.
        AppActivity.doFunction("fbShareImg", "/no/such/file.png");
        assertEvents("event_fbShareImg", "0", "1");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
