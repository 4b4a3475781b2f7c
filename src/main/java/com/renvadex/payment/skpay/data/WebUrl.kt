/*
 * Builds absolute web page URLs for the payment screens by joining one host with a fixed page
 * path. The host is the override stored by setBaseUrl. When that override is null or empty, the
 * host comes from a template filled with a prefix chosen by the current SkPaySettings mode. getUrl
 * and getLogUrl resolve the host through getBaseUrl on every call, so a later setBaseUrl changes
 * every URL built after it. An unknown mode or page type code ends in an IllegalStateException.
 */
package com.renvadex.payment.skpay.data

import com.renvadex.payment.skpay.setting.SkPaySettings

object WebUrl {

    /**
     * Mode codes compared with SkPaySettings.getMode(); a mode outside these four makes getBaseUrl
     * throw.
     */
    const val DEVELOPMENT     = 0
    const val DEVELOPMENT_QA  = 1
    const val PRODUCTION      = 2
    const val PRODUCTION_READY= 3

    /**
     * Host override; null or empty lets the mode pick the host, and a set value stays in effect
     * until it is replaced.
     */
    private var baseUrl : String? = null

    private val DEV_PREFIX         = "dev-auth.paysvc"
    private val DEV_STAGING_PREFIX = "stg-pay.paysvc"
    private val PROD_STAGING_PREFIX= "alp-auth.paysvc"
    private val PROD_PREFIX        = "pay.paysvc"

    /**
     * Page paths are appended to the host as they are, with no separator added, so each path needs
     * its leading slash.
     */
    private val URL_PAYMENT_SUBSCRIPTION                = "/pages/skpay/authorize?type=TOKENIZATION_WITH_UI&service=sktsubsc"
    private val URL_AUTHENTICATE_WITHOUT_PAYMENT_METHOD_ID = "/pages/skpay/authorize?type=PIN_NUM_AUTH_WITHOUT_PAYMENTMETHOD&service=zeropay"
    private val URL_SETTING                             = "/pages/skpay/setting"
    private val URL_SIGNIN                              = "/pages/index?type=login"
    private val URL_SIGNUP                              = "/pages/skpay/authorize?type=SIGNUP&step=signup&poc=sdk"
    private val URL_SIGNUP_FOR_SKPAY                    = "/pages/skpay/performSignup?type=signup&poc=inapp"
    private val URL_SUBSCRIPTION_AUTH                   = "/pages/index?type=subsc"
    private val URL_SUBSCRIPTION_AUTH_NONMEMBER         = "/pages/index?type=b"
    private val URL_PIN_REGISTRATION                    = "/pages/skpay/regPin"
    private val URL_PAYMENT                             = "/pages/index"
    private val URL_SETTING_RESET_PIN                   = "/pages/skpay/resetPin"
    private val URL_SETTING_PAYMENT_METHOD_MANAGEMENT   = "/pages/skpay/paymethod"
    private val URL_SETTING_PAYMENT_METHOD              = "/pages/skpay/regV2?method=ALL"
    private val URL_SETTING_PAYMENT_METHOD_ADDING_CARD  = "/pages/skpay/regV2?method=CARD&direct=t"
    private val URL_SETTING_PAYMENT_METHOD_ADDING_BANK  = "/pages/skpay/regV2?method=BANK&direct=t"
    private val URL_SETTING_PAYMENT_METHOD_ADDING_MONEY = "/pages/skpay/regV2?method=BANK&direct=t&service=skpaymoney"
    private val URL_SETTING_PAYMENT_METHOD_ADDING_PHONE = "/pages/skpay/regV2?method=PHONE&direct=t"
    private val URL_SETTING_PAYMENT_METHOD_ADDING_BANK_BOOK = "/pages/skpay/regV2?method=BANK&direct=t&service=bankbook"
    private val URL_SETTING_CHANGE_PHONE_NUMBER         = "/pages/skpay/changeHp?direct=t"
    private val URL_LOG = "/secureKeypad/log"

    private val URL_BASE_FORMAT = "https://{prefix}.example"

    @JvmStatic
    fun setBaseUrl(url : String?) {
        baseUrl = url
    }

    @JvmStatic
    fun getBaseUrl() : String? {
        val url = baseUrl
        // An empty override counts as unset, so setBaseUrl("") brings back the mode-based host.
        val checkUrl = if(url != null && url.isNotEmpty()) url else null
        if(checkUrl != null) {
            return checkUrl
        }

        return when (SkPaySettings.getMode()) {
            DEVELOPMENT -> {
                URL_BASE_FORMAT.replace("{prefix}", "dev-auth.paysvc")
            }
            DEVELOPMENT_QA -> {
                URL_BASE_FORMAT.replace("{prefix}", "stg-pay.paysvc")
            }

            PRODUCTION -> {
                URL_BASE_FORMAT.replace("{prefix}", "pay.paysvc")
            }
            PRODUCTION_READY -> {
                URL_BASE_FORMAT.replace("{prefix}", "alp-auth.paysvc")
            }

            else -> { throw IllegalStateException("Not found url type.") }
        }
    }

    /**
     * Goes through the same host resolution, so an override also moves the log endpoint.
     */
    @JvmStatic
    fun getLogUrl() = getBaseUrl() + URL_LOG

    /**
     * Type codes are neither contiguous nor ordered. An unlisted code throws an
     * IllegalStateException.
     */
    @JvmStatic
    fun getUrl(type: Int) : String? {
        // The host is resolved before the type is checked, so an unknown mode throws even for a
        // listed type.
        val base = getBaseUrl()
        return when(type) {
            1  -> base + URL_PAYMENT
            2  -> base + URL_SETTING
            0  -> base + URL_SIGNUP
            4  -> base + URL_SIGNIN
            5  -> base + URL_SUBSCRIPTION_AUTH
            6  -> base + URL_SUBSCRIPTION_AUTH_NONMEMBER
            24 -> base + URL_AUTHENTICATE_WITHOUT_PAYMENT_METHOD_ID
            28 -> base + URL_PAYMENT_SUBSCRIPTION
            17 -> base + URL_SIGNUP_FOR_SKPAY
            29 -> base + URL_PIN_REGISTRATION
            20 -> base + URL_SETTING_RESET_PIN
            18 -> base + URL_SETTING_PAYMENT_METHOD_MANAGEMENT
            14 -> base + URL_SETTING_PAYMENT_METHOD
            3  -> base + URL_SETTING_PAYMENT_METHOD_ADDING_CARD
            23 -> base + URL_SETTING_PAYMENT_METHOD_ADDING_BANK
            21 -> base + URL_SETTING_PAYMENT_METHOD_ADDING_PHONE
            25 -> base + URL_SETTING_PAYMENT_METHOD_ADDING_MONEY
            22 -> base + URL_SETTING_CHANGE_PHONE_NUMBER

            26 -> base + URL_SETTING_PAYMENT_METHOD_ADDING_BANK_BOOK

            else -> { throw IllegalStateException("Not found url type.") }
        }
    }
}
