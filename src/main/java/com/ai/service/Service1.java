/*
 * Background service that feeds Baidu location fixes into GlobalStore; onCreate builds and
 * configures one LocationClient, each onStartCommand starts or stops it according to an int extra,
 * and onDestroy stops it and unregisters the listener. Every fix updates latitude and longitude,
 * while the POI names and the address change only when the fix carries them. It cannot be bound.
 */
package com.ai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台定位服务: service_net_handle SERVICE_LOCATION_START starts the location client and
 * SERVICE_LOCATION_STOP stops it; each location received keeps GlobalStore's place current.
 */
public class Service1 extends Service {
    /**
     * Created once in onCreate and reused by every start command.
     */
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // mListener is a field initializer, so it is already assigned before onCreate runs and
        // registers it here.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests a new fix every 3000 ms for as long as the client runs.
        option.setScanSpan(3000);
        // The address and POI list are requested because the listener copies both into
        // GlobalStore.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an intent without the extra, gives 0, so neither branch runs and the
        // client's state is left unchanged.
        int handle = intent == null ? 0 : intent.getIntExtra(CommConstant.ServiceStatus.SERVICE_NET_HANDLE, 0);
        if (handle == CommConstant.ServiceStatus.SERVICE_LOCATION_START) {
            mLocationClient.start();
        } else if (handle == CommConstant.ServiceStatus.SERVICE_LOCATION_STOP) {
            mLocationClient.stop();
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it, so
        // location updates stay off until a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops updates before unregistering, so no callback reaches a destroyed service.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(mListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding; the service is driven only by start commands.
        return null;
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a non-empty POI list replaces the stored one, so a fix without POIs keeps the
            // previous names.
            if (location.getPoiList() != null && location.getPoiList().size() > 0) {
                List<String> names = new ArrayList<String>();
                // The list is iterated as Object and each element is cast to Poi to read its name.
                for (Object poi : location.getPoiList()) {
                    names.add(((Poi) poi).getName());
                }
                GlobalStore.setPoiList(names);
            }
            // Latitude and longitude are written on every callback, unlike the POI list and the
            // address.
            GlobalStore.setLatitude(location.getLatitude());
            GlobalStore.setLongitude(location.getLongitude());
            // A null address leaves the last stored address in place.
            if (location.getAddrStr() != null) {
                GlobalStore.setAddrStr(location.getAddrStr());
            }
        }
    };
}
