/*
 * Builds a CityViewModel from a city-loading repository, a weather repository, the
 * SavedStateHandle the superclass supplies, and province and city names read from the optional
 * argument bundle. It is the only one of these factories that passes the handle on to the model.
 */
package com.evbenor.yztq.net.repository;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.evbenor.yztq.db.CityViewModel;

import app.weather.core.data.repository.CityLoadRepository;

public final class CityListViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CityLoadRepository repository;
    public final WeatherRepository weatherRepository;
    /**
     * May be null, and then province and city are both null.
     */
    public final Bundle defaultArgs;

    public CityListViewModelFactory(CityLoadRepository repository,
                                    WeatherRepository weatherRepository,
                                    SavedStateRegistryOwner owner,
                                    Bundle defaultArgs) {
        super(owner, defaultArgs);
        this.repository = repository;
        this.weatherRepository = weatherRepository;
        this.defaultArgs = defaultArgs;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull String key,
                                          @NonNull Class<T> modelClass,
                                          @NonNull SavedStateHandle handle) {

        // These are read from the construction bundle, not from the handle, so they reflect the
        // caller's arguments rather than restored state; absent keys give null.
        String province = defaultArgs != null ? defaultArgs.getString("province") : null;
        String city = defaultArgs != null ? defaultArgs.getString("city") : null;

        return (T) new CityViewModel(repository, weatherRepository, handle, province, city);
    }
}
