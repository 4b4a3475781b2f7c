/*
 * Adapts UnitModule.provideMutableMap() to a Factory of a map from String keys to units of any
 * Settings subtype. Each get() asks the module again, so whether callers share one map depends on
 * what the module returns.
 */
package com.skplanet.lib.unit;

import com.skplanet.lib.unit.domain.model.Unit;
import com.skplanet.lib.unit.domain.model.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class UnitModule_ProvideMutableMapFactory implements Factory<Map<String, Unit<? extends Settings>>> {
    private final UnitModule module;

    public UnitModule_ProvideMutableMapFactory(UnitModule module) {
        this.module = module;
    }

    @Override
    public Map<String, Unit<? extends Settings>> get() {
        return provideMutableMap(this.module);
    }

    public static UnitModule_ProvideMutableMapFactory create(UnitModule module) {
        return new UnitModule_ProvideMutableMapFactory(module);
    }

    public static Map<String, Unit<? extends Settings>> provideMutableMap(UnitModule unitModule) {
        // The raw Map cast bridges to the wildcard generic type. A null map from the module throws
        // here.
        return (Map) Preconditions.checkNotNullFromProvides(unitModule.provideMutableMap());
    }
}
