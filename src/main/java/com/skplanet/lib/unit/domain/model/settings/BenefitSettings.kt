package com.skplanet.lib.unit.domain.model.settings

/**
 * 혜택에 필요한 Settings 모델
 */
data class BenefitSettings(
    val baseReward: Int,
    val baseInitPeriod: Int,
    val baseHourLimit: Int,
    val feedRatio: Map<String, Int>
) : Settings()
