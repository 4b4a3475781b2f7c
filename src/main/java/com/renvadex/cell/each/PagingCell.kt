/*
 * Acts as a trigger row at the end of a list: binding it asks the current main fragment to load
 * the next page of data. createListCell only inflates the layout; updateListCell reads pagingYn
 * and nextDataUrl from cellData and, when the URL's pageMode query parameter is not END, passes
 * the URL and the cell data to MainNativeFragment.loadMoreIfNeeded.
 */
package com.renvadex.cell.each

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellPuiFunctionPagingBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.PageFragment
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class PagingCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return PagingCellHelper.createListCell(context, cellData, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, parentPosition: Int) {
            PagingCellHelper.updateListCell(context, cellData, convertView, parentPosition)
        }
    }

    object PagingCellHelper {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // Inflates without a parent; the row has no per-item content to fill.
            return CellPuiFunctionPagingBinding.inflate(LayoutInflater.from(context)).root
        }

        // Requests the next page when this cell is bound and more data is available
        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, parentPosition: Int) {
            try {
                val pagingYn = cellData.optString("pagingYn")
                val nextDataUrl = cellData.optString("nextDataUrl")
                // The request goes out only when pagingYn is anything but Y and a next URL exists;
                // optString yields an empty string for a missing key, which skips it.
                if (pagingYn != "Y" && nextDataUrl.isNotEmpty()) {
                    // A URL with no pageMode gives null, which is not END, so the request still
                    // proceeds.
                    val pageMode = Uri.parse(nextDataUrl).getQueryParameter("pageMode")
                    if (pageMode != "END") {
                        val fragment: PageFragment? = Intro.instance.currentFragment
                        // With any other current fragment, or none, binding does nothing.
                        if (fragment is MainNativeFragment) {
                            fragment.loadMoreIfNeeded(nextDataUrl, cellData)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellFunctionPaging", e)
            }
        }
    }
}
