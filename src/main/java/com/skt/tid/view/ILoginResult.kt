package com.skt.tid.view

interface ILoginResult : AuthFailResult {
    /**
     * 로그인 결과 (redirect url)
     *
     * @param result
     */
    fun onResponse(result: String)
}
