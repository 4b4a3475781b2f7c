package com.skplanet.skpad.browser;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import coil3.j0;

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
        // reaches the null return after j0.a is called.
        if (modelClass.isAssignableFrom(SKPAdBrowserViewModel.class)) {
            return (T) new SKPAdBrowserViewModel();
        }
        j0.a("Unknown ViewModel class");
        return null;
    }
}
