package com.skplanet.lib.config.data

import com.skplanet.lib.config.domain.model.Config
import io.reactivex.Single

/**
 * fetch, get, update 등을 정의한 인터페이스
 */
interface ConfigDataSource {
    fun getAllConfig(): Single<Config>
    /**
     * Returns null when the key is absent; the remote implementation always throws instead.
     */
    fun getValue(key: String): String?
    fun updateConfig(config: Config)
}
