/*
 * Reports which optional features this build and device can use. The Stetho check and both OCR
 * checks try Class.forName on a class name, and a class that is not packaged means false. The OCR
 * checks also look at the SDK level, the CPU ABI and the device model.
 */
package com.renvadex.payment.skpay.data

import android.os.Build
import com.renvadex.idcardocr.activity.SelvyOCRActivity
import com.renvadex.payment.cardocr.CardOcrActivity
import com.renvadex.payment.skpay.manager.CardOcrHelper
import com.renvadex.payment.skpay.utils.SkPayLog

/**
 * 비고 : 외부 종속적 Module 확인 하는 파일 입니다.
 */
object Module {
    const val SKEYPAD_NAME = "com.renvadex.securekeypad.crypto.SKeypad"
    const val SMSRETRIEVER_NAME = "com.google.android.gms.auth.api.phone.SmsRetriever"
    const val STETHO_NAME = "com.facebook.stetho.Stetho"

    const val SYRUP_PAY_SMS_INTENT = "SyrupPaySms.intent.MAIN"

    /**
     * 비고 : IAM Mode로 동작 유무를 설정합니다.
     */
    private var isIam = false
    /**
     * Sets the object's single shared flag; the last call wins.
     */
    @JvmStatic
    fun setEnableIam( isEnable: Boolean) {
        isIam = isEnable
    }

    @JvmStatic
    fun supportSKeypad(): Boolean {
        return true
    }

    @JvmStatic
    fun supportSmsRetriever(): Boolean {
        return true
    }

    @JvmStatic
    fun supportStetho(): Boolean {
        return try {
            // Class.forName also initializes the class, so its static initializers run during this
            // check.
            Class.forName(STETHO_NAME)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun supportCardOCR(): Boolean {
        if (Build.VERSION.SDK_INT < CardOcrHelper.requestCode) {
            return false
        }
        try {
            // The loaded class serves only as a presence probe, and ClassNotFoundException turns
            // its absence into false.
            val cls = Class.forName("com.renvadex.payment.cardocr.CardOcrActivity")
            val cpuType = Build.CPU_ABI
            SkPayLog.logDebugIfEnabled("CPU_ABI : $cpuType")
            // Only 32- and 64-bit ARM primary ABIs pass, so an x86_64 emulator gets false. One
            // device model is excluded by name even on ARM.
            return ("armeabi-v7a" == cpuType || "arm64-v8a" == cpuType) && Build.MODEL != "LG-F100S"
        } catch (e: ClassNotFoundException) {
            return false
        }
    }

    @JvmStatic
    fun supportIDCardOCR(): Boolean {
        if (Build.VERSION.SDK_INT < CardOcrHelper.requestCode) {
            return false
        }
        try {
            // Uses the same rule as supportCardOCR, probing the ID-card OCR activity instead.
            val cls = Class.forName("com.renvadex.idcardocr.activity.SelvyOCRActivity")
            val cpuType = Build.CPU_ABI
            SkPayLog.logDebugIfEnabled("CPU_ABI : $cpuType")
            return ("armeabi-v7a" == cpuType || "arm64-v8a" == cpuType) && Build.MODEL != "LG-F100S"
        } catch (e: ClassNotFoundException) {
            return false
        }
    }
}
