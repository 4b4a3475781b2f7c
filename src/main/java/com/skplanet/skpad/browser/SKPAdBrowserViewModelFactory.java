package com.skplanet.skpad.browser;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for creating SKPAdBrowserViewModel instances.
 */
public class SKPAdBrowserViewModelFactory implements ViewModelProvider.Factory {

    public SKPAdBrowserViewModelFactory() {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true for SKPAdBrowserViewModel and its supertypes. Any other class
        // gets an IllegalArgumentException.
        if (modelClass.isAssignableFrom(SKPAdBrowserViewModel.class)) {
            return (T) new SKPAdBrowserViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
