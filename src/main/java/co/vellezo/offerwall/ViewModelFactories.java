/*
 * Two static accessors that both return the shared factory from
 * ViewModelFactory.Companion.getOrCreateInstance; getViewModelFactory simply delegates to
 * createDefaultViewModelFactory.
 */
package co.vellezo.offerwall;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelFactories {
    public static final ViewModelProvider.Factory getViewModelFactory() {
        return createDefaultViewModelFactory();
    }

    public static final ViewModelProvider.Factory createDefaultViewModelFactory() {
        return ViewModelFactory.Companion.getOrCreateInstance();
    }
}
