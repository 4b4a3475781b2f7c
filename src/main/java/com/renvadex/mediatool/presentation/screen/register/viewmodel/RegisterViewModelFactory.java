/*
 * Builds the register screen's view model from three use cases supplied at construction.
 * create(Class) passes them to RegisterViewModel in register, load, save order and throws for any
 * class it cannot satisfy.
 */
package com.renvadex.mediatool.presentation.screen.register.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.renvadex.mediatool.domain.usecases.MediaUseCase;
import com.renvadex.mediatool.domain.usecases.RequestFlowUseCase;
import com.renvadex.mediatool.domain.usecases.RequestUseCase;

import kotlin.reflect.KClass;

public final class RegisterViewModelFactory implements ViewModelProvider.Factory {
    public final RequestUseCase loadUseCase;
    public final MediaUseCase registerUseCase;
    public final RequestFlowUseCase saveUseCase;

    public RegisterViewModelFactory(MediaUseCase registerUseCase, RequestUseCase loadUseCase, RequestFlowUseCase saveUseCase) {
        this.registerUseCase = registerUseCase;
        this.loadUseCase = loadUseCase;
        this.saveUseCase = saveUseCase;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // The check passes when modelClass is RegisterViewModel or any supertype of it, so a
        // request for ViewModel.class also returns a RegisterViewModel.
        if (modelClass.isAssignableFrom(RegisterViewModel.class)) {
            return new RegisterViewModel(this.registerUseCase, this.loadUseCase, this.saveUseCase);
        }
        // Any other class gets an IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    /**
     * Both extras overloads defer to the interface defaults and never read extras, so the use
     * cases always come from the constructor.
     */
    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
