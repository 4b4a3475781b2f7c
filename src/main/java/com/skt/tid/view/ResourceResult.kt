package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse

interface ResourceResult : AuthFailResult {
    /**
     * 결과
     *
     * @param resultMap
     * @param error
     */
    fun onResponse(resultMap: Map<String, Any?>? = null, error: ErrorResponse? = null)

    /**
     * 에러
     *
     * @param error
     */
    override fun onFailure(error: ErrorResponse) {
        onResponse(error = error)
    }
}
