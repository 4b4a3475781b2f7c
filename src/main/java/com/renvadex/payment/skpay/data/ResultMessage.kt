/*
 * Holds fixed English result texts as compile-time constants. Most names mirror the numeric codes
 * in ResultCode, but the two sets are separate, and nothing here links a text to a code.
 */
package com.renvadex.payment.skpay.data

object ResultMessage {
    // 결과 메세지
    const val SUCCESS = "Success"

    const val CANCEL = "Cancel"
    const val NEED_SIGN_IN = "Need signin"
    const val FAIL_AUTHENTICATE = "Fail authenticate"
    const val NONMEMBER = "Nonmember"

    const val ERROR = "Error"
    const val OVER_PIN_FAIL_COUNT = "Over Pin fail count"
    const val OPTION = "Option"
    const val RESET_PIN = "Reset pin"

    const val NOT_INITIALIZED = "Not initialized"
    /**
     * ResultCode has one RESULT_EMPTY_VALUE for empty inputs, whereas each of these texts names a
     * single empty field, including orderNumber and authenticatedContext.
     */
    const val AUTHORIZATION_SEED_IS_EMPTY = "authorizationSeed is empty"
    const val AUTHORIZATION_GRANT_IS_EMPTY = "authorizationGrant is empty"
    const val OFFER_TOKEN_IS_EMPTY = "offerToken is empty"
    const val PAYMENT_METHOD_ID_IS_EMPTY = "paymentMethodId is empty"
    const val ORDER_NUMBER_IS_EMPTY = "orderNumber is empty"
    const val AUTHENTICATED_CONTEXT_IS_EMPTY = "authenticatedContext is empty"
    const val ROOTING = "Rooting"
    const val NO_NETWORK = "No network"
    const val NOT_SUPPORTED = "Not supported"
    const val INVALID_DEVICE_AUTH_TOKEN = "Invalid device auth token"
    const val NO_PAYMENT_METHOD = "No payment method"
    const val PAYMENT_METHOD_ID_NOT_FOUND = "paymentMethodId not found"
    const val DISABLE_LOCK_SCREEN = "Disable lock screen"
}
