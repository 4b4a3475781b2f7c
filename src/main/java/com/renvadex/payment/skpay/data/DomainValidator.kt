/*
 * Checks whether a URL's host, or a bare host name, equals one of four listed domains or is a
 * subdomain of one. A URL without a host fails.
 */
package com.renvadex.payment.skpay.data

import android.net.Uri

/**
 * 비고 : 애플리케이션에서 특정 도메인의 유효성을 확인하기 위한 유틸리티 클래스에 상수 데이터를 정의합니다.
 */
object DomainValidator {

    private val allowedDomains = listOf(
        "store-alpha.example",
        "wallet-beta.example",
        "wallet-gamma.example",
        "broker-delta.example"
    )
    @JvmStatic
    fun isValid(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        // The leading dot matters: sub.store-alpha.example passes, but xstore-alpha.example does
        // not.
        return allowedDomains.any { host == it || host.endsWith(".$it") }
    }
    @JvmStatic
    fun isValidHost(host: String?): Boolean {
        if (host == null) return false
        return allowedDomains.any { host == it || host.endsWith(".$it") }
    }

}
