// Stand-in for AMap's location client: the served AMap jar needs cell and Wi-Fi data and AMap's
// servers, which are not here. It answers once from Android's last known location (GPS, then
// network), on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Answers once from the cached fix and never reads the option. AMap's client keeps locating at
     * intervals unless once-location is set.
     */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        AMapLocation answer;
        if (fix != null) {
            answer = new AMapLocation(fix);
            answer.locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 6;
        } else {
            answer = new AMapLocation(new Location(LocationManager.GPS_PROVIDER));
            answer.errorCode = AMapLocation.ERROR_CODE_NO_FIX;
            answer.errorInfo = "no last known location";
        }
        handler.post(() -> listener.onLocationChanged(answer));
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }
}
