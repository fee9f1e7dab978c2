// Stand-in for the Baidu location SDK's LocationClient (not served by any registry; a device
// service), written from the callers. start() asks the platform LocationManager for the last known
// fix of the network provider (and of GPS when the option opens it), takes the newest, looks up its
// address and nearby place names with the platform Geocoder on a background thread, and gives the
// result to every registered listener on the main thread; then again every scan span until stop().
// Without a fix (no provider has one, or the location permission is missing) nothing is reported
// and it tries again at the next span. The Geocoder is one per application (geocoder(Context)), so a run
// can set its answers (under Robolectric: shadowOf(LocationClient.geocoder(ctx)).setFromLocation).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static Geocoder geocoder;
    private static Context geocoderApp;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int run;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        run++;
        main.post(tick);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(tick);
    }

    private void locate() {
        if (!started) return;
        final int myRun = run;
        final LocationClientOption o = option;
        final Location fix = lastKnown(o);
        if (fix == null) {
            next(myRun);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BDLocation loc = describe(fix, o);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started || run != myRun) return;
                        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                            l.onReceiveLocation(loc);
                        }
                        next(myRun);
                    }
                });
            }
        });
    }

    private void next(int myRun) {
        if (started && run == myRun && option.scanSpan > 0) main.postDelayed(tick, option.scanSpan);
    }

    private Location lastKnown(LocationClientOption o) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        String[] providers = o.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location best = null;
        for (String p : providers) {
            Location l;
            try {
                l = lm.getLastKnownLocation(p);
            } catch (RuntimeException e) { // no permission, or no such provider
                continue;
            }
            if (l == null || (!o.enableSimulateGps && l.isFromMockProvider())) continue;
            if (best == null || l.getTime() > best.getTime()) best = l;
        }
        return best;
    }

    private BDLocation describe(Location fix, LocationClientOption o) {
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        BDLocation loc = new BDLocation(fix.getLatitude(), fix.getLongitude(), type);
        if (!(o.isNeedAddress || o.isNeedLocationPoiList) || !Geocoder.isPresent()) return loc;
        List<Address> found;
        try {
            found = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 10);
        } catch (Exception e) {
            return loc;
        }
        if (found == null || found.isEmpty()) return loc;
        if (o.isNeedAddress) loc.setAddrStr(addressText(found.get(0)));
        if (o.isNeedLocationPoiList) {
            List<Poi> pois = new ArrayList<Poi>();
            List<String> names = new ArrayList<String>();
            for (Address a : found) {
                String n = a.getFeatureName();
                if (!TextUtils.isEmpty(n) && !names.contains(n)) {
                    names.add(n);
                    pois.add(new Poi(n));
                }
            }
            loc.setPoiList(pois);
        }
        return loc;
    }

    /** The platform Geocoder the clients ask for addresses and place names. */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || geocoderApp != app) {
            geocoder = new Geocoder(app);
            geocoderApp = app;
        }
        return geocoder;
    }

    private static String addressText(Address a) {
        if (a.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(a.getAddressLine(0))) return a.getAddressLine(0);
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName()}) {
            if (!TextUtils.isEmpty(s)) sb.append(s);
        }
        return sb.toString();
    }
}
