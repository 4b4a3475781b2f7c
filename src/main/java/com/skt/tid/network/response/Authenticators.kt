package com.skt.tid.network.response

/**
 * 인증 앱(authenticator) 목록 응답 항목
 */
data class Authenticators(
    val returnUri: String? = null,
    val version: String? = null,
    val icon: String? = null,
    val applicationType: String? = null,
    val uriType: String? = null,
    val serviceName: String? = null,
    val uri: String? = null,
    val appId: String? = null,
    val contentProvider: String? = null
)
