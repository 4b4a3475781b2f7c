/*
 * Supplies AudioFocusChecker objects through Dagger's Factory interface from a Context Provider.
 * Each get() asks the Provider for a Context and passes it to newInstance, which builds a new
 * checker.
 */
package com.skplanet.video.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating AudioFocusChecker instances.
 */
public final class AudioFocusChecker_Factory implements Factory<AudioFocusChecker> {
    public final Provider<Context> contextProvider;

    public AudioFocusChecker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AudioFocusChecker get() {
        // The Context is fetched when get() runs, not when the factory is built, so each call may
        // see a different Context.
        return newInstance(contextProvider.get());
    }

    public static AudioFocusChecker_Factory create(Provider<Context> contextProvider) {
        return new AudioFocusChecker_Factory(contextProvider);
    }

    public static AudioFocusChecker newInstance(Context context) {
        return new AudioFocusChecker(context);
    }
}
