package com.skplanet.skpad.benefit.presentation.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import javax.inject.Inject

/**
 * Native 광고의 Ticker를 설정하고 제어한다.
 */
internal class NativeAdTickerManager @Inject constructor() {

    companion object {
        const val MAX_ITERATION: Int = 50
        const val SPACE_STRING: String = "   "
        const val DELAY: Long = 10

        private fun scrollTickerText(v: TextView, msg: String) {
            var i = 0
            var leftMargin = 0f
            // Pads the text with spaces until it is wider than the view, then appends the message
            while (i <= MAX_ITERATION && leftMargin <= v.width) {
                leftMargin = v.paint
                    .measureText(v.text.toString(), 0, v.text.toString().length)
                v.text = "${v.text}$SPACE_STRING"
                i++
            }
            // The message comes after the blank padding, so it first appears from the right edge.
            v.text = "${v.text}$msg"
        }
    }

    /**
     * Ticker 설정: layoutTicker visibility 변경 후 DELAY 뒤에 textTicker에 tickerMessage를 적용
     */
    fun setTickerView(layoutTicker: ViewGroup, textTicker: TextView, tickerMessage: String) {
        layoutTicker.visibility = View.VISIBLE
        // A TextView runs its marquee only while selected.
        textTicker.isSelected = true
        // The padding and message are applied DELAY ms after the ticker layout is made visible.
        textTicker.postDelayed({ scrollTickerText(textTicker, tickerMessage) }, DELAY)
    }

}
