/*
 * Serves unit reads and writes by passing both straight to an injected unit cache.
 */
package com.skplanet.lib.unit.data

import com.skplanet.lib.unit.data.cache.UnitCache
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.Settings
import javax.inject.Inject

class UnitLocalDataSource @Inject constructor(
    private val cache: UnitCache,
) : UnitDataSource {
    override fun getUnit(unitId: String): Unit<out Settings>? {
        return cache.get(unitId)
    }

    override fun putUnit(unit: Unit<out Settings>) {
        // The key is the id's string form, so a unit with id 42 is stored under "42" and must be
        // read back with that string.
        cache.put(unit.id.toString(), unit)
    }
}
