/*
 * Tests what launching AppActivity sets up: the App class and its channel, AppActivity.app, the GL
 * view as the first content child, launch links reported to JS, and a relaunch brought to the
 * front. A launch link is held until appLaunched and sent once, and later links from new intents
 * are sent directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {
    @Test
    public void launchCreatesAppAndShowsTheGlView() {
        assertTrue(application instanceof App);
        assertEquals("official", App.channel);
        assertSame(activity, AppActivity.app);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void launchLinkReachesJsOnceOnAppLaunched() {
        ActivityController<AppActivity> controller = launch("tgsgame://open?room=7");
        // Before appLaunched the link is held back, and calling appLaunched twice still sends it
        // only once.
        assertEvents("appLaunched_notify");
        AppActivity.appLaunched("u1");
        AppActivity.appLaunched("u1");
        assertEvents("appLaunched_notify", "tgsgame://open?room=7");

        // A link arriving by new intent after appLaunched is sent without another appLaunched
        // call.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tgsgame://open?room=8")));
        assertEvents("appLaunched_notify", "tgsgame://open?room=7", "tgsgame://open?room=8");
    }

    @Test
    public void launchBroughtToFrontFinishesAndKeepsApp() {
        Intent intent = launchIntent(null).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create runs; a second instance launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT
        // finishes itself and leaves AppActivity.app on the first.
        AppActivity second = Robolectric.buildActivity(AppActivity.class, intent).create().get();
        assertTrue(second.isFinishing());
        assertSame(activity, AppActivity.app);
    }
}
