package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse

interface AuthLogoutResult : AuthFailResult{
    /**
     * 인증 결과
     *
     * @param error
     */
    fun onResponse(error: ErrorResponse?)

    /**
     * 인증 에러
     *
     * @param error
     */
    override fun onFailure(error: ErrorResponse)
}
