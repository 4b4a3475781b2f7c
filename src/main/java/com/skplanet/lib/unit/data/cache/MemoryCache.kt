/*
 * Keeps units in a mutable map keyed by id string. Instances built through the injectable
 * no-argument constructor all share one process-wide map. The primary constructor accepts any map.
 */
package com.skplanet.lib.unit.data.cache

import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.Settings
import javax.inject.Inject

class MemoryCache(
    private val singletonUnitMap: MutableMap<String, Unit<out Settings>>,
) : UnitCache {

    @Inject
    constructor() : this(SingletonUnitMap.unitMap)

    object SingletonUnitMap {
        val unitMap = mutableMapOf<String, Unit<out Settings>>()
    }

    override fun get(unitId: String): Unit<out Settings>? {
        return singletonUnitMap[unitId]
    }

    override fun put(unitId: String, unit: Unit<out Settings>) {
        singletonUnitMap[unitId] = unit
    }
}
