package com.renvadex.payment.skpay.data

/**
 * Result codes are grouped by sign: 0 to 4 are user-driven outcomes and negatives are errors or
 * blocked states. The negative values are not declared in order (-7, -9, -8, -10), so check every
 * value stays unique when adding one.
 */
interface ResultCode {

    companion object {
        // 결제 결과

        /**
         * 취소
         */
        const val RESULT_CANCEL = 0

        /**
         * 완료
         */
        const val RESULT_SUCCESS = 1

        /**
         * - PIN 비밀번호 초기화 선택
         * - 결제비밀번호 재등록 선택
         */
        const val RESULT_OPTION = 2

        /**
         * Pin 번호 초기화 선택
         */
        const val RESULT_RESET_PIN = 3

        /**
         * 로그아웃
         */
        const val RESULT_SIGN_OUT = 4

        /**
         * 로그인 필요
         */
        const val RESULT_NEED_SIGN_IN = -7

        /**
         * 생체인증 실패시 인증거부
         */
        const val RESULT_FAIL_AUTHENTICATE = -9

        /**
         * Pin 번호 입력 실패 횟수 초과
         */
        const val RESULT_OVER_PIN_FAIL_COUNT = -8

        /**
         * 비회원 사용자
         */
        const val RESULT_NONMEMBER = -10

        // 오류
        const val RESULT_ERROR = -1

        // 오류 (SDK init 안되어 있음)
        const val RESULT_NOT_INITIALIZED = -2

        // 오류 (OfferToken, AuthorizationSeed, AuthorizationGrant, PaymentMethodId empty)
        const val RESULT_EMPTY_VALUE = -3

        // 오류 (루팅디바이스)
        const val RESULT_ROOTING = -4

        // 오류 (네트워크 에러)
        const val RESULT_NO_NETWORK = -5

        // 오류 (지원하지않는 디바이스)
        const val RESULT_NOT_SUPPORTED = -6

        // 오류 (결제수단에 defaultPaymentMethod 가 없음)
        const val RESULT_NO_PAYMENT_METHOD = -11

        // 오류 (결제수단에서 paymentMethodId 가 없음)
        const val RESULT_PAYMENT_METHOD_ID_NOT_FOUND = -12

        // 오류 (스크린 락이 disable)
        const val RESULT_DISABLE_LOCK_SCREEN = -13

        // 오류 (생체 인증 fail)
        const val RESULT_BIO_AUTH_FAIL = -14

        // 오류 (Device Auth 값이 유효하지 않음)
        const val RESULT_INVALID_DEVICE_AUTH_TOKEN = -15

        // OTP 결제가 되었지만 결제수단 변경이 확인됨
        const val RESULT_UPDATED_PAYMENT_METHOD = -16

        // 오류 (카드 만기)
        const val RESULT_EXCEED_CARD_EXPIRY_DATE = -17

    }
}
