/*
 * Builds an AirQualityViewModel from the stored repository and from location strings read from the
 * optional argument bundle. The superclass calls create only when the owner's store has no
 * instance yet, so the arguments are fixed when the model is first created.
 */
package com.evbenor.yztq.net.repository;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.evbenor.yztq.ui.airquality.AirQualityViewModel;

public final class AirQualityViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final AirQualityRepository repository;
    /**
     * Kept so create can read it; it may be null, and then every location value is null.
     */
    public final Bundle defaultArgs;

    public AirQualityViewModelFactory(AirQualityRepository repository,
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
        // Location arguments come from the default bundle, if one was given
        String lat = defaultArgs != null ? defaultArgs.getString("lat") : null;
        String lng = defaultArgs != null ? defaultArgs.getString("lng") : null;
        String location = defaultArgs != null ? defaultArgs.getString("location") : null;
        // Missing keys also yield null, and modelClass is not consulted, so callers must ask for
        // AirQualityViewModel.
        return (T) new AirQualityViewModel(repository, lat, lng, location);
    }
}
