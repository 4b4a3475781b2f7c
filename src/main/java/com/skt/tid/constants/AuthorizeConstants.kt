/*
 * Each enum's type holds the lowercase string that is sent, so callers should use .type rather
 * than the enum's name. For example, DISPLAY.NATIVEVIEW sends "nativeview".
 */
package com.skt.tid.constants

/**
 * authorize/token 요청 파라미터 값
 */
object AuthorizeConstants {
    enum class ACR(val type: String) {
        LOGIN("login"),
        JOIN("join"),
        POC("poc"),
        POS("pos")
    }

    enum class DISPLAY(val type: String) {
        NATIVEVIEW("nativeview"),
        WEBVIEW("webview"),
        APPVIEW("appview"),
        SCHEME("scheme"),
        SESSION("session")
    }

    /**
     * These are the OAuth 2.0 grant_type values: authorization_code exchanges a code, and
     * refresh_token renews a token.
     */
    enum class GRANT(val type: String) {
        CODE("authorization_code"),
        REFRESH_TOKEN("refresh_token")
    }

    enum class PROMPT(val type: String) {
        LOGIN("login"),
        SCOPE("scope")
    }

    enum class RESPONSE_MODE(val type: String) {
        QUERY("query")
    }

    enum class RESPONSE_TYPE(val type: String) {
        CODE("code")
    }
}
