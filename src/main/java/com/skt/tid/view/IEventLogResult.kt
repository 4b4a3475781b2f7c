package com.skt.tid.view

/**
 * 이벤트/클릭 로그를 전달받는 인터페이스
 */
interface IEventLogResult {
    fun onResponse(data: Map<String, Any?>)
}
