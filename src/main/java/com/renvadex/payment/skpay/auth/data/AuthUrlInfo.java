/*
 * Builds full endpoint URLs for the payment auth APIs. getUrl maps an API constant to a path and
 * prefixes it with getBaseUrl. getBaseUrl returns a value set through setBaseUrl when that value
 * is non-empty, and otherwise derives the host from UrlConfig.getUrlType. The base URL override is
 * static state shared by all callers, so setBaseUrl affects later getUrl results. Paths that hold
 * tokens in braces come back with those tokens unreplaced.
 */
package com.renvadex.payment.skpay.auth.data;

import android.text.TextUtils;

import com.renvadex.payment.skpay.config.UrlConfig;

public class AuthUrlInfo {

    /**
     * Keys accepted by getUrl, numbered 0 to 20; each one has its own case there, and any other
     * int makes getUrl throw.
     */
    public interface API {

        int AuthenticateContext = 0;

        int AdditionalAuthentication = 1;

        int PinlessRegistable = 2;

        int RegisterPinless = 3;

        int UnregisterPinless = 4;

        int PayAuthMethods = 5;

        int PaymentAuthenticate = 6;

        int KeypadInit = 7;

        int KeypadAdditionalAuthentication = 8;

        int KeypadPaymentAuthentication = 9;

        int PinlessMigration = 10;

        int OfflinePayment = 11;

        int AccessToken = 12;

        int Log = 13;

        int AppVersionInfo = 14;

        int ZeroPayOfflinePayment = 15;

        int OTP = 16;

        int RegisterBioAuth = 17;

        int UnregisterBioAuth = 18;

        int PinCheck = 19;

        int PinRegistrationn = 20;

    }

    // base url 개발, 개발QA, 개발STG, 상용가용, 상용에 따라서 달라져야 해서 아래와 같이 처리함.
    public static final int DEVELOPMENT = 0;

    public static final int DEVELOPMENT_QA = 1;

    /**
     * PRODUCTION_READY is 3 and PRODUCTION is 2, so the values do not follow declaration order;
     * getBaseUrl matches them by value only.
     */
    public static final int PRODUCTION_READY = 3;

    public static final int PRODUCTION = 2;

    /**
     * Override for the base URL; null or empty means getBaseUrl computes one from UrlConfig. The
     * computed value is not stored here, so it is recomputed on each call.
     */
    private static String baseUrl;

    private static final String DEV_PREFIX = "dev.sk-pay";

    private static final String DEV_STAGING_PREFIX = "stage.sk-pay";

    private static final String PROD_PREFIX = "om-apis.sk-pay";

    private static final String PROD_STAGING_PREFIX = "alpha.sk-pay";

    /**
     * getBaseUrl swaps {prefix} for one of the four prefixes; the dev format pins port 31558,
     * while the prod format uses the scheme's default port.
     */
    private static final String URL_BASE_DEV_FORMAT = "https://{prefix}.co.kr:31558";

    private static final String URL_BASE_PROD_FORMAT = "https://{prefix}.co.kr";

    private static final String URL_AUTHENTICATE_CONTEXT = "/member/apis/v2/members/authenticate?version=v3";

    private static final String URL_ADDITIONAL_AUTHENTICATION = "/member/apis/v2/members/me/grants/demand?version=v3";

    /**
     * Paths with {device_id}, {offerToken} or {paymentMethodId} keep those tokens after getUrl, so
     * the returned string still needs them substituted.
     */
    private static final String URL_PINLESS_REGISTABLE = "/device/apis/v2/devices/{device_id}/authorizations/to-register";

    private static final String URL_PIN_CHECK = "/payment-method/apis/v2/payment-methods/pin/check";

    private static final String URL_PIN_REGISTRATION = "/payment-method/apis/v2/payment-methods/pin/setup";

    private static final String URL_REGISTER_PINLESS = "/device/apis/v2/devices/{device_id}/authorizations?version=v2";

    /**
     * Same path as URL_REGISTER_PINLESS, so RegisterBioAuth and RegisterPinless resolve to one
     * URL.
     */
    private static final String URL_REGISTER_BIO_AUTH = "/device/apis/v2/devices/{device_id}/authorizations?version=v2";

    private static final String URL_UNREGISTER_PINLESS = "/device/apis/v2/devices/{device_id}?type=DEVICE_AUTH";

    private static final String URL_UNREGISTER_BIO_AUTH = "/device/apis/v2/devices/{device_id}?type=BIO_AUTH";

    private static final String URL_PAYMENT_AUTH_METHODS = "/payment/apis/v2/payments/this/authorizations/to-authorize?offerToken={offerToken}";

    private static final String URL_PAYMENT_AUTHENTICATE = "/payment/apis/v2/payments/this/authorize";

    private static final String URL_KEYPAD_PIN_INIT = "/member-authenticator/apis/v2/members/me/authentications/pin/keypad";

    private static final String URL_KEYPAD_PIN_ADDITIONAL_AUTHENTICATE = "/member-authenticator/apis/v2/members/me/authentications/authenticate/pin";

    private static final String URL_KEYPAD_PIN_PAYMENT_AUTHENTICATE = "/member/apis/v2/members/me/payment-methods/{paymentMethodId}/authorize";

    private static final String URL_PINLESS_MIGRATION = "/device/apis/v2/devices/{device_id}/migration";

    private static final String URL_PAYMENT_OFFLINE = "/skpay/apis/v2/users/payment/offline";

    private static final String URL_ZERO_PAY = "/skpay/apis/v2/users/payment/zero";

    private static final String URL_ACCESS_TOKEN = "/skpay/apis/v2/users/signup/accessToken";

    private static final String URL_LOG = "/device/apis/v2/devices/log";

    private static final String URL_APP_VERSION_INFO = "/skpay/apis/v2/service/status/android";

    private static final String URL_OTP = "/member/apis/v2/members/me/payment-methods/otp";


    private AuthUrlInfo() {
    }

    /**
     * Returns the override when it is set; otherwise picks a prefix and a format by url type. For
     * example, type 3 (PRODUCTION_READY) pairs PROD_STAGING_PREFIX with the port-less format.
     */
    public static String getBaseUrl() {

        // Any non-empty value set by setBaseUrl is returned as is, and UrlConfig is not consulted.
        if(!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        int urlType = UrlConfig.getUrlType();
        String urlFormat;
        String prefix = null;

        switch (urlType) {
            case DEVELOPMENT:
                prefix = DEV_PREFIX;
                urlFormat = URL_BASE_DEV_FORMAT;
                break;
            case DEVELOPMENT_QA:
                prefix = DEV_STAGING_PREFIX;
                urlFormat = URL_BASE_DEV_FORMAT;
                break;
            case PRODUCTION:
                prefix = PROD_PREFIX;
                urlFormat = URL_BASE_PROD_FORMAT;
                break;
            case PRODUCTION_READY:
                prefix = PROD_STAGING_PREFIX;
                urlFormat = URL_BASE_PROD_FORMAT;
                break;
            default:
                // A url type outside 0 to 3 ends here, and getUrl propagates this exception.
                throw new RuntimeException("Not found url type.");
        }

        // For type 0 this fills URL_BASE_DEV_FORMAT with DEV_PREFIX, giving the dev host with port
        // 31558 and no trailing slash.
        return urlFormat.replace("{prefix}", prefix);

    }

    /**
     * Joins getBaseUrl with the path for apiType by plain concatenation; the local baseUrl shadows
     * the static field but holds the resolved value. Every path starts with a slash, so a base URL
     * ending in a slash would produce a double slash.
     */
    public static String getUrl(int apiType) {

        String baseUrl = getBaseUrl();
        String urlFormat;

        switch (apiType) {
            case API.AuthenticateContext:
                urlFormat = baseUrl + URL_AUTHENTICATE_CONTEXT;
                break;
            case API.AdditionalAuthentication:
                urlFormat = baseUrl + URL_ADDITIONAL_AUTHENTICATION;
                break;
            case API.PinlessRegistable:
                urlFormat = baseUrl + URL_PINLESS_REGISTABLE;
                break;
            case API.PinCheck:
                urlFormat = baseUrl +  URL_PIN_CHECK;
                break;
            case API.PinRegistrationn:
                urlFormat = baseUrl + URL_PIN_REGISTRATION;
                break;
            case API.RegisterPinless:
                urlFormat = baseUrl + URL_REGISTER_PINLESS;
                break;
            case API.RegisterBioAuth:
                urlFormat = baseUrl + URL_REGISTER_BIO_AUTH;
                break;
            case API.UnregisterPinless:
                urlFormat = baseUrl + URL_UNREGISTER_PINLESS;
                break;
            case API.PayAuthMethods:
                urlFormat = baseUrl + URL_PAYMENT_AUTH_METHODS;
                break;
            case API.PaymentAuthenticate:
                urlFormat = baseUrl + URL_PAYMENT_AUTHENTICATE;
                break;
            case API.KeypadInit:
                urlFormat = baseUrl + URL_KEYPAD_PIN_INIT;
                break;
            case API.KeypadAdditionalAuthentication:
                urlFormat = baseUrl + URL_KEYPAD_PIN_ADDITIONAL_AUTHENTICATE;
                break;
            case API.KeypadPaymentAuthentication:
                urlFormat = baseUrl + URL_KEYPAD_PIN_PAYMENT_AUTHENTICATE;
                break;
            case API.PinlessMigration:
                urlFormat = baseUrl + URL_PINLESS_MIGRATION;
                break;
            case API.OfflinePayment:
                urlFormat = baseUrl + URL_PAYMENT_OFFLINE;
                break;
            case API.ZeroPayOfflinePayment:
                urlFormat = baseUrl + URL_ZERO_PAY;
                break;
            case API.AccessToken:
                urlFormat = baseUrl + URL_ACCESS_TOKEN;
                break;
            case API.Log:
                urlFormat = baseUrl + URL_LOG;
                break;
            case API.AppVersionInfo:
                urlFormat = baseUrl + URL_APP_VERSION_INFO;
                break;
            case API.OTP:
                urlFormat = baseUrl + URL_OTP;
                break;
            case API.UnregisterBioAuth:
                urlFormat = baseUrl + URL_UNREGISTER_BIO_AUTH;
                break;
            default:
                // Any apiType not listed in API fails here with a RuntimeException.
                throw new RuntimeException("Not found url type.");
        }

        return urlFormat;
    }

    /**
     * Sets the shared override read by getBaseUrl; passing null or an empty string brings back the
     * UrlConfig-based choice on the next call.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

}
