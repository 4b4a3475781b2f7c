package com.skt.tid.view

import com.skt.tid.network.response.TidUserInfo

interface UserInfoResult : AuthFailResult {
    /**
     * 사용자 정보 결과
     *
     * @param info
     */
    fun onResponse(info: TidUserInfo)
}
