/*
 * Shows a search-result keyword line: createListCell inflates the layout, and updateListCell
 * applies the JSON margins and then fills two text views. title1 goes into the keyword view and
 * title2 into the trailing view.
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
import com.renvadex.cell.PuiUtil
import com.renvadex.util.AppLog
import org.json.JSONObject

// 검색 결과 키워드 셀
abstract class SearchKeywordCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener): View {
            // Inflating with no parent and attachToRoot false returns the bare layout root.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_cap_resultkeyword, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)
                bindKeyword(view, json);
            } catch (ignore: Exception) {
                AppLog.e("CellPuiCapResultKeyword", ignore)
            }
        }

        /**
         * Keys that are missing give empty strings through optString, so the views are cleared
         * rather than left showing old text.
         */
        fun bindKeyword(view: View, json: JSONObject) {
            (view.findViewById(ViewIds.text_search_keyword) as TextView).text = json.optString("title1") // title1 -> 키워드
            (view.findViewById(ViewIds.text_search_keyword_tail) as TextView).text = json.optString("title2")
        }
    }
}
