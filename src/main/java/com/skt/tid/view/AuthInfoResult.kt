package com.skt.tid.view

import com.skt.tid.network.response.TidAuthInfo

interface AuthInfoResult : AuthFailResult {
    /**
     * 로그인 결과
     *
     * @param info
     */
    fun onResponse(info: TidAuthInfo)
}
