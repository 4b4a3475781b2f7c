/*
 * Collects MockConfig entries through chainable add calls. Object responses are serialized to JSON
 * with Gson before they are stored.
 */
package com.skplanet.lib.mock

import com.google.gson.Gson

class MockConfigsBuilder {
    private val gson = Gson()
    private val configs = mutableListOf<MockConfig>()

    fun add(code: Int, url: String, response: Any): MockConfigsBuilder {
        add(code, url, gson.toJson(response))
        return this
    }

    fun add(code: Int, url: String, jsonResponse: String): MockConfigsBuilder {
        configs.add(MockConfig(code, url, jsonResponse))
        return this
    }

    /**
     * Returns the builder's own list rather than a copy, so any later add calls also show up in
     * it.
     */
    fun build(): List<MockConfig> = configs
}
