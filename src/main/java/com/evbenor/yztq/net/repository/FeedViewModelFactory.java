/*
 * Builds a FeedViewModel whose only dependency is the feed repository. With null default arguments
 * the superclass's handle carries only restored state, and create does not read that handle.
 */
package com.evbenor.yztq.net.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.evbenor.yztq.ui.home.FeedViewModel;

public final class FeedViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final FeedRepository repository;
    public FeedViewModelFactory(FeedRepository repository,
                                SavedStateRegistryOwner owner) {
        super(owner, null);
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull String key,
                                          @NonNull Class<T> modelClass,
                                          @NonNull SavedStateHandle handle) {
        // modelClass is ignored, so this factory always produces a FeedViewModel whatever class is
        // requested.
        return (T) new FeedViewModel(repository);
    }
}
