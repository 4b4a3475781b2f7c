/*
 * Creates FeedNavigator instances with no dependencies. The factory itself is a single shared
 * instance, while each get() builds a new navigator.
 */
package com.skplanet.skpad.benefit.presentation.feed.navigation;

import dagger.internal.Factory;

public final class FeedNavigator_Factory implements Factory {
    @Override
    public FeedNavigator get() {
        return newInstance();
    }

    public static FeedNavigator_Factory create() {
        // Returns the shared instance held in InstanceHolder rather than allocating a new factory.
        return InstanceHolder.getInstance();
    }

    public static FeedNavigator newInstance() {
        return new FeedNavigator();
    }

    public abstract static class InstanceHolder {

        public static final FeedNavigator_Factory INSTANCE = new FeedNavigator_Factory();

        public static FeedNavigator_Factory getInstance() {
            return INSTANCE;
        }
    }
}
