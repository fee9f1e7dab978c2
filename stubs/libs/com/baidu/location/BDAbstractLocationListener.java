// Stand-in for the Baidu location SDK (not served by any registry; a device service): the other
// listener kind the app registers with LocationClient; it is called the same way.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
