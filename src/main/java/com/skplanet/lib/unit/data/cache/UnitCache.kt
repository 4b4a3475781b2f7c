/*
 * Storage contract for units keyed by string id; a read returns null when no unit is stored under
 * the key.
 */
package com.skplanet.lib.unit.data.cache

import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.Settings

interface UnitCache {
    fun get(unitId: String): Unit<out Settings>?
    fun put(unitId: String, unit: Unit<out Settings>)
}
