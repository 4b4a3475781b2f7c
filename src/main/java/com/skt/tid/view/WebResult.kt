package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse

interface WebResult : AuthFailResult {
    /**
     * 결과
     *
     * @param map
     * @param response
     */
    fun onResponse(map: Map<String, String>? = null, response: ErrorResponse? = null)
}
