/*
 * Builds absolute endpoint URLs from integer API types. Each base comes from an override stored by
 * setBaseUrl. When that override is null or empty, the base comes instead from
 * SkPaySettings.getMode(): the mode picks a host prefix, which is substituted into a development
 * or production format. getUrl then appends one path constant to whichever base its type calls
 * for. Both bases and the mode are read on every call, so a changed mode or override applies to
 * the next URL built. Placeholders in braces inside the paths are left for the caller to fill.
 */
package com.renvadex.payment.skpay.data

import com.renvadex.payment.skpay.setting.SkPaySettings

object ServerAPI {

    /**
     * These are the values SkPaySettings.getMode() is matched against, here and in ServerKey. Any
     * other mode makes both base URL lookups and the public key lookup throw an
     * IllegalStateException.
     */
    const val DEVELOPMENT = 0
    const val DEVELOPMENT_QA = 1
    const val PRODUCTION = 2
    const val PRODUCTION_READY = 3

    /**
     * The {prefix} token is swapped in by String.replace. Development hosts carry an explicit port
     * 31558, while production hosts use the https default port, so the DEVELOPMENT base is the
     * test1.backend host followed by :31558.
     */
    private const val URL_BASE_DEV_FORMAT = "https://{prefix}.example:31558"
    private const val URL_BASE_PROD_FORMAT = "https://{prefix}.example"
    private const val DEV_PREFIX = "test1.backend"
    private const val DEV_STAGING_PREFIX = "test2.backend"
    private const val PROD_PREFIX = "live.backend"
    private const val PROD_STAGING_PREFIX = "preview.backend"

    /**
     * Mode by mode, the _AUTH prefixes hold the same text as the plain prefixes above, so
     * baseAuthUrl and getBaseUrl return equal strings. Editing one set changes only the getter
     * that reads it.
     */
    private const val DEV_PREFIX_AUTH = "test1.backend"
    private const val DEV_STAGING_PREFIX_AUTH = "test2.backend"
    private const val PROD_PREFIX_AUTH = "live.backend"
    private const val PROD_STAGING_PREFIX_AUTH = "preview.backend"

    /**
     * Paths that already carry a query, such as the version=v3 ones, need any further parameters
     * joined with an ampersand. The {paymentMethodId} and {barcodeNumber} tokens stay literal in
     * what getUrl returns.
     */
    private const val URL_AUTH_ACCESS_TOKEN = "/wallet/apis/v2/users/signup/accessToken"
    private const val URL_AUTH_ADDITIONAL_AUTHENTICATION = "/member/apis/v2/members/me/grants/demand?version=v3"
    private const val URL_AUTH_APP_VERSION_INFO = "/wallet/apis/v2/service/status/android"
    private const val URL_AUTH_AUTHENTICATE_CONTEXT = "/member/apis/v2/members/authenticate?version=v3"
    private const val URL_AUTH_KEYPAD_PIN_ADDITIONAL_AUTHENTICATE = "/member-authenticator/apis/v2/members/me/authentications/authenticate/pin"
    private const val URL_AUTH_KEYPAD_PIN_INIT = "/member-authenticator/apis/v2/members/me/authentications/pin/keypad"
    private const val URL_AUTH_KEYPAD_PIN_INIT_APP = "/member-authenticator/apis/v2/members/me/authentications/pin/keypad/app"
    private const val URL_AUTH_KEYPAD_PIN_PAYMENT_AUTHENTICATE = "/member/apis/v2/members/me/payment-methods/{paymentMethodId}/authorize"
    private const val URL_AUTH_PAYMENT_OFFLINE = "/wallet/apis/v2/users/payment/offline"
    private const val URL_AUTH_OTP = "/member/apis/v2/members/me/payment-methods/otp"
    private const val URL_AUTH_PAYMENT_OFFLINE_BARCODE_DELETE = "/wallet/apis/v2/users/payment/barcode/{barcodeNumber}"
    private const val URL_AUTH_PUSH_TOKEN_DELETE = "/wallet/apis/v2/users/notification/device"


    /**
     * The offerToken value is a placeholder inside the query string, so the caller must replace
     * {offerToken} after calling getUrl.
     */
    private const val URL_PAYMENT_AUTH_METHODS = "/payment/apis/v2/payments/this/authorizations/to-authorize?offerToken={offerToken}"
    private const val URL_PAYMENT_AUTHENTICATE = "/payment/apis/v2/payments/this/authorize"

    /**
     * getUrl leaves every {device_id} token unfilled. URL_REGISTER_PINLESS and
     * URL_REGISTER_BIO_AUTH are the same text, so RegisterPinless and RegisterBioAuth resolve to
     * one URL.
     */
    private const val URL_PINLESS_REGISTABLE     = "/device/apis/v2/devices/{device_id}/authorizations/to-register"
    private const val URL_REGISTER_PINLESS       = "/device/apis/v2/devices/{device_id}/authorizations?version=v2"
    private const val URL_UNREGISTER_PINLESS     = "/device/apis/v2/devices?type=DEVICE_AUTH"
    private const val URL_PINLESS_MIGRATION      = "/device/apis/v2/devices/{device_id}/migration"

    private const val URL_LOG = "/device/apis/v2/devices/log"

    private const val URL_REGISTER_BIO_AUTH      = "/device/apis/v2/devices/{device_id}/authorizations?version=v2"
    private const val URL_UNREGISTER_BIO_AUTH    = "/device/apis/v2/devices/{device_id}?type=BIO_AUTH"

    private const val URL_PIN_REGISTRATION = "/payment-method/apis/v2/payment-methods/pin/setup"
    private const val URL_PIN_CHECK = "/payment-method/apis/v2/payment-methods/pin/check"

    /**
     * Override shared by both base getters; null or an empty string means there is no override.
     */
    private var baseUrl: String? =  null
    @JvmStatic
    fun setBaseUrl(url: String?) {
        // One override replaces the mode-based host for every API type, auth and non-auth alike.
        // Passing null or an empty string restores mode-based lookup.
        baseUrl = url
    }

    /**
     * No constant takes the value 16, so getUrl(16) falls to the throwing branch like any other
     * unlisted number.
     */
    object API {
        const val AuthenticateContext = 0
        const val AdditionalAuthentication = 1
        const val PinlessRegistable = 2
        const val RegisterPinless = 3
        const val UnregisterPinless = 4
        const val PayAuthMethods = 5
        const val PaymentAuthenticate = 6
        const val KeypadInit = 7
        const val KeypadInitApp = 8
        const val KeypadAdditionalAuthentication = 9
        const val KeypadPaymentAuthentication = 10
        const val PinlessMigration = 11
        const val OfflinePayment = 12
        const val AccessToken = 13
        const val Log = 14
        const val AppVersionInfo = 15

        const val OTP = 17

        const val RegisterBioAuth = 18
        const val UnregisterBioAuth = 19
        const val PinCheck = 20
        const val PinRegistration = 21
        const val BarcodeDelete = 22
        const val PushTokenDelete = 23
    }

    /**
     * Never yields null despite its type: it returns a non-empty override or a built URL, or it
     * throws.
     */
    @JvmStatic
    val baseAuthUrl: String?
        get() {
            // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for
            // the isNotEmpty check.
            val url = baseUrl
            val result = if (url != null && url.isNotEmpty()) {
                url
            } else {
                null
            }
            result?.let {
                return it
            }

            // With no override, PRODUCTION_READY substitutes preview.backend into the production
            // format, giving a host with no explicit port.
            return when (SkPaySettings.getMode()) {
                DEVELOPMENT -> {
                    URL_BASE_DEV_FORMAT.replace("{prefix}", DEV_PREFIX_AUTH)
                }
                DEVELOPMENT_QA -> {
                    URL_BASE_DEV_FORMAT.replace("{prefix}", DEV_STAGING_PREFIX_AUTH)
                }
                PRODUCTION -> {
                    URL_BASE_PROD_FORMAT.replace("{prefix}", PROD_PREFIX_AUTH)
                }
                PRODUCTION_READY -> {
                    URL_BASE_PROD_FORMAT.replace("{prefix}", PROD_STAGING_PREFIX_AUTH)
                }
                else -> {
                    throw IllegalStateException("Not found url type.")
                }
            }
        }

    @JvmStatic
    fun getBaseUrl(): String? {
        // Uses the same override-then-mode logic as baseAuthUrl and differs only in reading the
        // non-auth prefix constants.
        val url = baseUrl
        val result = if (url != null && url.isNotEmpty()) {
            url
        } else {
            null
        }
        result?.let {
            return it
        }

        return when (SkPaySettings.getMode()) {
            DEVELOPMENT -> {
                URL_BASE_DEV_FORMAT.replace("{prefix}", DEV_PREFIX)
            }
            DEVELOPMENT_QA -> {
                URL_BASE_DEV_FORMAT.replace("{prefix}", DEV_STAGING_PREFIX)
            }
            PRODUCTION -> {
                URL_BASE_PROD_FORMAT.replace("{prefix}", PROD_PREFIX)
            }
            PRODUCTION_READY -> {
                URL_BASE_PROD_FORMAT.replace("{prefix}", PROD_STAGING_PREFIX)
            }
            else -> {
                throw IllegalStateException("Not found url type.")
            }
        }
    }

    /**
     * Which base a type uses is fixed here: member, wallet and authenticator paths use
     * baseAuthUrl, and the rest use getBaseUrl. If the base is null, Kotlin's String?
     * concatenation yields text starting with "null". Only an unknown type throws an
     * IllegalStateException.
     */
    @JvmStatic
    fun getUrl(type: Int): String {
        // For example, PinCheck in PRODUCTION with no override joins the live.backend production
        // host with the pin/check path. The type number alone decides which base is used.
        return when (type) {
            API.AuthenticateContext -> baseAuthUrl + URL_AUTH_AUTHENTICATE_CONTEXT
            API.AdditionalAuthentication -> baseAuthUrl + URL_AUTH_ADDITIONAL_AUTHENTICATION
            API.PinlessRegistable -> getBaseUrl() + URL_PINLESS_REGISTABLE
            API.RegisterPinless -> getBaseUrl() + URL_REGISTER_PINLESS
            API.UnregisterPinless -> getBaseUrl() + URL_UNREGISTER_PINLESS
            API.PayAuthMethods -> getBaseUrl() + URL_PAYMENT_AUTH_METHODS
            API.PaymentAuthenticate -> getBaseUrl() + URL_PAYMENT_AUTHENTICATE
            API.KeypadInit -> baseAuthUrl + URL_AUTH_KEYPAD_PIN_INIT
            API.KeypadInitApp -> baseAuthUrl + URL_AUTH_KEYPAD_PIN_INIT_APP
            API.KeypadAdditionalAuthentication -> baseAuthUrl + URL_AUTH_KEYPAD_PIN_ADDITIONAL_AUTHENTICATE
            API.KeypadPaymentAuthentication -> baseAuthUrl + URL_AUTH_KEYPAD_PIN_PAYMENT_AUTHENTICATE
            API.PinlessMigration -> getBaseUrl() + URL_PINLESS_MIGRATION
            API.OfflinePayment -> baseAuthUrl + URL_AUTH_PAYMENT_OFFLINE
            API.AccessToken -> baseAuthUrl + URL_AUTH_ACCESS_TOKEN
            API.Log -> getBaseUrl() + URL_LOG
            API.AppVersionInfo -> baseAuthUrl + URL_AUTH_APP_VERSION_INFO
            API.OTP -> baseAuthUrl + URL_AUTH_OTP
            API.RegisterBioAuth -> getBaseUrl() + URL_REGISTER_BIO_AUTH
            API.UnregisterBioAuth -> getBaseUrl() + URL_UNREGISTER_BIO_AUTH
            API.PinCheck -> getBaseUrl() + URL_PIN_CHECK
            API.PinRegistration -> getBaseUrl() + URL_PIN_REGISTRATION
            API.BarcodeDelete -> baseAuthUrl + URL_AUTH_PAYMENT_OFFLINE_BARCODE_DELETE
            API.PushTokenDelete -> baseAuthUrl + URL_AUTH_PUSH_TOKEN_DELETE
            else -> {
                throw IllegalStateException("Not found url type.")
            }
        }
    }
}
