/*
 * Builds a WeatherViewModel from the weather repository and from location strings read from the
 * optional argument bundle. The superclass calls create only when the owner's store has no
 * instance for the key, so the arguments used are those present at first creation.
 */
package com.evbenor.yztq.net.repository;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.evbenor.yztq.ui.home.WeatherViewModel;

public final class WeatherViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final WeatherRepository repository;
    public final Bundle defaultArgs;

    public WeatherViewModelFactory(WeatherRepository repository,
                                   SavedStateRegistryOwner owner,
                                   Bundle defaultArgs) {
        super(owner, defaultArgs);
        this.repository = repository;
        // Retained for create; a null bundle makes lat, lng and location all null.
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
        // modelClass is not consulted before the unchecked cast, and absent keys pass null.
        return (T) new WeatherViewModel(repository, lat, lng, location);
    }
}
