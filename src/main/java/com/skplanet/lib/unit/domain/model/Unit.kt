/*
 * Pairs a unit's id and type with settings; out T lets Unit<BenefitSettings> serve as
 * Unit<Settings>.
 */
package com.skplanet.lib.unit.domain.model

import com.skplanet.lib.unit.domain.model.settings.Settings

data class Unit<out T : Settings>(
    val id: Long,
    val type: UnitType,
    val settings: T
)
