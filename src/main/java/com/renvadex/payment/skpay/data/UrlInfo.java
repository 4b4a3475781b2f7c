/*
 * Builds absolute URLs for wallet web pages. getBaseUrl returns the value set through setBaseUrl
 * when it is non-empty, otherwise it derives a host from UrlConfig's url type, and getUrl and
 * getLogUrl append a fixed path to it. The override lives in a static field, so it is shared by
 * every caller in the process until it is set again. An unknown url type or page type throws a
 * RuntimeException.
 */
package com.renvadex.payment.skpay.data;

import android.text.TextUtils;

import com.renvadex.payment.skpay.config.UrlConfig;

public class UrlInfo {

    /**
     * Process-wide override of the derived base; null or empty means the base is derived from the
     * url type.
     */
    private static String baseUrl;

    /**
     * The four values UrlConfig.getUrlType is expected to return, each mapped to one host prefix
     * in getBaseUrl.
     */
    public static final int DEVELOPMENT = 0;
    public static final int DEVELOPMENT_QA = 1;
    public static final int PRODUCTION = 2;
    public static final int PRODUCTION_READY = 3;

    /**
     * The {prefix} placeholder is replaced literally with the chosen prefix; the format has no
     * trailing slash, which is why every path below starts with "/".
     */
    private static final String URL_BASE_FORMAT = "https://{prefix}.example";
    private static final String DEV_PREFIX = "dev-auth.wallet";
    private static final String DEV_STAGING_PREFIX = "stg.wallet";
    private static final String PROD_PREFIX = "auth.wallet";
    private static final String PROD_STAGING_PREFIX = "alp-auth.wallet";

    private static final String URL_SIGNUP = "/pages/wallet/signup?terms=f&account=f";
    private static final String URL_SIGNUP_FOR_SKPAY = "/pages/wallet/performSignup?type=signup&poc=inapp";
    private static final String URL_PAYMENT = "/pages/index";
    private static final String URL_SIGNIN = "/pages/index?type=login";
    private static final String URL_SETTING = "/pages/wallet/setting";
    private static final String URL_SETTING_PAYMENT_METHOD = "/pages/wallet/reg?method=ALL";
    private static final String URL_SETTING_PAYMENT_METHOD_MANAGEMENT = "/pages/wallet/paymethod";
    private static final String URL_SETTING_PAYMENT_METHOD_ADDING_CARD = "/pages/wallet/reg?method=CARD&direct=t";
    private static final String URL_SETTING_PAYMENT_METHOD_ADDING_BANK = "/pages/wallet/reg?method=BANK&direct=t";
    private static final String URL_SETTING_PAYMENT_METHOD_ADDING_MONEY = "/pages/wallet/reg?method=BANK&direct=t&service=walletmoney";
    private static final String URL_SETTING_PAYMENT_METHOD_ADDING_PHONE = "/pages/wallet/reg?method=PHONE&direct=t";
    private static final String URL_SUBSCRIPTION_AUTH = "/pages/index?type=subsc"; // 구독상품 등록시 회원.
    private static final String URL_SUBSCRIPTION_AUTH_NONMEMBER = "/pages/index?type=b"; // 구독상품 등록시 비회원.
    private static final String URL_SETTING_CHANGE_PHONE_NUMBER = "/pages/wallet/changeHp?direct=t";
    private static final String URL_SETTING_RESET_PIN = "/pages/wallet/resetPin";
    private static final String URL_ZERO_PAY = "/pages/wallet/zeropay";
    private static final String URL_AUTHENTICATE_WITHOUT_PAYMENT_METHOD_ID = "/pages/wallet/authorize?type=PIN_NUM_AUTH_WITHOUT_PAYMENTMETHOD&service=zeropay";
    private static final String URL_SETTING_PAYMENT_METHOD_ADDING_ZERO_PAY = "/pages/wallet/reg?method=BANK&direct=t&service=zeropay";
    private static final String URL_LOG = "/secureKeypad/log";


    /**
     * Private so the class is used only through its static methods.
     */
    private UrlInfo() {
    }

    /**
     * url 구성 :  Base URL + 개별 페이지 URL
     * baseUrl 이 설정되어 있으면 그 값을, 아니면 url 타입에 따른 Base URL 을 반환한다.
     *
     * @return Base URL
     */
    public static String getBaseUrl() {
        // The override wins whenever it is set; TextUtils.isEmpty is true for both null and "", so
        // either value falls through to the type-based base.
        if (!TextUtils.isEmpty(baseUrl)) return baseUrl;

        String prefix;
        int type = UrlConfig.getUrlType();
        // Example: type 3 (PRODUCTION_READY) selects PROD_STAGING_PREFIX, and type 0 selects
        // DEV_PREFIX.
        switch (type) {
            case DEVELOPMENT:
                prefix = DEV_PREFIX;
                break;
            case DEVELOPMENT_QA:
                prefix = DEV_STAGING_PREFIX;
                break;
            case PRODUCTION:
                prefix = PROD_PREFIX;
                break;
            case PRODUCTION_READY:
                prefix = PROD_STAGING_PREFIX;
                break;
            default:
                // Any type outside 0 to 3 throws here, and also stops getUrl and getLogUrl.
                throw new RuntimeException("Not found url type.");
        }

        // Nothing is cached, so a changed url type takes effect on the next call.
        return URL_BASE_FORMAT.replace("{prefix}", prefix);
    }

    /**
     * Uses the same base resolution as getUrl, override included.
     */
    public static String getLogUrl() {
        String baseUrl = getBaseUrl();
        return baseUrl + URL_LOG;
    }

    public static String getUrl(int pageType) {

        // The base is resolved before the switch, so an invalid url type throws even for a valid
        // page type.
        String baseUrl = getBaseUrl();
        String url;

        // Codes are not contiguous: 7 to 13, 15, 16 and 19 are unlisted. Example: getUrl(18)
        // returns the base followed by "/pages/wallet/paymethod".
        switch (pageType) {
            case 14:
                url = baseUrl + URL_SETTING_PAYMENT_METHOD;
                break;
            case 18:
                // 결제 수단 관리
                url = baseUrl + URL_SETTING_PAYMENT_METHOD_MANAGEMENT;
                break;
            case 3:
                url = baseUrl + URL_SETTING_PAYMENT_METHOD_ADDING_CARD;
                break;
            case 24:
                url = baseUrl + URL_SETTING_PAYMENT_METHOD_ADDING_BANK;
                break;
            case 21:
                url = baseUrl + URL_SETTING_PAYMENT_METHOD_ADDING_PHONE;
                break;
            case 22:
                url = baseUrl + URL_SETTING_CHANGE_PHONE_NUMBER;
                break;
            case 20:
                url = baseUrl + URL_SETTING_RESET_PIN;
                break;
            case 27:
                url = baseUrl + URL_SETTING_PAYMENT_METHOD_ADDING_MONEY;
                break;
            case 2:
                url = baseUrl + URL_SETTING;
                break;
            case 4:
                url = baseUrl + URL_SIGNIN;
                break;
            case 17:
                url = baseUrl + URL_SIGNUP_FOR_SKPAY;
                break;
            case 0:
                url = baseUrl + URL_SIGNUP;
                break;
            case 1:
                url = baseUrl + URL_PAYMENT;
                break;
            case 5:
                url = baseUrl + URL_SUBSCRIPTION_AUTH;
                break;
            case 6:
                url = baseUrl + URL_SUBSCRIPTION_AUTH_NONMEMBER;
                break;
            case 23:
                url = baseUrl + URL_ZERO_PAY;
                break;

            case 26:
                url = baseUrl + URL_SETTING_PAYMENT_METHOD_ADDING_ZERO_PAY;
                break;
            case 25:
                url = baseUrl + URL_AUTHENTICATE_WITHOUT_PAYMENT_METHOD_ID;
                break;
            default:
                // Any unlisted page type throws instead of returning a partial URL.
                throw new RuntimeException("Not found url type.");
        }

        return url;
    }

    public static void setBaseUrl(String baseUrl) {
        // Passing null or "" returns getBaseUrl to type-based resolution.
        UrlInfo.baseUrl = baseUrl;
    }
}
