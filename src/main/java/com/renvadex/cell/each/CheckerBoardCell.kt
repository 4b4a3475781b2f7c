/*
 * Binds a four-column checkerboard product grid with a brand header. createListCell only inflates
 * the layout. updateListCell applies margins and titles, then fills up to four columns from the
 * "items" array. Each column is sized to a square of (screen width − 37dp) / 4. Clicks are wired
 * per bind: the brand area opens the cell's linkUrl1, a column logs a click and opens its item's
 * linkUrl1, and the more button opens the item's linkUrl2.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridCheckerboardCol4Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * CellPuiProductGrid_CheckerBoard 셀 팩토리
 */
abstract class CheckerBoardCell {

    class CheckerBoardCellFactory {
        /**
         * Opens the cell-level linkUrl1 with no click log. An empty URL is ignored and exceptions
         * are only logged.
         */
        private fun openLinkUrl1(json: JSONObject, view: View) {
            try {
                val url = json.optString("linkUrl1")
                if (url.isNotEmpty())
                    HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGrid_CheckerBoard", e)
            }
        }

        // 컬럼 이미지/텍스트 클릭
        private fun trackAndOpenLinkUrl1(json: JSONObject, view: View) {
            // The click log is sent inside the same try as the link, so an exception while logging
            // also stops the link from opening.
            try {
                ClickTracker.sendClickLog(view, TrackingLog(json))
                val url = json.optString("linkUrl1")
                if (url.isNotEmpty())
                    HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGrid_CheckerBoard", e)
            }
        }

        /**
         * Used by each column's more button: it opens linkUrl2 with no click log.
         */
        private fun openLinkUrl2(json: JSONObject, view: View) {
            try {
                val url = json.optString("linkUrl2")
                if (url.isNotEmpty())
                    HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGrid_CheckerBoard", e)
            }
        }

        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent. All content is set later in updateListCell.
            return ProductGridCheckerboardCol4Binding.inflate(inflater, null, false).root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            // Margins are applied from the JSON before any content is bound.
            PuiUtil.bindLayoutMargins(context, view, json)
            val binding = ProductGridCheckerboardCol4Binding.bind(view)

            // 브랜드 전체 클릭
            binding.brandLayout.setOnClickListener { v -> openLinkUrl1(json, v) }

            // 타이틀
            binding.title1.text = json.optString("title1")
            binding.title2.text = json.optString("title2")

            val items = json.optJSONArray("items")

            // The left edge view of the first column appears only when at least one item exists.
            binding.col01Left.visibility = if (items != null && items.length() > 0) View.VISIBLE else View.GONE

            // 컬럼 너비 계산: (화면너비 - 37dp) / 4
            val paddingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 37f, context.resources.displayMetrics
            ).toInt()
            // Example: a 1080px screen at density 3 gives 37dp = 111px, so (1080 − 111) / 4 = 969
            // / 4 = 242px after integer division.
            val colWidth = (ScreenInfo.shared().widthPx - paddingPx) / 4

            // 4개 컬럼 처리
            val cols = listOf(
                binding.col01, binding.col02, binding.col03, binding.col04
            )
            // The right-edge views pair with the columns by index.
            val rightViews = listOf(
                binding.col01Right, binding.col02Right, binding.col03Right, binding.col04Right
            )

            // Each of the four slots is checked against the item count: with two items, slots 2
            // and 3 are hidden together with their right views, and the loop moves on.
            cols.forEachIndexed { index, col ->
                if (items == null || index >= items.length()) {
                    col.root.visibility = View.GONE
                    rightViews.getOrNull(index)?.visibility = View.GONE
                    return@forEachIndexed
                }

                val item = items.optJSONObject(index)
                PuiUtil.bindProductImage(context, col.root, item)

                // 이미지 영역 크기 설정
                val imgParams = col.prdImg.layoutParams
                // The image and product layouts are both set to colWidth × colWidth, so every
                // column is square.
                imgParams.width = colWidth
                imgParams.height = colWidth
                val prgParams = col.prdLayout.layoutParams
                prgParams.width = colWidth
                prgParams.height = colWidth

                // more 버튼
                val url2 = item.optString("linkUrl2")
                // The more button shows only when the item has a non-empty linkUrl2.
                col.more.visibility = if (url2.isNotEmpty()) View.VISIBLE else View.GONE

                // Visibility is set back explicitly because a reused view may have had this slot
                // hidden by an earlier bind with fewer items.
                rightViews[index].visibility = View.VISIBLE

                // 클릭
                col.root.setOnClickListener { v -> trackAndOpenLinkUrl1(item, v) }
                // Listeners are replaced on every bind so they capture the current item rather
                // than an older one.
                col.more.setOnClickListener { v -> openLinkUrl2(item, v) }

                // The column is made visible last, after its image, size and listeners are set.
                col.root.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private val factory = CheckerBoardCellFactory()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            return factory.createListCell(context, json, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            factory.updateListCell(context, json, view, position)
        }
    }
}
