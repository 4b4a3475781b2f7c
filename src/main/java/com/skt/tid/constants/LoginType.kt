/*
 * Maps the string codes of the login flows to enum values.
 */
package com.skt.tid.constants

internal enum class LoginType (val type: String) {
    ID_PWD_LOGIN("id"),
    APP_TO_APP_LOGIN("a2a"),
    LOGOUT("logout"),
    APP_TO_WEB("a2w"),
    FIND_ID("findId"),
    TID_BIZ("tidBiz"),
    UNKNOWN("unknown");

    fun isLogin(): Boolean = this != LOGOUT

    companion object {
        /**
         * A null or unmatched code yields LOGOUT, not UNKNOWN, so getType("xyz").isLogin() is
         * false.
         */
        fun getType(type: String?): LoginType {
            val typeInfo = values().firstOrNull { it.type == type } ?: null
            return typeInfo ?: LOGOUT
        }
    }
}
