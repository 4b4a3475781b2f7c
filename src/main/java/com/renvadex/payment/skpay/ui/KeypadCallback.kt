/*
 * Passes secure keypad events to PinAuthFragment. The option key and keypad errors finish the
 * activity with a result intent. Each change in digit count redraws the six PIN dots. A completed
 * entry goes to the two-step PIN setup when the request type is 27, and to authenticatePin
 * otherwise.
 */
package com.renvadex.payment.skpay.ui

import android.view.View

import com.renvadex.payment.PaymentDrawableIds
import com.renvadex.payment.PaymentViewIds
import com.renvadex.payment.skpay.utils.SkPayLog
import com.renvadex.securekeypad.KeypadManager.ManagerCallback

internal class KeypadCallback(private val fragment: PinAuthFragment) : ManagerCallback {

    override fun onClickOption() {
        SkPayLog.logDebugIfEnabled("_func_")
        fragment.finishWithIntent(
            0,
            fragment.buildResultIntent(
                fragment.reqType,
                100,
                "Cancel"
            )
        )
    }

    override fun onError(code: Int, message: String) {
        SkPayLog.logDebugIfEnabled("_func_")
        fragment.finishWithIntent(
            -1,
            fragment.buildResultIntent(
                fragment.reqType,
                code,
                message
            )
        )
    }

    override fun onHide() {
        SkPayLog.logDebugIfEnabled("_func_")
    }

    /**
     * Dots whose index is below length turn red and the rest turn gray. For example, length 2
     * colors indexes 0 and 1 red and indexes 2 to 5 gray.
     */
    override fun onLength(length: Int) {
        fragment.pinView?.contentDescription =
            "6개 결제비밀번호 중 ${length} 개의 결제비밀번호가 입력 되었습니다."
        val pinIndexViews = fragment.pinIndexViews!!
        for (i in pinIndexViews.indices) {
            fragment.pinIndexViews!![i]!!.setBackgroundResource(
                if (i < length) PaymentDrawableIds.ep_red_round else PaymentDrawableIds.ep_gray_round
            )
        }
    }

    override fun onResult(result: String) {
        SkPayLog.logDebugIfEnabled("_func_")
        if (fragment.reqType == 27) {
            // pinError holds the first keypad result JSON once checkFirstPin has had it accepted,
            // so a non-null value means this entry is the confirmation.
            val firstPin = fragment.pinError
            if (firstPin == null) { // 첫 번째 입력
                fragment.view?.findViewById<View>(PaymentViewIds.tv_option)?.visibility = View.VISIBLE
                fragment.checkFirstPin(result)
            } else {
                fragment.confirmPinMatch(firstPin, result)
            }
        } else {
            fragment.authenticatePin(true, result)
        }
    }

    override fun onShow() {
        SkPayLog.logDebugIfEnabled("_func_")
    }
}
