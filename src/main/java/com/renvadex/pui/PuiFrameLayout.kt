/*
 * Draws an optional full-width background behind the children of a FrameLayout, and an optional
 * thin line above the bottom margin on top of them. The setters only store colors, flags and
 * sizes, and dispatchDraw reads them again on every draw. applyMarginsAndPadding turns the start
 * and end dp values into top and bottom padding, so the children sit inside the painted band. The
 * companion converts dp to pixels and caches results below 100.
 */
package com.renvadex.pui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renvadex.Mobile11stApplication
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog

class PuiFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var backgroundEnabled = false
    var bottomLineEnabled = false
    /**
     * startMargin and endMargin are kept in dp and converted with toDp at draw time, while the
     * bottom line paddings are used as pixel values exactly as given.
     */
    var startMargin = 0
    var startPadding = 0
    var endPadding = 0
    var endMargin = 0
    var bottomLinePaddingLeft = 0
    var bottomLinePaddingRight = 0
    val backgroundPaint = Paint()
    val bottomLinePaint = Paint()
    val backgroundRect = Rect()
    val bottomLineRect = Rect()

    fun setPuiBackgroundColor(color: Int) {
        backgroundEnabled = true
        backgroundPaint.color = color
        backgroundPaint.style = Paint.Style.FILL
    }

    fun setPuiBottomLine(color: Int) {
        showBottomLine(color, 0, 0)
    }

    fun clearBottomLine() {
        bottomLineEnabled = false
    }

    fun showBottomLine(color: Int, paddingLeft: Int, paddingRight: Int) {
        bottomLineEnabled = true
        bottomLinePaint.color = color
        bottomLinePaint.style = Paint.Style.FILL
        bottomLinePaddingLeft = paddingLeft
        bottomLinePaddingRight = paddingRight
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            val width = width
            val height = height
            // The background runs from startMargin below the top to endMargin above the bottom, so
            // the margins stay unpainted while the padding area is colored; for example,
            // startMargin 10 with startPadding 5 leaves a 5 dp colored band above the children.
            if (backgroundEnabled) {
                backgroundRect.left = 0
                backgroundRect.top = toDp(startMargin)
                backgroundRect.right = width
                backgroundRect.bottom = height - toDp(endMargin)
                canvas.drawRect(backgroundRect, backgroundPaint)
            }
            // The background is painted before the children and the line after them, so the
            // children cover the background but never the line.
            super.dispatchDraw(canvas)
            if (bottomLineEnabled) {
                bottomLineRect.left = bottomLinePaddingLeft
                bottomLineRect.right = width - bottomLinePaddingRight
                // The line is dp1 pixels tall and ends exactly where the bottom margin begins.
                bottomLineRect.top =
                    height - toDp(endMargin) - Mobile11stApplication.dp1
                bottomLineRect.bottom = height - toDp(endMargin)
                canvas.drawRect(bottomLineRect, bottomLinePaint)
            }
        } catch (e: Exception) {
            // Any failure while drawing is logged and not rethrown; if it happens before or inside
            // super.dispatchDraw, the children and the line are skipped for that frame.
            AppLog.logException("PuiFrameLayout", e)
        }
    }

    /**
     * 시작/끝 margin과 padding(dp)을 저장하고, 합친 값을 상하 padding으로 적용합니다.
     */
    fun applyMarginsAndPadding(
        pui_s_mar: Int,
        pui_s_pad: Int,
        pui_e_pad: Int,
        pui_e_mar: Int
    ) {
        startMargin = pui_s_mar
        startPadding = pui_s_pad
        endPadding = pui_e_pad
        endMargin = pui_e_mar
        // Horizontal padding is kept as it is; only top and bottom padding change, to margin plus
        // padding converted to pixels.
        setPadding(
            this.paddingLeft,
            toDp(pui_s_mar + pui_s_pad),
            paddingRight,
            toDp(pui_e_pad + pui_e_mar)
        )
    }

    companion object {
        private val dpCache: IntArray = IntArray(100)

        /**
         * 주어진 dp 값을 픽셀(px) 값으로 변환합니다.
         * dp 값이 100미만이면 캐시 데이터 사용, 없다면 기본 메소드를 사용해 변환작업을 수행합니다.
         *
         * @param dp 변환할 dp 값.
         * @return 변환된 픽셀(px) 값.
         */
        @JvmStatic
        fun toDp(dp: Int): Int {
            // A zero in a cache slot means not yet computed, so such an entry is converted again
            // on each call; values of 100 and above are never cached.
            return if (dp < dpCache.size) {
                if (dpCache[dp] == 0) {
                    dpCache[dp] =
                        PuiUtil.dpToPx(dp)
                }
                dpCache[dp]
            } else {
                PuiUtil.dpToPx(dp)
            }
        }

    }
}
