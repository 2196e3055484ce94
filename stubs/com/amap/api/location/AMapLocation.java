// Stand-in for AMap's location result: the served AMap jar needs cell and Wi-Fi data and AMap's
// servers, which are not here. A Location with AMap's error code, error text and location type.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** The stand-in's own code for "the device has no last known location". */
    public static final int ERROR_CODE_NO_FIX = 100;

    int errorCode;
    String errorInfo = "success";
    int locationType;

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }
}
