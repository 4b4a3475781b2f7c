package com.skt.tid.view

import com.skt.tid.network.response.TidTokenInfo

interface TokenInfoResult : AuthFailResult {
    /**
     * 토큰 정보 결과
     *
     * @param info
     */
    fun onResponse(info: TidTokenInfo)
}
