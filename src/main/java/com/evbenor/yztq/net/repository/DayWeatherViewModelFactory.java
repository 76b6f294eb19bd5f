/*
 * Builds a DayWeatherViewModel from the weather repository, location strings and an integer
 * position, all taken from the optional argument bundle. The framework calls create only when the
 * owner's store lacks an instance, so later arguments do not reach an existing model.
 */
package com.evbenor.yztq.net.repository;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.evbenor.yztq.ui.weatherdetail.DayWeatherViewModel;

public final class DayWeatherViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final WeatherRepository repository;
    public final Bundle defaultArgs;

    public DayWeatherViewModelFactory(WeatherRepository repository,
                                      SavedStateRegistryOwner owner,
                                      Bundle defaultArgs) {
        super(owner, defaultArgs);
        this.repository = repository;
        this.defaultArgs = defaultArgs;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull String key,
                                          @NonNull Class<T> modelClass,
                                          @NonNull SavedStateHandle handle) {
        String lat = defaultArgs != null ? defaultArgs.getString("lat") : null;
        String lng = defaultArgs != null ? defaultArgs.getString("lng") : null;
        String location = defaultArgs != null ? defaultArgs.getString("location") : null;
        // Unlike the strings, pos falls back to 0 both when the bundle is null and when the key is
        // absent, so a missing argument selects position 0.
        int pos = defaultArgs != null ? defaultArgs.getInt("pos", 0) : 0;
        // modelClass is not checked, and the cast assumes DayWeatherViewModel was requested.
        return (T) new DayWeatherViewModel(repository, lat, lng, location, pos);
    }
}
