/*
 * Sets up the shared log module; the companion holds process-wide settings. Setting isDebug also
 * sets Logger.enabled, and setHostUrl changes SsoLogManager's server.
 */
package com.skt.tid.common

import android.content.Context
import com.skt.tid.common.utils.Logger

/**
 * 공통 로그 모듈 설정. initialize 는 보관된 오류 로그 전송을 시작한다.
 */
class CommonConfig(private val context: Context, private val host: String?) {

    fun initialize() {
        // Passes applicationContext, so the manager holds no Activity.
        SsoLogManager(context.applicationContext, host).sendLogs()
    }

    companion object {
        var isDebug: Boolean = false
            set(value) {
                field = value
                Logger.enabled = value
            }

        fun setHostUrl(hostUrl: String) {
            SsoLogManager.serverSetter.setServer(hostUrl)
        }
    }
}
