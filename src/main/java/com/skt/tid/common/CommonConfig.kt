package com.skt.tid.common

import android.content.Context

/**
 * 공통 로그 모듈 설정. initialize 는 보관된 오류 로그 전송을 시작한다.
 */
class CommonConfig(private val context: Context, private val host: String?) {

    fun initialize() {
        host?.let { setHostUrl(it) }
        TidAppEvents(context.applicationContext, host ?: "").sendPendingLogs()
    }

    companion object {
        var isDebug: Boolean = false
            set(value) {
                field = value
                TidAppEvents.setDebugMode(value)
            }

        fun setHostUrl(hostUrl: String) {
            SsoLogManager.serverSetter.setServer(hostUrl)
        }
    }
}
