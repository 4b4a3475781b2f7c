/*
 * Holds string key constants shared across the module, so the code that writes a value and the
 * code that reads it use the same spelling. Most values are lowercase snake case, but a few are
 * uppercase or differ from the constant's name.
 */
package com.renvadex.payment.skpay.data

object ExtraName {

    /**
     * const val values are copied into calling code when it is compiled, so changing a value needs
     * those callers rebuilt as well.
     */
    const val SVC_NO = "svc_no"
    const val SVC_NAME = "svc_name"
    const val SVC_CATEGORY = "svc_category"
    const val TOKEN = "token"
    const val PUBLIC_KEY = "public_key"
    const val ENABLE_BIO_AUTH = "enable_bio_auth"
    const val OFFER_TOKEN = "offer_token"
    const val ORDER_NUMBER = "order_number"
    const val AUTHENTICATED_TOKEN = "authenticated_token"
    const val AUTHENTICATED_CONTEXT = "authenticated_context"
    const val AUTH_GRANT = "auth_grant"
    const val WEB_TITLE = "web_title"
    const val WEB_URL = "web_url"
    /**
     * The value is uppercase, unlike the keys above it, and keys match only when spelled exactly
     * alike.
     */
    const val SERVER_TYPE = "SERVER_TYPE"

    const val REQ_TYPE = "req_type"

    const val MSG = "msg"
    const val CODE = "code"
    const val TITLE = "title"

    const val URL = "url"

    const val RESULT_DATA = "result_data"
    const val PAYMENT_METHOD_ID = "payment_method_id"
    const val IS_REG_BIO_AUTH = "is_reg_bio_auth"
    const val IS_REG_DEVICE_AUTH = "is_reg_device_auth"
    const val IS_FORCED_AUTH = "is_forced_auth"
    const val PIN_AUTH_DATA = "pin_auth_data"
    const val AUTHORIZATION_SEED = "authorization_seed"

    /**
     * The stored key is "options", not the constant's name.
     */
    const val PAYMENT_OPTIONS = "options"

    const val SMS_MSG = "syrup_pay_sms_msg"

    // 멀티모듈 형태로 사용할경우, 설정화면으로 이동하기 위해 필요한 값
    const val SETTING_MENU = "SETTING_MENU"
    const val SETTING_MENU_PARAMS = "SETTING_MENU_PARAMS"
    const val TERMS = "TERMS"

    // IAM 갱신 시, 클라이언트의 새로운 IAM 서비스 ID(SPASS_APP_ID)
    const val SPASS_APP_ID = "SPASS_APP_ID"
}
