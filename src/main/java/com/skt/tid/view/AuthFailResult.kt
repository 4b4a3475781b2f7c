package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse

interface AuthFailResult {
    /**
     * 에러
     *
     * @param error
     */
    fun onFailure(error: ErrorResponse)
}
