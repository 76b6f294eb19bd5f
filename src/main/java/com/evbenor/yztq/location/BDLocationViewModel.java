package com.evbenor.yztq.location;

import android.os.Message;

import androidx.lifecycle.ViewModel;

import common.lib.core.location.service.LocationService;
import f.g.c.c;
import f.g.c.e;
import f.g.c.h;

import java.util.ArrayList;

/**
 * Every instance shares the one static LocationLiveData, so that object outlives any single
 * ViewModel.
 */
public final class BDLocationViewModel extends ViewModel {

    public final LocationLiveData locationLiveData;

    public BDLocationViewModel() {
        // Lazily create the shared LocationLiveData with double-checked locking
        LocationLiveData.Companion lock = LocationLiveData.Companion;
        LocationLiveData instance = LocationLiveData.instance;
        if (instance == null) {
            synchronized (lock) {
                // Reading again under the lock means two threads that both passed the first check
                // still create only one instance.
                instance = LocationLiveData.instance;
                if (instance == null) {
                    instance = new LocationLiveData();
                    LocationLiveData.instance = instance;
                }
            }
        }
        locationLiveData = instance;
    }

    public final void requestLocation() {
        // Throws as soon as the shared instance has no locationService, before the client is
        // looked at.
        if (locationLiveData.locationService == null) {
            throw new NullPointerException();
        }
        h client = LocationService.client;
        if (client != null && client.g != null && client.i_3 != null) {
            ArrayList<e> listeners = client.j;
            // No request goes out when both j and k are null or empty; one non-empty list is
            // enough.
            if (listeners == null || listeners.size() < 1) {
                ArrayList<c> otherListeners = client.k;
                if (otherListeners == null || otherListeners.size() < 1) {
                    return;
                }
            }
            // At most one request per second
            if (System.currentTimeMillis() - client.a_4 >= 1000L) {
                // Nothing here updates a_4, so the one-second window counts from wherever a_4 was
                // last set, and calls inside it are dropped rather than queued.
                client.n = true;
                Message message = client.h_3.obtainMessage(4);
                message.arg1 = 0;
                message.sendToTarget();
            }
        }
    }
}
