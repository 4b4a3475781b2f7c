package com.renvadex.payment.skpay.data

/**
 * These are plain Int codes rather than an enum, so callers compare raw numbers and each value
 * must stay fixed once in use.
 */
object RequestType {
    const val TYPE_SIGNUP: Int = 0 // 회원 가입
    const val TYPE_PAYMENT: Int = 1 // 결제 요청
    const val TYPE_SETTING: Int = 2 // 설정(결제수단 조회, 변경)
    const val TYPE_SETTING_PAYMENT_METHOD_ADDING_CARD: Int =
        3 // 설정 > 결제수단 > 카드추가   * Web Flow 전용
    const val TYPE_SIGNIN: Int = 4 // 로그인
    const val TYPE_SUBSCRIPTION_AUTH: Int = 5 // 정기 결제를 위한 인증 요청
    const val TYPE_SUBSCRIPTION_AUTH_NONMEMBER: Int = 6 // 비회원 결제를 위한 인증 요청
    const val TYPE_ADDITIONAL_AUTHENTICATE: Int = 7 // Flow 선택을 위한 인증 요청  Web Flow 전용
    const val TYPE_NATIVE_ADDITIONAL_AUTHENTICATE: Int =
        8 // Native Flow 결제를 위한 인증 요청(추가인증, 결제)  Native Flow 전용
    /**
     * The numbering skips from 8 to 10, and no constant uses 9.
     */
    const val TYPE_NATIVE_PAYMENT: Int = 10 // Native Flow 결제(추가인증 X)  Native Flow 전용
    const val TYPE_NATIVE_AUTHENTICATE_FOR_WEB: Int =
        11 // Native Flow 인증을 통한 결제(Web에서 Native 결제를 수행할 때 사용)  Web Flow 전용
    const val TYPE_NATIVE_AUTHENTICATE: Int = 12 // Native Flow 인증  Native Flow 전용
    const val TYPE_NATIVE_REGISTRATION_BIOMETRICS: Int = 13 // BIO 등록  Native Flow 전용
    const val TYPE_SETTING_PAYMENT_METHOD: Int = 14 // 결제수단 설정  Native Flow 전용
    const val TYPE_NATIVE_REGISTRATION_DEVICE_AUTHENTICATE_WITHOUT_PAYMENT_METHOD_ID: Int =
        15 // 회원가입 없이 서비스 등록 요청  Native Flow 전용
    const val TYPE_NATIVE_PAYMENT_WITHOUT_PAYMENT_METHOD_ID: Int = 16 // 결제수단 등록 없이 결제요청  Native Flow 전용
    const val TYPE_SIGNUP_FOR_SKPAY: Int = 17 // 앱 설치 없이 회원가입 여부 확인
    const val TYPE_SETTING_PAYMENT_METHOD_MANAGEMENT: Int = 18 // 서비스 등록된 결제 수단 관리
    const val TYPE_NATIVE_REGISTRATION_DEVICE_AUTHENTICATE: Int = 19 // 회원가입을 포함한 서비스 등록  Native Flow 전용
    /**
     * From 20 onward, the codes carry no note about which flow they belong to.
     */
    const val TYPE_SETTING_REST_PIN: Int = 20
    const val TYPE_SETTING_PAYMENT_METHOD_ADDING_PHONE: Int = 21
    const val TYPE_SETTING_CHANGE_PHONE_NUMBER: Int = 22
    const val TYPE_SETTING_PAYMENT_METHOD_ADDING_BANK: Int = 23 // 설정 > 결제수단 > 계좌추가   * Web Flow 전용
    const val TYPE_AUTHENTICATE_WITHOUT_PAYMENT_METHOD_ID: Int =
        24 // 회원 가입 없이 추가 인증 요청 (Web PIN 결제, 간편 결제 등) Web Flow 전용
    const val TYPE_SETTING_PAYMENT_METHOD_ADDING_MONEY: Int = 25
    const val TYPE_SETTING_PAYMENT_METHOD_ADDING_BANK_BOOK: Int = 26
    const val TYPE_PIN_REGISTRATION: Int = 27
    const val TYPE_PAYMENT_SUBSCRIPTION: Int = 28
    const val TYPE_SETTING_PIN_REGISTRATION: Int = 29
    const val TYPE_NATIVE_SUBSCRIPTION_PAYMENT_WITHOUT_PAYMENT_METHOD_ID: Int = 30
}
