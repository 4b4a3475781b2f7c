/*
 * Declares the config repository contract that ConfigUseCase calls and ConfigRepositoryImpl
 * fulfils by fetching remotely and storing values locally.
 */
package com.skplanet.lib.config.domain

import com.skplanet.lib.config.ConfigParams
import com.skplanet.lib.config.domain.model.Config
import io.reactivex.Completable
import io.reactivex.Single

/**
 * fetchConfigs, getConfig, isUpdateRequired, update 정의
 */
interface ConfigRepository {
    fun fetchConfigs(): Single<Config>
    /**
     * Null means no stored value for the key, so ConfigUseCase returns its default.
     */
    fun getConfig(key: String): String?
    fun isUpdateRequired(configParams: ConfigParams): Boolean
    fun update(): Completable
}
