package com.skt.tid.common

import com.skt.tid.common.callback.DeleteCallback

/**
 * 로그 삭제가 끝나면 남은 로그를 다시 보내는 SsoLogManager 를 가진다.
 */
internal class LogSendController(val logManager: SsoLogManager) : DeleteCallback
