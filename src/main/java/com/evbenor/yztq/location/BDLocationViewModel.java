package com.evbenor.yztq.location;

import androidx.lifecycle.ViewModel;

import base.app.component.location.service.LocationService;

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
        LocationService.Manager client = LocationService.locationManager;
        if (client != null) {
            // The client drops requests made without listeners or within a second of the last one.
            client.requestLocation();
        }
    }
}
