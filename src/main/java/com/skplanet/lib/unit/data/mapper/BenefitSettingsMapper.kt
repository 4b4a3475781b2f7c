/*
 * Converts API settings into benefit settings and rejects a response that lacks any of the four
 * required fields.
 */
package com.skplanet.lib.unit.data.mapper

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.apiclient.feature.unit.Settings
import com.skplanet.lib.unit.domain.model.ErrorType
import com.skplanet.lib.unit.domain.model.UnitError
import com.skplanet.lib.unit.domain.model.settings.BenefitSettings
import javax.inject.Inject

class BenefitSettingsMapper @Inject constructor() {

    companion object {
        private const val TAG = "BenefitSettingsMapper"
    }

    /**
     * These are exactly the four fields that transform asserts non-null, so the assertions there
     * cannot fail once this check passes.
     */
    private fun Settings.isValid(): Boolean {
        return baseReward != null
                && baseInitPeriod != null
                && baseHourLimit != null
                && feedRatio != null
    }

    fun transform(settings: Settings): BenefitSettings {
        with(settings) {
            // A missing field is logged and thrown as INVALID_RESPONSE, and fetchUnit passes that
            // on as an error.
            if (!isValid()) {
                val errorType = ErrorType.INVALID_RESPONSE
                SKPAdLog.e(TAG, errorType.name)
                throw UnitError(errorType)
            }
            return BenefitSettings(
                baseReward!!,
                baseInitPeriod!!,
                baseHourLimit!!,
                feedRatio!!,
            )
        }
    }
}
