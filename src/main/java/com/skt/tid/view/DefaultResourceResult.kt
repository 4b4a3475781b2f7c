package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug

/**
 * 결과를 디버그 로그에만 남기는 ResourceResult
 */
class DefaultResourceResult : ResourceResult {
    override fun onResponse(resultMap: Map<String, Any?>?, error: ErrorResponse?) {
        Debug.d("resource result:$resultMap, error:$error")
    }
}
