/*
 * Builds a search-result row for a brand store with a logo that appears only after it loads, a
 * title, and a tap that opens "linkUrl". updateListCell attaches tracking data and a CellTag
 * holding the item, which onClickOpenLink reads back at tap time. bindLogo leaves the logo area's
 * final visibility to LogoLoadListener, which reacts to the load result.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class SearchBrandStoreCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val row = inflater.inflate(LayoutIds.cell_search_brand_store, null, false)
            // The listener reads the link from the tag when tapped, so a single listener serves
            // every item bound into this row.
            row.setOnClickListener { onClickOpenLink(it) }
            return row
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, row: View, position: Int) {
            try {
                val logData = data.optJSONObject("logData")
                TrackingData.create(data, logData).attachTo(row)
                // Only the tag's data matters to the click handler; the numeric fields are all 0.
                row.tag = CellTag(row, data, 0, 0, 0, 0, 0)

                bindLogo(data, row)

                // The null check lets a layout without a title view skip this step instead of
                // throwing.
                val view = row.findViewById<TextView>(ViewIds.title)
                if (view != null) {
                    view.text = data.optString("title")
                }

            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        fun bindLogo(data: JSONObject, row: View) {
            val logoUrl = data.optString("logoIcon")
            val logoLayout = row.findViewById<View>(ViewIds.logo_img_layout)

            // With a URL, visibility is not changed here; the logo area keeps its current state
            // until the load succeeds or fails.
            if (StringUtil.isNotEmpty(logoUrl)) {
                val logoView = row.findViewById<GlideImageView>(ViewIds.logo_img)
                logoView.setImageUrl(logoUrl)
                logoView.setOnCompleteListener(LogoLoadListener(logoLayout))
            } else {
                // Without a URL, nothing is loaded and the logo area is hidden at once.
                logoLayout.visibility = View.GONE
            }
        }

        private fun onClickOpenLink(row: View) {
            val tag = row.tag as CellTag
            val data = tag.data

            // The safe call covers a tag with no data; a null or empty link means no click log and
            // no navigation.
            val linkUrl = data?.optString("linkUrl")
            if (StringUtil.isNotEmpty(linkUrl)) {
                // A tracking failure is logged so it cannot keep the link from opening.
                try {
                    ClickTracker.sendClick(row)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        // 로고 이미지 로딩 결과에 따라 로고 영역 노출 여부를 정함
        private class LogoLoadListener(private val layout: View) : GlideImageView.OnLoadListener {
            /**
             * Any successful load, whatever its size, shows the area; only onFail hides it.
             */
            override fun onComplete(v: GlideImageView, width: Int, height: Int) {
                layout.visibility = View.VISIBLE
            }

            override fun onFail(e: Exception) {
                layout.visibility = View.GONE
            }
        }
    }
}
