/*
 * Creates InterstitialAdFullScreenViewModel through its no-argument constructor when a
 * ViewModelProvider asks for it. Any other class fails with IllegalArgumentException.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the full screen interstitial's view model.
 */
public class InterstitialAdFullScreenViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a requested supertype, such as ViewModel itself, so the
        // unchecked cast to T still holds.
        if (modelClass.isAssignableFrom(InterstitialAdFullScreenViewModel.class)) {
            return (T) new InterstitialAdFullScreenViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
