package com.renvadex.game.network

import kotlinx.serialization.DeserializationStrategy

/**
 * The Kotlin form of ApiClient.java (which shows each suspend call with its Continuation).
 */
interface ApiClient {
    suspend fun <T> requestData(url: String, body: String?, serializer: DeserializationStrategy<T>): Result<T>

    suspend fun loadConfig(url: String): Result<String>

    suspend fun submitForm(url: String, body: String?): Result<String>
}
