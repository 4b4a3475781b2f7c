package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 로그아웃 결과를 main thread 에서 전달한다. error 가 null 이면 성공.
 */
internal fun AuthLogoutResult.logout(error: ErrorResponse? = null) {
    CoroutineScope(Dispatchers.Main).launch {
        onResponse(error)
    }
}
