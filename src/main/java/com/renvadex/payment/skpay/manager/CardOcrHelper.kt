/*
 * Launches a card-scanning activity in the same app package and turns the result Intent it returns
 * into a JSON string of a Card. startCardScan must run first with a request code, and the caller's
 * activity-result handler then passes resultCode and data to parseScanResult. On success, the
 * number groups and expiry come from extras with status 0. Otherwise only a status mapped from the
 * cancel reason is set, and the other fields are null.
 */
package com.renvadex.payment.skpay.manager

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.gson.Gson
import com.renvadex.payment.skpay.data.model.local.Card
import com.renvadex.payment.skpay.ui.toast.ToastHelper
import com.renvadex.payment.skpay.utils.SkPayLog

/**
 * 카드 번호 촬영하여 자동인식
 */
object CardOcrHelper {

    @JvmField
    val requestCode = 21

    fun getRequestCode(): Int {
        return requestCode
    }

    fun startCardScan(activity: Activity, requestCode: Int) {
        // Without camera permission nothing is launched, so no scan result ever comes back for
        // this call.
        if (activity.packageManager.checkPermission(
                Manifest.permission.CAMERA,
                activity.packageName
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The target is resolved by class name within the caller's own package, so that
            // activity must exist in the same app.
            Intent().apply {
                setClassName(
                    activity.packageName,
                    "com.renvadex.payment.cardocr.CardOcrActivity"
                )
                putExtra("title", "  카드 스캔")
                putExtra("vibratoron", true)
                activity.startActivityForResult(this, requestCode)
            }
        }
    }

    /**
     * 스캔 결과를 Card JSON 문자열로 변환
     */
    fun parseScanResult(activity : Activity, resultCode: Int, data: Intent?) : String {

        var status: Int
        var card: Card

        // 카드 자동인식 성공
        if (resultCode == Activity.RESULT_OK && data != null) {

            val cardImageBase64 = data.getStringExtra("DATA_RECOGNIZED_CARD_IMAGE_BASE64")

            // A null or malformed image extra throws inside decode, and the catch turns that into
            // null so the card number is still read.
            val cardImageData = try {
                Base64.decode(cardImageBase64, Base64.NO_WRAP)
            } catch (e: java.lang.Exception) {
                null
            }

            cardImageData?.let { imageData ->
                val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

                if (bitmap != null && !bitmap.isRecycled) {

                }
            }

            // A missing number becomes an empty string, so all four groups come out empty rather
            // than null.
            val cardNumber = data.getStringExtra("DATA_RECOGNIZED_CARD_NUMBER") ?: ""

            val expiredMon = data.getStringExtra("DATA_RECOGNIZED_CARD_EXPIRY_MONTH")
            val expiredYear = data.getStringExtra("DATA_RECOGNIZED_CARD_EXPIRY_YEAR")

            val cardNo = cardNumber.replace(" ", "")

            // The number is split at fixed positions after spaces are removed. For example, "1234
            // 5678 9012 3456" becomes "1234", "5678", "9012", "3456", and the last group takes
            // everything from index 12 on. A shorter number leaves the later groups short or
            // empty.
            val cardNo1 = cardNo.take(4)
            val cardNo2 = cardNo.drop(4).take(4)
            val cardNo3 = cardNo.drop(8).take(4)
            val cardNo4 = cardNo.drop(12)

            status = 0

            card = Card(cardNo1, cardNo2, cardNo3, cardNo4, expiredMon, expiredYear, status)
        }
        // 사용자가 취소했거나 카드번호 자동인식을 사용할 수 없는 환경
        else {
            // With no Intent at all, an empty JSON object is returned and no status is logged.
            if(data == null) {
                return "{}"
            }

            // -100 is the default when the extra is absent, and it falls to the else branch as 31.
            // For example, reason 6 gives status 5, while reason 5 gives 31 like an unknown
            // reason; only reasons 3 to 6 show a toast.
            val cancelReason = data.getIntExtra("CANCEL_REASON", -100)

            when (cancelReason) {
                -1 -> {
                    status = -1
                }
                1 -> {
                    status = 1
                }
                2 -> {
                    status = 2
                }
                3 -> {
                    status = 3
                    ToastHelper.show(activity,"카드 자동인식이 어려운 카드네요.카드번호를 직접 입력해주세요.")
                }
                4 -> {
                    status = 4
                    ToastHelper.show(activity,"카드 자동인식 기능을 사용할 수 없습니다.")
                }
                5 -> {
                    status = 31
                    ToastHelper.show(activity,"카드 자동인식이 어려운 카드네요.카드번호를 직접 입력해주세요.")
                }
                6 -> {
                    status = 5
                    ToastHelper.show(activity,"카드 자동인식 기능을 사용할 수 없습니다.")
                }
                else -> {
                    status = 31
                }
            }

            val statusMsg = "CardRecognizer statusCode : $status"
            SkPayLog.logDebugIfEnabled(statusMsg)

            card = Card(null, null, null, null, null, null, status)
        }
        // Gson leaves out null fields by default, so the failure JSON omits the null card fields.
        val cardInfo = Gson().toJson(card)

        return cardInfo
    }
}
