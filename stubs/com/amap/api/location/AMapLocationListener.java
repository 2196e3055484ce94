// Stand-in for AMap's location listener: the served AMap jar needs cell and Wi-Fi data and AMap's
// servers, which are not here, so the location classes are replaced by a small stand-in.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
