/*
 * Robolectric tests of AppActivity's permission and location calls. Each test sets the permissions
 * the shadow application grants and, for location, the last known GPS fix on the shadow
 * LocationManager. It then calls AppActivity's static methods and checks the events they send
 * back, by name and value. Nothing is granted at the start of a test, so the refused paths need no
 * setup. Location answers come through the AMap stub, which replies from the last known fix.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;

import org.json.JSONObject;
import org.junit.Test;

public class PermissionLocationTest extends AppTestBase {
    /**
     * Puts a GPS fix on the shadow LocationManager, which the AMap stub reads before the network
     * provider. The accuracy 5f and time 1234 set here come back in the event as "5.0" and "1234".
     */
    private void setLastKnownLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(1234L);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void checkPermissionReportsTheGrant() {
        // CALL_PHONE is not yet granted, so the first check gives false. The two checks send "0"
        // and then "1", in that order.
        assertFalse(AppActivity.checkPermission(CALL_PHONE));
        shadowOf(application).grantPermissions(CALL_PHONE);
        assertTrue(AppActivity.checkPermission(CALL_PHONE));
        assertEvents("event_checkPermission", "0", "1");
    }

    @Test
    public void requestPermissionGrantedGoesOnToLocate() throws Exception {
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        // The permission is already held, so the request reports "1" and goes straight on to
        // locate, sending exactly one event_location.
        AppActivity.requestPermission(ACCESS_FINE_LOCATION);
        assertEvents("event_requestPermission", "1");
        assertEquals(1, events("event_location").size());
    }

    @Test
    public void requestPermissionRefusedOpensSettings() {
        // CALL_PHONE is never granted here, so the request reports "0" and the activity opens the
        // app's details screen in Settings.
        AppActivity.requestPermission(CALL_PHONE);
        assertEvents("event_requestPermission", "0");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void requestLocationSendsTheLastKnownFix() throws Exception {
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        setLastKnownLocation(31.25, 121.5);
        AppActivity.requestLocation();
        // The event is JSON text holding the fix set above: 31.25 and 121.5 unchanged, accuracy 5f
        // read as "5.0", and time 1234.
        JSONObject location = new JSONObject(lastEvent("event_location"));
        assertTrue(location.getBoolean("result"));
        assertEquals("31.25", location.getString("latitude"));
        assertEquals("121.5", location.getString("longitude"));
        assertEquals("5.0", location.getString("accuracy"));
        assertEquals("1234", location.getString("time"));
    }

    @Test
    public void requestLocationWithoutAFixReportsTheError() throws Exception {
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        // Neither provider has a fix, so the AMap stub answers with ERROR_CODE_NO_FIX, and the
        // event reports a false result with that code.
        AppActivity.requestLocation();
        JSONObject location = new JSONObject(lastEvent("event_location"));
        assertFalse(location.getBoolean("result"));
        assertEquals(AMapLocation.ERROR_CODE_NO_FIX, location.getInt("errCode"));
    }

    @Test
    public void requestLocationWithoutPermissionAsksForIt() {
        // Without ACCESS_FINE_LOCATION the call asks for the permission, which reports "0", and no
        // event_location is sent.
        AppActivity.requestLocation();
        assertEvents("event_requestPermission", "0");
        assertEvents("event_location");
    }
}
