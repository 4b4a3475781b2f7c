package com.skt.tid.common.log

import com.skt.tid.common.utils.Logger

/**
 * 공통 로그 모듈의 로거와 태그
 */
internal object TidLog {
    val logger: Logger
        get() = Logger

    fun tag(): String = Logger.TAG

    fun setDebugMode(debug: Boolean) {
        Logger.enabled = debug
    }
}
