/*
 * Supplies AutoPlayChecker objects through Dagger's Factory interface. The factory needs no
 * dependencies, so one shared factory is kept in InstanceHolder, while get() still builds a new
 * checker on every call.
 */
package com.skplanet.video.util;

import dagger.internal.Factory;

/**
 * Factory for creating AutoPlayChecker instances.
 */
public final class AutoPlayChecker_Factory implements Factory<AutoPlayChecker> {

    @Override
    public AutoPlayChecker get() {
        return newInstance();
    }

    public static AutoPlayChecker_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static AutoPlayChecker newInstance() {
        return new AutoPlayChecker();
    }

    /**
     * Keeping INSTANCE in a nested class delays its creation until create() first touches
     * InstanceHolder.
     */
    public abstract static class InstanceHolder {
        public static final AutoPlayChecker_Factory INSTANCE = new AutoPlayChecker_Factory();

        public static AutoPlayChecker_Factory getInstance() {
            return INSTANCE;
        }
    }
}
