// Stand-in for the Baidu location SDK's LocationClient: the fix comes from android.location.LocationManager, the address from android.location.Geocoder.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private LocationClientOption option = new LocationClientOption();
    private long lastRequestTime;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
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

    /** Starts the client and delivers a first result. */
    public void start() {
        started = true;
        lastRequestTime = System.currentTimeMillis();
        mainHandler.post(this::locate);
    }

    public void stop() {
        started = false;
    }

    /** Asks for a new result: not before start, not without listeners, at most once a second. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        long now = System.currentTimeMillis();
        if (now - lastRequestTime < 1000L) {
            return 6;
        }
        lastRequestTime = now;
        mainHandler.post(this::locate);
        return 0;
    }

    /**
     * Unlike Baidu's client, the coordinates are the platform fix unchanged, not converted to the
     * option's coorType. Each start or accepted requestLocation also gives exactly one result,
     * even with a scanSpan set, while Baidu's client repeats every scanSpan milliseconds when it
     * is 1000 or more.
     */
    private void locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnownLocation();
        if (fix != null) {
            result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            result.latitude = fix.getLatitude();
            result.longitude = fix.getLongitude();
            Address address = address(fix);
            if (address != null) {
                result.country = address.getCountryName();
                result.province = address.getAdminArea();
                result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                result.district = address.getSubLocality();
                result.street = address.getThoroughfare();
                result.locationDescribe = address.getFeatureName();
                result.addrStr = address.getAddressLine(0);
                if (address.getFeatureName() != null) {
                    result.poiList.add(new Poi(address.getFeatureName()));
                }
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return best;
    }

    private Address address(Location fix) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
