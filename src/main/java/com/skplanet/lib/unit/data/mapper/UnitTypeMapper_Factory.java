/*
 * Creates UnitTypeMapper objects, which need no dependencies. The factory itself is a single
 * instance in InstanceHolder, so create() never allocates, while get() and newInstance() return a
 * new mapper every time.
 */
package com.skplanet.lib.unit.data.mapper;

import dagger.internal.Factory;

public final class UnitTypeMapper_Factory implements Factory<UnitTypeMapper> {

    @Override
    public UnitTypeMapper get() {
        return newInstance();
    }

    public static UnitTypeMapper_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static UnitTypeMapper newInstance() {
        return new UnitTypeMapper();
    }

    public abstract static class InstanceHolder {
        public static final UnitTypeMapper_Factory instance = new UnitTypeMapper_Factory();

        public static UnitTypeMapper_Factory getInstance() {
            return instance;
        }
    }
}
