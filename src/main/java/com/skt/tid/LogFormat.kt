package com.skt.tid

/**
 * 디버그 로그 문자열 연결
 */
object LogFormat {
    fun concat(label: String, value: Any?): String = TidStringBuilder.startBuilder(label).append(value).toString()
}
