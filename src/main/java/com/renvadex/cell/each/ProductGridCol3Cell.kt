/*
 * Builds a titled product grid section. It lays out its items in rows of a fixed column count,
 * with a square image in each cell, and can show a "more" link. updateListCell drives everything:
 * it applies margins, sets the colored title, derives the column count, row layout, cell width and
 * row limit, then lets fillRows inflate the rows. bindProductRow fills each row's columns through
 * columnIds, and bindProductCell binds each cell. Debug builds switch to six columns and a tablet
 * row layout. Clicks on a cell open that item's linkUrl1, and the more link opens the URL stored
 * on the cell view's tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridBasicCol3Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectFrameLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.global.util.ScreenInfo
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductGridCol3Cell {
    companion object {

        fun fillRows(
            context: Context,
            displayView: ViewGroup,
            items: JSONArray,
            col: Int,
            rowLayoutRes: Int,
            maxWidth: Int,
            maxHeight: Int
        ) {
            val size = items.length()
            var rowAddCount = 0
            displayView.removeAllViews()
            // i is the index of the first item in each row. Example: 7 items with col 3 give rows
            // starting at 0, 3 and 6, and the last row binds only item 6.
            for (i in 0 until size step col) {
                // Inflated with a null root, so the row's root layout params are not applied from
                // a parent.
                val row = LayoutInflater.from(context).inflate(rowLayoutRes, null)
                val rowView = row as ViewGroup

                // Rows past the display limit are still bound, just not attached
                if(rowAddCount < maxHeight){
                    displayView.addView(rowView)
                }

                bindProductRow(context, rowView, items, i, col, size, maxWidth)
                rowAddCount++
            }
        }

        fun bindProductRow(
            context: Context,
            rowView: ViewGroup,
            items: JSONArray,
            offset: Int,
            col: Int,
            size: Int,
            maxWidth: Int
        ) {
            // col must not exceed the six entries in columnIds. When items run out, the loop
            // stops, and the remaining columns of the last row keep their layout-defined state.
            for (k in 0 until col) {
                val position = offset + k
                if (position >= size) {
                    break
                }

                val item = items.optJSONObject(position)
                val productCell = rowView.findViewById<TouchEffectFrameLayout>(columnIds[k])
                bindProductCell(context, productCell, item, maxWidth, position)
            }
        }

        fun bindProductCell(
            context: Context,
            productCell: TouchEffectFrameLayout,
            item: JSONObject,
            maxWidth: Int,
            position: Int
        ) {

            productCell.visibility = View.VISIBLE

            // The image view's layout params are set to a square of the computed column width.
            val p = productCell.findViewById<View>(ViewIds.prd_img).getLayoutParams()
            p.width = maxWidth
            p.height = maxWidth

            PuiUtil.bindProductImage(context, productCell, item)
            PuiUtil.bindTitleAndCommon(context, productCell, item)

            productCell.touchEffect.effectOn =true
            // The click listener captures the item's absolute position in items, which is then
            // used for click tracking.
            productCell.setOnClickListener { view: View? -> openProductLink(position, item, view) }
        }

        fun calcCellWidth(context: Context, col: Int): Int {
            // Example: on a 1080px-wide screen at density 3 with 3 columns, padding is 96px and
            // spacing is 16dp, or 48px. That leaves 936px, so each cell is 312px wide. The integer
            // division drops any remainder.
            val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.getResources().getDisplayMetrics())
                .toInt()
            val colSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (col - 1) * 8f, context.getResources().getDisplayMetrics())
                .toInt()
            val screenWidth = ScreenInfo.shared().widthPx
            val availableWidth = screenWidth - horizontalPadding - colSpacing
            return availableWidth / col
        }

        fun openProductLink(position: Int, item: JSONObject, vClick: View?) {
            ClickTracker.trackClickWithPosition(vClick, position)

            try {
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl1"))
            } catch (t: java.lang.Exception) {
                com.renvadex.util.AppLog.logger.logError(
                    "CellPuiProductGridBasicCol3",
                    t
                )
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, parent: CellCreator.CellClickListener?): View {
            // Inflated with no parent and not attached. All content is bound later by
            // updateListCell on this root.
            val binding = ProductGridBasicCol3Binding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        private val columnIds = intArrayOf(
            ViewIds.col01,
            ViewIds.col02,
            ViewIds.col03,
            ViewIds.col04,
            ViewIds.col05,
            ViewIds.col06,
        )

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellView: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, cellView, data)

            val binding = ProductGridBasicCol3Binding.bind(cellView)
            binding.title1.text = buildTitle(data)

            // Without an items array the method returns after the title, so display rows and the
            // more link keep whatever they had before.
            val items = data.optJSONArray("items") ?: return

            val col = getColumnCount()
            val rowLayoutRes = getCellLayoutRes()
            val maxWidth = calcCellWidth(context, col)
            // This counts rows, not items. Example: a dispMinCnt of 2 with 3 columns attaches at
            // most 6 products. Negative values are passed through unchanged.
            val maxHeight = getDisplayMinCount(data)

            val displayView = binding.displayView
            fillRows(context, displayView, items, col, rowLayoutRes, maxWidth, maxHeight)

            bindMoreLink(data, cellView, binding)
        }

        // Falls back to 100 rows when the count is unset
        fun getDisplayMinCount(data: JSONObject): Int {
            val cnt = data.optInt("dispMinCnt").let{ if(it==0) 100 else it }
            return cnt
        }

        fun getColumnCount(): Int {
            // The column count must match the row layout chosen in getCellLayoutRes, since both
            // read the same flag.
            return if (Mobile11stApplication.isDebug)
                6 else 3
        }

        fun getCellLayoutRes(): Int {
            return if (Mobile11stApplication.isDebug)
                LayoutIds.cell_pui_productgrid_basic_col3_row_tablet
            else
                LayoutIds.cell_pui_productgrid_basic_col3_row
        }

        fun buildTitle(data: JSONObject): SpannableString {
            val prefixText = data.optString("title1")
            val colorText = data.optString("title2")
            val spannable = SpannableString(prefixText)
            if (StringUtil.isEmpty(colorText)) {
                return spannable
            }

            try {
                // indexOf gives -1 when title2 is not inside title1. setSpan then throws, and the
                // title is returned without color, as also happens when title3 is not a parsable
                // color. Example: "Best deals today" with "deals" colors indexes 5 to 10.
                val startIndex = prefixText.indexOf(colorText)
                val color = Color.parseColor(data.optString("title3"))
                spannable.setSpan(ForegroundColorSpan(color), startIndex, startIndex + colorText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (t: Exception) {
                AppLog.logger.e(t)
            }
            return spannable
        }

        fun bindMoreLink(
            data: JSONObject,
            cellView: View,
            binding: ProductGridBasicCol3Binding
        ) {
            val url = data.optString("moreLinkUrl")
            // optString returns "" for a missing key, so both a missing URL and an empty one hide
            // the more button.
            if (url.isEmpty()) {
                binding.showMore.visibility = View.GONE
            } else {
                val moreText = data.optString("moreText")

                binding.showMoreText.text = if (moreText.isEmpty()) "상품 더보기" else moreText
                binding.showMore.visibility = View.VISIBLE

                binding.showMore.setOnClickListener { v: View -> onMoreLinkClick(cellView, v) }
            }
        }

        fun onMoreLinkClick(cellView: View, v: View){
            try {
                ClickTracker.trackClick(v)

                // The URL is read from the data on the cell view's tag at click time, not from the
                // data passed to bindMoreLink. Without a CellTag, "" is passed to openAppLink.
                val tag: CellCreator.CellTag? = cellView.tag as? CellCreator.CellTag
                HbComponentManager.getInstance()
                    .openAppLink(tag?.data?.optString("moreLinkUrl") ?: "")
            } catch (e: Exception) {
                AppLog.logger.e(e)
            }
        }
    }
}
