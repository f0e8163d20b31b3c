// Stand-in for the Baidu location SDK's LocationClient (a device): start() takes the device's last known
// position from Android's LocationManager (GPS first when the option opens GPS, then network) and hands
// one fix to the listeners on the main thread. Coordinates are passed on as the device gives them.
// With no position (or no permission) the fix has type TypeCriteriaException. When the option asks for an
// address, Android's Geocoder gives the fix its address line, city (locality) and district (sub-locality).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.geocoder = new Geocoder(this.context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each start() posts one fix and no more, unlike the SDK, which keeps sending fixes when the
     * option sets a scan span of 1000 ms or more.
     */
    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation fix = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return fix;
        }
        Location found = null;
        try {
            if (option.isOpenGps()) {
                found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (found == null) {
                found = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            found = null;
        }
        if (found != null) {
            fix.setLocType(LocationManager.GPS_PROVIDER.equals(found.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            // These are the device's WGS-84 degrees, unlike the SDK, which converts to the
            // option's coordinate type (gcj02 or bd09ll).
            fix.setLatitude(found.getLatitude());
            fix.setLongitude(found.getLongitude());
            fix.setRadius(found.getAccuracy());
            fix.setDirection(found.hasBearing() ? found.getBearing() : -1f);
            if (option.isNeedAddress()) {
                try {
                    List<Address> addresses = geocoder.getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address a = addresses.get(0);
                        fix.setAddress(a.getAddressLine(0), a.getLocality(), a.getSubLocality());
                    }
                } catch (IOException e) {
                    // no address: the fix keeps only its position
                }
            }
        }
        return fix;
    }
}
