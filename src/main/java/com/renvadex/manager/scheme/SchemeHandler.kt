package com.renvadex.manager.scheme

import com.renvadex.util.AppLog

/**
 * WebView에서 전달된 커스텀 스킴을 처리하는 표준 계약.
 * SchemeHandler는 WebView에서 현재 필요한 스킴 핸들러만 생성해 SchemeRequest를 전달받아 처리한다.
 * [prefix]는 도메인 스킴명만 가진다. WebView에서 전달된 URL 문자열은 SchemeRequest.url로 전달되며,
 * 라우팅은 prefix 기반으로만 판단한다.
 */
interface SchemeHandler {
    /** 이 핸들러가 처리하는 도메인 스킴 (예: "history", "braze", "cart") */
    val prefix: String

    /**
     * 도메인별 스킴 처리 엔트리.
     * 기본 구현은 URL에서 엔트리 프리픽스를 제거한 subPath를 전달한다.
     *
     * @param request 스킴 처리에 필요한 최소 요청 정보
     * @return 처리 성공 시 `true`, 처리하지 못했거나 진입 도메인/명령이 일치하지 않으면 `false`
     */
    fun handle(request: SchemeRequest): Boolean {
        val path = stripPrefix(request.url).removePrefix(prefix).removePrefix("/")
        if (path.isEmpty()) return false
        AppLog.d(TAG, "[$prefix] ${request.url}")
        return handlePath(request, path)
    }

    /**
     * 주어진 URL로 스킴 처리를 직접 받을지 결정한다.
     *
     * @param url WebView에서 전달된 스킴 URL
     * @return 이 핸들러가 처리하기에 형식상 적합하면 `true`, 아니면 `false`
     */
    fun accepts(url: String): Boolean {
        // By default every URL is accepted, so routing depends only on the prefix lookup in the
        // registry.
        return true
    }
    /**
     * 지원하는 엔트리 스킴 프리픽스를 제거한다.
     *
     * @param url WebView에서 전달된 스킴 URL
     * @return 선행 스킴이 제거된 경로 문자열. 지원하지 않는 형식이면 원본 값을 반환할 수 있다.
     */
    fun stripPrefix(url: String): String {
        for (prefix in ENTRY_PREFIXES) {
            if (url.startsWith(prefix)) {
                return url.removePrefix(prefix)
            }
        }
        // URLs with neither entry scheme come back unchanged. The domain prefix is then removed
        // from the raw string.
        return url
    }

    /**
     * 공통 처리 계약.
     * 진입 프리픽스(`app://`, `renvadex://`) 제거, 경로 계산은 기본 [handle] 구현이 담당하며,
     * 구현은 계산된 경로만 처리한다.
     *
     * @param request 스킴 처리에 필요한 최소 요청 정보
     * @param path WebView에서 전달된 스킴 URL에서 API prefix를 제거한 경로 문자열
     * @return 처리 성공 시 `true`, 처리하지 못했거나 도메인/명령이 일치하지 않으면 `false`
     */
    fun handlePath(request: SchemeRequest, path: String): Boolean

    companion object {
        private const val TAG = "SchemeHandler"
        private val ENTRY_PREFIXES = listOf("app://", "renvadex://")
    }
}
