/*
 * Supplies BenefitSettingsMapper objects, which need no dependencies. The factory itself is a
 * single instance in InstanceHolder, created when that nested class is first loaded, yet every
 * get() still returns a new mapper.
 */
package com.skplanet.lib.unit.data.mapper;

import dagger.internal.Factory;

public final class BenefitSettingsMapper_Factory implements Factory<BenefitSettingsMapper> {

    @Override
    public BenefitSettingsMapper get() {
        return newInstance();
    }

    public static BenefitSettingsMapper_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static BenefitSettingsMapper newInstance() {
        return new BenefitSettingsMapper();
    }

    public abstract static class InstanceHolder {
        public static final BenefitSettingsMapper_Factory instance = new BenefitSettingsMapper_Factory();

        public static BenefitSettingsMapper_Factory getInstance() {
            return instance;
        }
    }
}
