// Stand-in for AMap's AMapLocationClient: the fix comes from android.location.LocationManager, the address from android.location.Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike AMap's client, which gives GCJ-02 coordinates inside China, this stub reports the
 * platform's fix unchanged, taken only from the GPS and network providers.
 */
public class AMapLocationClient {
    /** How long startLocation waits for a first fix before it reports the failure. */
    static final long TIMEOUT_MILLIS = 30000L;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = () -> {
        if (started) {
            AMapLocation failure = new AMapLocation();
            failure.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            report(failure);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports the newest known fix at once, else the next one; the failure when none comes in time. */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        started = true;
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            last = null;
        }
        main.postDelayed(timeout, TIMEOUT_MILLIS);
        if (last != null) {
            deliver(last);
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(timeout);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private void deliver(Location fix) {
        GEOCODER.execute(() -> {
            AMapLocation location = new AMapLocation();
            location.latitude = fix.getLatitude();
            location.longitude = fix.getLongitude();
            try {
                List<Address> found = Geocoder.isPresent()
                        ? new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1)
                        : null;
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.province = a.getAdminArea();
                    location.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    location.district = a.getSubLocality();
                    location.street = a.getThoroughfare();
                }
            } catch (Exception e) {
                // no address: the fix is reported with its coordinates only
            }
            main.post(() -> report(location));
        });
    }

    private void report(AMapLocation location) {
        if (started && listener != null) {
            main.removeCallbacks(timeout);
            listener.onLocationChanged(location);
        }
    }
}
