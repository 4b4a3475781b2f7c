/*
 * Supplies an empty "no data" cell: createListCell inflates the CellNoData layout, and
 * updateListCell deliberately binds nothing.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.databinding.CellNoDataBinding
import org.json.JSONObject

// 빈 셀
abstract class BlankListCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener): View {
            // The JSON and the listener are ignored, so every blank cell looks the same.
            return CellNoDataBinding.inflate(LayoutInflater.from(context)).getRoot();
        }

        // 갱신할 내용 없음
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
        }
    }
}
