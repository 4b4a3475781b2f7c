/*
 * Builds and refreshes the view for a best-product title cell. createListCell only inflates the
 * layout and ignores its data and listener, while updateListCell binds a recycled view and copies
 * "title" from the nested "bestPrdTitle" object.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellBestPrdTitleBinding
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class BestPrdTitleCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            return CellBestPrdTitleBinding.inflate(LayoutInflater.from(context)).run {
                root
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                CellBestPrdTitleBinding.bind(view).also {
                    // When "bestPrdTitle" is missing, the title keeps whatever text an earlier
                    // bind left in it.
                    data.optJSONObject("bestPrdTitle")?.also { data ->
                        it.title.text = data.optString("title")
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellBestPrdTitle", e)
            }
        }
    }
}
