/*
 * Builds a card cell with an icon, a title cut to its measured width, and an N or H badge;
 * clicking the card opens "linkUrl1". createListCell inflates the layout, sets the default icon,
 * attaches onItemClick to the root, and tags the root with a CellTag built from the creation-time
 * cellData. updateListCell binds the image, title and badge from the data it receives but does not
 * replace that tag, so onItemClick reads the link from the JSON given to createListCell.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.GridlistImgtextcardCol4Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

@Suppress("ConstPropertyName")
internal abstract class ImageTitleCell2 {
    companion object {
        /**
         * The only use is as the minHeight of the CellTag created in createListCell.
         */
        const val headerMinHeight = 8
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val cellBinding = GridlistImgtextcardCol4Binding.inflate(LayoutInflater.from(context))

            cellBinding.ivIcon.defaultImageResId = DrawableIds.thum_default
            cellBinding.root.setOnClickListener(::onItemClick)
            return cellBinding.root.also {
                it.tag = CellTag(it, cellData, 0, 0, 0, 0, 0).apply {
                    minHeight = headerMinHeight
                    sectionName = "horizonLineOnly"
                }
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cell: View, dataIndex: Int) {

            val cellBinding = GridlistImgtextcardCol4Binding.bind(cell)

            cellBinding.ivIcon.imageUrl = (cellData.optString("imageUrl1"))
            // Posting defers the cut until after layout, when measuredWidth is set. Run earlier, a
            // width of 0 would make breakText return 0 and the title would be empty.
            cellBinding.tvTitle.post { bindTitle(cellData, cellBinding.tvTitle) }

            cellBinding.tvBadge.let { tv ->
                when ("Y") {
                    cellData.optString("isNew") -> {
                        tv.text = "N"
                        tv.visibility = View.VISIBLE
                    }
                    cellData.optString("isHot") -> {
                        tv.text = "H"
                        tv.visibility = View.VISIBLE
                    }
                    else -> tv.visibility = View.GONE
                }
            }
        }

        // Cuts the title to the part that fits into the measured width
        private fun bindTitle(cellData: JSONObject, title: TextView) {
            val value = cellData.optString("title1")
            // breakText counts how many leading characters fit in the width. The rest is dropped
            // without an ellipsis.
            val charIndex = title.paint.breakText(value, true, title.measuredWidth.toFloat(), null)
            val visibleText = value.substring(0, charIndex)
            title.text = visibleText
            title.contentDescription = "$visibleText 버튼"
        }

        fun onItemClick(view: View) {
            try {
                ClickTracker.sendClickLog(view)
                // A missing or foreign tag throws, and the exception is only logged.
                val cellTag = view.tag as CellTag
                HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

    }
}
