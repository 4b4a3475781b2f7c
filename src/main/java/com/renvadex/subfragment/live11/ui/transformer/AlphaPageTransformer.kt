/*
 * Cross-fades ViewPager2 pages without sliding them. Each visible page's translationX cancels its
 * scroll offset, so the pages sit stacked in place while alpha moves from the outgoing page to the
 * incoming one.
 */
package com.renvadex.subfragment.live11.ui.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.util.AppLog

/**
 * 알파 + 페이드 효과 PageTransformer
 *
 * - 겹치는 페이드 효과
 * - 현재 아이템: 서서히 사라짐 (alpha 1 → 0)
 * - 다음 아이템: 서서히 나타남 (alpha 0 → 1)
 */
class AlphaPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(itemView: View, position: Float) {
        try {
            val width = itemView.width
            when {
                position < -1 -> {
                    itemView.alpha = 0f
                }
                // This branch covers the current page and the page leaving to the left. Alpha
                // follows position: at -0.3 alpha is 0.7, and translationX of 0.3 × width pulls
                // the page back to the centre.
                position <= 0 -> {
                    itemView.alpha = 1 + position
                    itemView.translationX = -width * position
                    itemView.translationZ = 0f
                }
                // For the incoming page, position 0.25 gives alpha 0.75. translationZ -1 keeps it
                // behind the outgoing page while the two overlap.
                position <= 1 -> {
                    itemView.alpha = 1 - position
                    itemView.translationX = -width * position
                    itemView.translationZ = -1f

                }
                else -> {
                    itemView.alpha = 0f
                }
            }
        } catch (e: Exception) {
            AppLog.logError("Live11AlphaTransformer", e)
        }
    }
}
