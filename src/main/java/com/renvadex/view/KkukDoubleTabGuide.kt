/*
 * Shows an inflated guide layout and uses a saved timestamp to decide whether it should appear
 * again. Callers check checkIsOverTime, record a showing with saveShownDate, and may call
 * runDelayedHide to hide the view later. The first two share the KKUK_GUIDE_SHOWN_DATE preference
 * key, written as System.currentTimeMillis.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.renvadex.LayoutIds
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import kotlin.jvm.JvmOverloads

class KkukDoubleTabGuide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
// ============================================================
// View 생성 및 훅
// ============================================================
    init {
        inflate(context, LayoutIds.kkuk_double_tab_guide_item, this)
    }

// ============================================================
// 내부 변수
// ============================================================
    private var showIntervalMillis: Long = Long.MAX_VALUE

// ============================================================
// 기능 메소드
// ============================================================
    fun runDelayedHide() {
        // Posted through the view, so the guide turns GONE 5000 ms later on the UI thread.
        postDelayed({
            try {
                visibility = View.GONE
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }, 5000)
    }

    /**
     * Returns true only when no timestamp is stored (0). With showIntervalMillis at
     * Long.MAX_VALUE, a stored time never counts as over, and any exception returns false, which
     * reports that the guide is not due.
     */
    fun checkIsOverTime(): Boolean {
        try {
            val savedShownDate =
                SharedPreferencesUtil.getLong(context, "KKUK_GUIDE_SHOWN_DATE", 0)

            if (savedShownDate == 0L) {
                return true
            }

            val currentDate = System.currentTimeMillis()
            val differenceMillis = currentDate - savedShownDate

            return differenceMillis > showIntervalMillis
        } catch (e: Exception) {
            AppLog.e(e)
            return false
        }
    }

    fun saveShownDate() {
        try {
            val currentDate = System.currentTimeMillis()
            SharedPreferencesUtil.putLong(context, "KKUK_GUIDE_SHOWN_DATE", currentDate)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }
}
