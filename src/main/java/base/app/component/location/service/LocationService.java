/*
 * Wraps a Baidu LocationClient in a Manager that turns each fix into a LocationResult and hands it
 * to every registered callback. Callbacks are added and removed only through the Manager's
 * main-looper handler, so the callback list changes on the main thread. The Manager registers
 * itself with the client on every add and unregisters once the last callback is gone. Fixes still
 * need start or requestLocation to be called.
 */
package base.app.component.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.evbenor.yztq.net.entry.LocationEntry;
import com.evbenor.yztq.net.entry.LocationResult;

import java.util.ArrayList;
import java.util.List;

import base.app.component.location.LocationCallback;

/**
 * The app's location service over the Baidu LocationClient. Callbacks are added and removed through
 * the manager's handler (messages 1300 and 1400, obj = the LocationCallback).
 */
public final class LocationService {
    public static final int MSG_ADD_CALLBACK = 1300;
    public static final int MSG_REMOVE_CALLBACK = 1400;

    /**
     * Each constructor call replaces this, so callers reach whichever Manager was made last.
     */
    public static Manager locationManager;

    public final Object lock = new Object();

    /** The manager follows the application that made the service (one per process). */
    public LocationService(Context context) {
        synchronized (lock) {
            locationManager = new Manager(new LocationClient(context));
        }
    }

    public static final class Manager extends BDAbstractLocationListener {
        public final Handler handler;
        private final LocationClient client;
        private final List<LocationCallback> callbacks = new ArrayList<>();

        Manager(LocationClient client) {
            this.client = client;
            this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        }

        private boolean handleMessage(Message message) {
            // obj is cast before what is checked, so every message sent to this handler must carry
            // a LocationCallback or null.
            LocationCallback callback = (LocationCallback) message.obj;
            if (message.what == MSG_ADD_CALLBACK) {
                // A callback already present is not added twice, but the listener is registered
                // with the client again on every add.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                client.registerLocationListener(this);
            } else if (message.what == MSG_REMOVE_CALLBACK) {
                callbacks.remove(callback);
                // The client stops being listened to only once no callback remains; removing an
                // absent callback changes nothing.
                if (callbacks.isEmpty()) {
                    client.unRegisterLocationListener(this);
                }
            }
            return true;
        }

        public boolean isStarted() {
            return client.isStarted();
        }

        public void start() {
            client.start();
        }

        public void requestLocation() {
            client.requestLocation();
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            LocationResult result = new LocationResult();
            int type = location.getLocType();
            // Only GPS and network fixes count as success; every other type leaves the entry unset
            // and puts the type number into the message.
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                result.setCode(LocationResult.SUCCESS);
                result.setLocationEntry(new LocationEntry(location.getLocationDescribe(), location.getDistrict(),
                        location.getCity(), location.getProvince(), location.getCountry(),
                        String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
            } else {
                result.setMessage("定位失败: " + type);
            }
            // A copy is iterated, so callbacks added or removed while this round runs do not
            // change it.
            for (LocationCallback callback : new ArrayList<>(callbacks)) {
                callback.onLocation(result);
            }
        }
    }
}
