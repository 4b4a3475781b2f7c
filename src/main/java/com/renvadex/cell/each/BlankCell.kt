/*
 * Builds and binds a blank list cell whose loading indicator is shown only while the current
 * history item's fragment is a CategoryPageFragment. createListCell only inflates the layout, and
 * updateListCell decides the indicator's visibility again on every bind.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellBlankBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.home.CategoryPageFragment
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class BlankCell {
    companion object {
        private const val TAG = "CellPuiBlankUi"

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val mView = CellBlankBinding.inflate(LayoutInflater.from(context)).root
            return mView
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            val binding = CellBlankBinding.bind(view)
            // Defaults to GONE, so a null current history item or an exception from the lookup
            // leaves the indicator hidden.
            var visible = View.GONE
            try {
                val curHistoryItem = HbComponentManager.getInstance().getCurrentHistoryItem()
                // 카테고리 판에서만 로딩아이템 표시한다.
                if (curHistoryItem?.fragment is CategoryPageFragment) {
                    visible = View.VISIBLE
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
            binding.loading.visibility = visible
        }
    }
}
