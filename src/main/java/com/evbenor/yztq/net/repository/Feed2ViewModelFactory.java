/*
 * Builds a Feed2ViewModel from the feed repository alone. No default arguments are given to the
 * superclass, and create uses neither the handle nor the requested class.
 */
package com.evbenor.yztq.net.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.evbenor.yztq.ui.home.Feed2ViewModel;

public final class Feed2ViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final FeedRepository repository;
    public Feed2ViewModelFactory(FeedRepository repository,
                                 SavedStateRegistryOwner owner) {
        super(owner, null);
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull String key,
                                          @NonNull Class<T> modelClass,
                                          @NonNull SavedStateHandle handle) {
        // The unchecked cast relies on callers asking for Feed2ViewModel; the framework stores the
        // result per key.
        return (T) new Feed2ViewModel(repository);
    }
}
