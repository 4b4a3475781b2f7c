package com.renvadex.productDetail.utils

import com.renvadex.global.util.AppGlobals
import com.renvadex.intro.Intro
import org.json.JSONObject
import java.text.SimpleDateFormat
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AlertHelper
import com.renvadex.util.Logger

object DealUtils {

    private val timestampFormat = SimpleDateFormat("yyyyMMddHHmmss")

    @JvmStatic
    fun isDealActive(appDetail : JSONObject): Boolean {
        // With no "deal" object the deal is inactive. An endTime that fails to parse becomes 0, so
        // the remaining time is negative and the deal also reads as inactive.
        val endTime = appDetail.optJSONObject("deal")?.optString("endTime")
            ?: return false
        return remainingMillis(parseEndTime(endTime)) > 0L
    }

    /**
     * endTime ("yyyyMMddHHmmss") 을 epoch millis로 변환한다.
     * 파싱 실패 시 0을 반환한다.
     */
    fun parseEndTime(time: String): Long {
        // Parsing uses the device's default time zone, and any failure, including a null result,
        // yields 0.
        return try {
            timestampFormat.parse(time)?.time ?: 0L
        } catch (e: Throwable) {
            Logger.logMessage("DealUtils", e.message)
            0L
        }
    }

    fun remainingMillis(endMillis: Long): Long {
        return endMillis - System.currentTimeMillis()
    }

    /**
     * 남은 시간 표시 포맷:
     * - 남은시간이 24시간 초과: "n일 m시간" (화면 폭이 320 이하이거나 suffix가 비어 있으면 " 남음"을 덧붙임)
     * - 그 외: "HH:MM:SS"
     * - 종료 시: "종료"
     *
     * @param remainingMillis 남은 시간(ms)
     * @param suffix          null 또는 빈 값이면 " 남음"을 덧붙인다.
     */
    fun formatRemaining(remainingMillis: Long, suffix: String? = null): String {
        // Sub-second remainders are truncated, so 999 ms gives 0 seconds and shows "종료". For
        // 90,061,000 ms: 90061 s is 1 day and 1 hour, shown as "1일 1시간".
        val totalSeconds = (remainingMillis / 1000).toInt()
        val days = totalSeconds / 86400
        val hours = (totalSeconds % 86400) / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return when {
            totalSeconds <= 0 -> "종료"
            totalSeconds > 86400 -> {
                val base = String.format("%d일 %d시간", days, hours)
                if (AppGlobals.DisplayInfo.getInstance().getDisplayWidth() <= 320 || suffix.isNullOrEmpty()) {
                    "$base 남음"
                } else {
                    base
                }
            }
            else -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /**
     * 딜 종료 알림 팝업을 표시한다.
     *
     * @param message       팝업 메시지 (비어 있으면 기본 문구)
     * @param useNewIntro   true면 checkNewIntroFragment(), false면 checkIntroFragment()로 표시 여부를 확인
     */
    fun showEndPopup(message: String, useNewIntro: Boolean) {
        // This is re-evaluated when OK is pressed, because the current fragment may change while
        // the popup is open.
        val checkFragment: () -> Boolean = {
            if (useNewIntro) HbComponentManager.getInstance().isProductDetailShown() else HbComponentManager.getInstance().isProductListShown()
        }
        if (checkFragment()) {
            val popup = AlertHelper(
                Intro.instance,
                if (message.isNotEmpty()) message else "딜이 종료 되었습니다."
            )
            popup.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (checkFragment()) {
                    HbComponentManager.getInstance().removeCurrentItem()
                }
            }
            popup.show(Intro.instance)
        }
    }
}
