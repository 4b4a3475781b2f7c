/*
 * Builds a cell that carries one fixed label, sized by two spans, and hands taps to a
 * caller-supplied listener. createListCell inflates the layout, styles the title, and sets a root
 * click handler that calls handleCellClick. That handler reads the view's tag when the tap
 * happens, so a tap reaches the listener only if the root's tag is a CellCreator.CellTag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DimenResources
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ShockingAppLinkBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ShockingDealAppLinkCell {
    companion object {
        /**
         * Tracks the click and then forwards it, passing 0 and the tag's position to onCellClick.
         */
        fun handleCellClick(clickListener: CellCreator.CellClickListener, v: View) {
            try {
                val tag = v.getTag()
                // The safe cast gives null for a missing tag or any other type, and then neither
                // tracking nor the listener runs.
                val cellTag = tag as? CellCreator.CellTag
                cellTag?.let {
                    ClickTracker.trackClick(v)
                    clickListener.onCellClick(it, 0, it.position)
                }
            } catch (e: Exception) {
                // Exceptions from tracking or from the listener are logged here, not rethrown.
                AppLog.logException("CellShockingDealAppLink", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            var binder = ShockingAppLinkBinding.inflate(LayoutInflater.from(context))

            binder.getRoot().setOnClickListener { v -> handleCellClick(clickListener, v) }

            // 텍스트 스타일링
            val text = "쇼킹딜 APP에서 상품 더 보기"
            val spannableString = SpannableString(text)

            val res = context.getResources()
            // getDimensionPixelSize returns whole pixels, which matches AbsoluteSizeSpan's int
            // constructor, since it reads its size as pixels by default.
            val largeSize = res.getDimensionPixelSize(DimenResources.appLinkTextSize)
            val smallSize = res.getDimensionPixelSize(DimenResources.appLinkAccentTextSize)

            // 두 번째 글자부터 끝까지 사이즈 설정
            spannableString.setSpan(AbsoluteSizeSpan(largeSize), 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 5~7 구간 별도 사이즈 설정
            spannableString.setSpan(AbsoluteSizeSpan(smallSize), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binder.title.setText(spannableString)

            return binder.getRoot()
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, convertView: View, position: Int) {
        }
    }
}
