/*
 * Displays one catalog search result as a title plus discount information bound through
 * DiscountUtil. createListCell inflates the layout by resource id, hooks ad click handling through
 * CellBinder and stores a CellCreator.CellTag on the view. updateListCell refreshes that tag with
 * the current view, data and position, then binds the title and the discount status. Errors in any
 * step are logged under the class's simple name.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DiscountUtil
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

/**
 * 검색결과 카탈로그 한개에 대한 정보
 */
abstract class CellSearchCatalogProduct {
    companion object {

        private val TAG = CellSearchCatalogProduct::class.java.simpleName

        private val logTag: String
            get() = TAG

        private fun bindTitle(vh: CellCreator.CellTag, context: Context, data: JSONObject, rootView: View) {
            try {
                // Discount info is bound before the title text is set.
                DiscountUtil.bindDiscountInfo(rootView, data)

                rootView.findViewById<TextView>(ViewIds.title).let {
                    it.text = data.optString("title")
                    DisplayUtil.wrapTextLines(it, 0)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(logTag,e)
            }

        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_catalog_product, null, false)
            try {
                // tracking 처리
                CellBinder.helpers.bindAdClick(context, view)
                // The tag is set here because updateListCell casts it back without a null check.
                view.tag = CellCreator.CellTag(view, data, 0, 0, 0, 0, 0)
            } catch (e: Exception) {
                AppLog.logger.logException(logTag,e)
            }

            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // Tracking data is attached first, so it is in place even if the later binding
                // throws.
                TrackingData.factory.create(data, data.optJSONObject("logData"))
                        .attachTo(view)
                // A missing or foreign tag throws here; the exception is logged and nothing else
                // is bound.
                val vh = view.tag as CellCreator.CellTag
                // The tag is refreshed on each bind, so anything reading it later sees the current
                // row and position.
                vh.view = view;
                vh.data = data
                vh.position = position
                bindTitle(vh, context, data, view)
                DiscountUtil.bindDiscountStatus(view, data)
            } catch (e: Exception) {
                AppLog.logger.logException(logTag,e)
            }
        }
    }
}
