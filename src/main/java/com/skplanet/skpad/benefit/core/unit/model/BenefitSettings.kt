/*
 * Holds the benefit values for a unit; the defaults, used whenever settings can't be obtained, are
 * zero base reward and hour limit, an init period of 3600, and feed ad and article ratios of 1 and
 * 5.
 */
package com.skplanet.skpad.benefit.core.unit.model

data class BenefitSettings(val baseReward: Int = DEFAULT_BASE_REWARD,
                           val baseInitPeriod: Int = DEFAULT_BASE_INIT_PERIOD,
                           val baseHourLimit: Int= DEFAULT_BASE_HOUR_LIMIT,
                           val feedAdRatio: Int = DEFAULT_AD_RATIO,
                           val feedArticleRatio: Int = DEFAULT_ARTICLE_RATIO) {

    companion object {
        const val DEFAULT_BASE_REWARD = 0
        const val DEFAULT_BASE_INIT_PERIOD = 3600
        const val DEFAULT_BASE_HOUR_LIMIT = 0
        const val DEFAULT_AD_RATIO = 1
        const val DEFAULT_ARTICLE_RATIO = 5
    }
}
