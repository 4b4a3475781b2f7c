/*
 * Gives a push transition without changing alpha. The page leaving to the left is held in place by
 * a translationX equal to its scroll offset. The next page moves in with the ordinary ViewPager2
 * scroll.
 */
package com.renvadex.subfragment.live11.ui.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.util.AppLog

/**
 * 밀어내기 효과 PageTransformer
 *
 * - alpha 변화 없음
 * - 다음 아이템이 뒤에서 밀고 들어오는 효과
 */
class DepthPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(itemView: View, position: Float) {
        try {
            val width = itemView.width
            when {
                // Pages fully off to the left have their offset reset to zero, so a view shown
                // again does not keep an old translation.
                position < -1 -> {
                    itemView.translationX = 0f
                }
                position <= 0 -> {
                    itemView.translationX = -width * position
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            AppLog.logError("Live11DepthTransformer", e)
        }
    }
}
