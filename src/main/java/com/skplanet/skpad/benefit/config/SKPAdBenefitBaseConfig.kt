package com.skplanet.skpad.benefit.config

interface SKPAdBenefitBaseConfig {
    val appId: String

    val feedConfig: UnitConfig?

    /**
     * Returns null when no unit of that type is set.
     */
    fun <T : UnitConfig> getUnitConfig(type: Class<T>): T?

    fun <T : UnitConfig> getUnitConfig(
        unitId: String,
        type: Class<T>
    ): T?
}
