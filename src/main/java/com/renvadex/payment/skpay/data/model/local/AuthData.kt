/*
 * Gson model holding an authentication result together with flags for device and biometric
 * authentication setup. Every field has a default, so keys missing from the JSON leave empty
 * strings or false.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

data class AuthData(
        @SerializedName("authenticatedContext")
        val authenticatedContext: String = "",
        // 결제수단 ID 입니다.
        @SerializedName("paymentMethodId")
        val paymentMethodId: String = "",
        @SerializedName("subTitle")
        val subTitle: String = "",

        // 생체인증 업무설정 완료여부입니다.
        @SerializedName("isCheckedDeviceAuth")
        val isCheckedDeviceAuth: Boolean = false,
        // 디바이스 인증 등록 여부입니다.
        @SerializedName("isRegBioAuth")
        val isRegBioAuth: Boolean = false,
        // 디바이스 생체인증 가능 여부입니다.
        @SerializedName("allowDeviceAuth")
        val allowDeviceAuth: Boolean = false,
        @SerializedName("cancelUserSettings")
        val cancelUserSettings: Boolean = false
)
