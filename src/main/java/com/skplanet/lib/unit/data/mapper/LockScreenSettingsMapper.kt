/*
 * Converts API settings into lock screen settings. It requires the three base fields that benefit
 * settings also use, plus four more, and rejects the response if any of them is missing.
 */
package com.skplanet.lib.unit.data.mapper

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.apiclient.feature.unit.Settings
import com.skplanet.lib.unit.domain.model.ErrorType
import com.skplanet.lib.unit.domain.model.UnitError
import com.skplanet.lib.unit.domain.model.settings.LockScreenSettings
import javax.inject.Inject

class LockScreenSettingsMapper @Inject constructor(
) {
    companion object {
        private const val TAG = "LockScreenSettingsMapper"
    }

    /**
     * The seven checked fields are exactly the ones that transform asserts non-null. A new
     * constructor argument therefore needs its own null check here.
     */
    private fun Settings.isValid(): Boolean {
        return baseReward != null
                && baseInitPeriod != null
                && baseHourLimit != null
                && firstScreenRatio != null
                && pagerRatio != null
                && pageLimit != null
                && hourLimit != null
    }

    fun transform(settings: Settings): LockScreenSettings {
        with(settings) {
            // A missing field is logged and thrown as INVALID_RESPONSE instead of producing partly
            // filled settings.
            if (!isValid()) {
                val errorType = ErrorType.INVALID_RESPONSE
                SKPAdLog.e(TAG, errorType.name)
                throw UnitError(errorType)
            }
            return LockScreenSettings(
                baseReward!!,
                baseInitPeriod!!,
                baseHourLimit!!,
                firstScreenRatio!!,
                pagerRatio!!,
                pageLimit!!,
                hourLimit!!,
            )
        }
    }
}
