package com.skt.tid.view

import com.skt.tid.network.response.TokenInfo

interface AuthLoginResult : AuthFailResult {
    /**
     * 저장된 토큰 결과
     *
     * @param response
     */
    fun onResponse(response: TokenInfo?)
}
