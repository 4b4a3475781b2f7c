/*
 * Holds one authenticator entry copied from a network response together with local state about it.
 * The constructor copies nine string fields from Authenticators when the argument is non-null; a
 * null argument leaves every one of them null. isAppInstalled and providerLoginState start as
 * false and a logged-out state and are only changed by callers after construction. toString lists
 * every field, nesting the login state's own formatted text.
 */
package com.skt.tid.view.vo

import com.skt.tid.TidStringBuilder
import com.skt.tid.constants.LoginType
import com.skt.tid.network.response.Authenticators
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class AuthenticatorInfo(data: Authenticators?) {
    var returnUri: String? = null
    var version: String? = null
    var icon: String? = null
    var applicationType: String? = null
    var uriType: String? = null
    var serviceName: String? = null
    var uri: String? = null
    var appId: String? = null
    var contentProvider: String? = null
    var isAppInstalled: Boolean = false
    var providerLoginState: ProviderLoginState = ProviderLoginState()

    /**
     * Defaults describe a logged-out provider: the LOGOUT type, loginState false and loginTime 0.
     */
    class ProviderLoginState {
        var loginType: String = LoginType.LOGOUT.type
        var loginState: Boolean = false
        var loginTime: Long = 0

        override fun toString(): String {
            // format receives loginTime as a Long, which the date formatter treats as milliseconds
            // since the epoch in the default time zone; the raw value is appended in brackets
            // after the formatted text.
            val dateFormat: Format = SimpleDateFormat("yyyy.M.d hh:mm:ss", Locale.KOREA)
            return TidStringBuilder.startBuilder("Login State:")
                .append(loginState)
                .append(", Login Time:")
                .append(dateFormat.format(loginTime))
                .append('[')
                .append(loginTime)
                .append(']')
                .toString()
        }
    }

    /**
     * Only the response-derived fields are filled here; the install flag and login state keep
     * their defaults.
     */
    init {
        if (data != null) {
            returnUri = data.returnUri
            version = data.version
            icon = data.icon
            applicationType = data.applicationType
            uriType = data.uriType
            serviceName = data.serviceName
            uri = data.uri
            appId = data.appId
            contentProvider = data.contentProvider
        }
    }

    override fun toString(): String {
        return "AuthenticatorInfo(returnUri=$returnUri, version=$version, icon=$icon" +
            ", applicationType=$applicationType, uriType=$uriType, serviceName=$serviceName" +
            ", uri=$uri, appId=$appId, contentProvider=$contentProvider, isAppInstalled=" +
            "$isAppInstalled, providerLoginState=$providerLoginState)"
    }
}
