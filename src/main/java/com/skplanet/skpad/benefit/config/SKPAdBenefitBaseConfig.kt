package com.skplanet.skpad.benefit.config

interface SKPAdBenefitBaseConfig {
    val appId: String

    val feedConfig: UnitConfig

    /**
     * Because the bound allows a nullable T, callers may need to handle null.
     */
    fun <T : UnitConfig?> getUnitConfig(type: Class<T>): T

    fun <T : UnitConfig?> getUnitConfig(
        unitId: String,
        type: Class<T>
    ): T
}
