// Stand-in for the Baidu location SDK (not served by any registry; a device service): the options
// the app sets. LocationClient uses the scan span (repeat interval in ms; 0 = one fix), openGps
// (also ask the GPS provider), isNeedAddress / isNeedLocationPoiList (Geocoder lookups) and
// enableSimulateGps (false = ignore mock fixes); the others are kept but change nothing here.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean locationNotify;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean value) {
        isNeedAddress = value;
    }

    public void setOpenGps(boolean value) {
        openGps = value;
    }

    public void setLocationNotify(boolean value) {
        locationNotify = value;
    }

    public void setIsNeedLocationDescribe(boolean value) {
        isNeedLocationDescribe = value;
    }

    public void setIsNeedLocationPoiList(boolean value) {
        isNeedLocationPoiList = value;
    }

    public void setIgnoreKillProcess(boolean value) {
        ignoreKillProcess = value;
    }

    public void SetIgnoreCacheException(boolean value) {
        ignoreCacheException = value;
    }

    public void setEnableSimulateGps(boolean value) {
        enableSimulateGps = value;
    }
}
