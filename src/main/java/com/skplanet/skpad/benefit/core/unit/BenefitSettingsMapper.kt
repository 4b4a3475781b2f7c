/*
 * Copies library benefit settings into the app's own BenefitSettings model, passing the base
 * reward values through unchanged.
 */
package com.skplanet.skpad.benefit.core.unit

import com.skplanet.skpad.benefit.core.unit.model.BenefitSettings
import com.skplanet.lib.unit.domain.model.settings.BenefitSettings as LibBenefitSettings

import javax.inject.Inject

class BenefitSettingsMapper @Inject constructor() {

    fun transform(benefitSettings: LibBenefitSettings): BenefitSettings {
        return BenefitSettings(
                benefitSettings.baseReward,
                benefitSettings.baseInitPeriod,
                benefitSettings.baseHourLimit,
                benefitSettings.feedRatio["ad"] ?: BenefitSettings.DEFAULT_AD_RATIO,
                benefitSettings.feedRatio["content"] ?: BenefitSettings.DEFAULT_ARTICLE_RATIO
        )
    }

    companion object
}
