// Stand-in for AMap's client options: the served AMap jar needs cell and Wi-Fi data and AMap's
// servers, which are not here. It keeps what its setters are given.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Each enum has one value here, while AMap also has other purposes and modes.
     */
    public enum AMapLocationPurpose { SignIn }

    public enum AMapLocationMode { Hight_Accuracy }

    AMapLocationPurpose purpose;
    AMapLocationMode mode;
    boolean onceLocation;
    boolean needAddress;
    long httpTimeOut;

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }
}
