// Stand-in for the Baidu location SDK (not served by any registry; a device service): one fix as
// LocationClient reports it. The type tells where it came from: TypeGpsLocation (61) for the GPS
// provider, TypeNetWorkLocation (161) for the network provider (TypeOffLineLocation, 66, is never
// produced by the stand-in).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private String addrStr;
    private List<Poi> poiList;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
