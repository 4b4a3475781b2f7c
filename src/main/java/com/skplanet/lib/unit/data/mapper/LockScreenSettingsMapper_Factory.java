/*
 * Factory for LockScreenSettingsMapper, which needs no dependencies. newInstance calls the
 * no-argument constructor and get() delegates to it. create() returns a single factory stored in
 * InstanceHolder rather than allocating one per request.
 */
package com.skplanet.lib.unit.data.mapper;

import dagger.internal.Factory;

public final class LockScreenSettingsMapper_Factory implements Factory<LockScreenSettingsMapper> {

    @Override
    public LockScreenSettingsMapper get() {
        return newInstance();
    }

    public static LockScreenSettingsMapper_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static LockScreenSettingsMapper newInstance() {
        return new LockScreenSettingsMapper();
    }

    public abstract static class InstanceHolder {
        public static final LockScreenSettingsMapper_Factory instance = new LockScreenSettingsMapper_Factory();

        public static LockScreenSettingsMapper_Factory getInstance() {
            return instance;
        }
    }
}
