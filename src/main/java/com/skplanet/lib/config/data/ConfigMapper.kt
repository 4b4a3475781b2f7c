package com.skplanet.lib.config.data

import com.skplanet.config.model.V1Config
import com.skplanet.lib.config.domain.model.Config

/**
 * <p>transform - config api v1 로 서빙되는 응답값을 sdk 에서 사용하는 포맷으로 변경한다</p>
 */
class ConfigMapper {

    fun transform(configs: List<V1Config>): Config {
        val hashMap = HashMap<String, String>()
        for(v1Config in configs) {
            // With duplicate keys the later entry overwrites the earlier one; an empty list yields
            // an empty Config.
            hashMap.put(v1Config.key, v1Config.value)
        }
        return Config(entities = hashMap)
    }

}
