/*
 * Builds a domain unit from an API response. It picks the settings mapper by the settings class
 * the caller asks for, not by the unit type that the response reports.
 */
package com.skplanet.lib.unit.data.mapper

import com.skplanet.lib.apiclient.feature.unit.UnitResponse
import com.skplanet.lib.apiclient.feature.unit.UnitType
import com.skplanet.lib.unit.domain.model.ErrorType
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.UnitError
import com.skplanet.lib.unit.domain.model.settings.BenefitSettings
import com.skplanet.lib.unit.domain.model.settings.LockScreenSettings
import com.skplanet.lib.unit.domain.model.settings.Settings
import javax.inject.Inject
import kotlin.reflect.KClass

class UnitMapper @Inject constructor(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val lockScreenSettingsMapper: LockScreenSettingsMapper,
    private val unitTypeMapper: UnitTypeMapper,
) {

    companion object {
        private const val TAG = "UnitMapper"
    }

    /**
     * The unit type is mapped separately from the settings, so a null API type still produces a
     * unit, with the type UNKNOWN.
     */
    private fun generateUnit(unitId: Long, unitType: UnitType?, settings: Settings): Unit<Settings> {
        return Unit(
            unitId,
            unitTypeMapper.transform(unitType),
            settings,
        )
    }

    /**
     * The result is typed Unit<Settings>, and the repository casts it to the requested type. A
     * class other than BenefitSettings or LockScreenSettings throws INVALID_UNIT_TYPE, and either
     * settings mapper may throw INVALID_RESPONSE.
     */
    fun <T : Settings> transform(unitResponse: UnitResponse, clazz: KClass<T>): Unit<Settings> {
        return when (clazz) {
            BenefitSettings::class -> generateUnit(
                unitResponse.id,
                unitResponse.type,
                benefitSettingsMapper.transform(unitResponse.settings)
            )
            LockScreenSettings::class -> generateUnit(
                unitResponse.id,
                unitResponse.type,
                lockScreenSettingsMapper.transform(unitResponse.settings)
            )
            else -> throw UnitError(ErrorType.INVALID_UNIT_TYPE)
        }
    }
}
