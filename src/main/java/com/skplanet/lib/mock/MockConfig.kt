package com.skplanet.lib.mock

/**
 * Pairs a request URL with the status code and JSON response body to return for it.
 */
data class MockConfig(val code: Int, val url: String, val response: String)
