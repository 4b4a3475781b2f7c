/*
 * Read-only lookup of string configuration values by key, where an absent key gives null.
 */
package com.skplanet.lib.config.domain.model

class Config(
    private val entities: Map<String, String>,
) {
    fun getValue(key: String): String? {
        return entities[key]
    }
}
