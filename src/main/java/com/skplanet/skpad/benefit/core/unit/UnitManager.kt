/*
 * Supplies benefit settings for a unit id, either by fetching the unit as an Rx Single or by
 * reading it synchronously, and maps the library settings into the app model with
 * BenefitSettingsMapper. Neither path fails for a missing unit: the fetch turns any error into
 * default settings, and the synchronous read returns defaults when no unit comes back.
 */
package com.skplanet.skpad.benefit.core.unit

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.unit.domain.FetchBenefitUnitUseCase
import com.skplanet.lib.unit.domain.GetBenefitUnitUseCase
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.skpad.benefit.core.unit.model.BenefitSettings
import com.skplanet.lib.unit.domain.model.settings.BenefitSettings as LibBenefitSettings

import io.reactivex.Single

import javax.inject.Inject

class UnitManager @Inject constructor(
        private val settingsMapper: BenefitSettingsMapper = BenefitSettingsMapper(),
        private val fetchUnitUseCase: FetchBenefitUnitUseCase,
        private val getUnitUseCase: GetBenefitUnitUseCase
) {

    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> {
        return fetchUnitUseCase.execute(unitId)
                .map { unit: Unit<*> ->
                    SKPAdLog.d(TAG, "fetchBenefitSettings() called! unitId: $unitId unit.settings:${unit.settings}")
                    // The cast expects library benefit settings; if it throws, the exception
                    // becomes an error in the stream and onErrorReturn below replaces it with
                    // defaults.
                    settingsMapper.transform(unit.settings as LibBenefitSettings)
                }
                .onErrorReturn { fallbackSettings(it) }
    }

    fun getBenefitSettings(unitId: String): BenefitSettings {
        SKPAdLog.d(TAG, "getBenefitSettings() called! unitId:$unitId")

        // A null unit skips the mapping and leads to the default settings below.
        val unit = getUnitUseCase.execute(unitId)
        if (unit != null) {
            SKPAdLog.d(TAG, "getBenefitSettings() called! unit.settings:${unit.settings}")
            return settingsMapper.transform(unit.settings as LibBenefitSettings)
        }

        SKPAdLog.w(TAG, "Failure to get Benefit Unit, Return Default BenefitSettings")
        return BenefitSettings()
    }

    private fun fallbackSettings(e: Throwable): BenefitSettings {
        SKPAdLog.w(TAG,"Failure to fetch Benefit Unit(${e.message}), Return Default BenefitSettings")
        return BenefitSettings()
    }

    companion object {
        private const val TAG = "UnitManager"
    }
}
