/*
 * Contract for reading a unit by its string id and storing a unit.
 */
package com.skplanet.lib.unit.data

import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.Settings

interface UnitDataSource {
    fun getUnit(unitId: String): Unit<out Settings>?
    fun putUnit(unit: Unit<out Settings>)
}
