/*
 * An OkHttp interceptor that holds mock configs. Its intercept reads the request URL and then
 * always throws IllegalAccessException, so no request proceeds through it.
 */
package com.skplanet.lib.mock

import okhttp3.Interceptor
import okhttp3.Response

internal class MockInterceptor(private val mockConfigs: List<MockConfig>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val uri = chain.request().url.toUri().toString()
        throw IllegalAccessException("MockInterceptor must be used on debug environment.")
    }
}
