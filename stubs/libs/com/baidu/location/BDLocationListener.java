// Stand-in for the Baidu location SDK (not served by any registry; a device service): a listener
// LocationClient calls with each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
