/*
 * Draws one tag chip and marks it as selected or not. createListCell attaches a CellTag to the
 * root holding the root view, the json, zero values and a minimum height of 12. updateListCell
 * sets the title, then styles the chip from selectedYN.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ContentsScrollTagBinding
import com.renvadex.util.AppLog
import org.json.JSONObject

object ScrollTagCell {
    @JvmStatic
    fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
        val ui: ContentsScrollTagBinding = ContentsScrollTagBinding.inflate(LayoutInflater.from(context))
        val root: View = ui.root
        val cellTag: CellCreator.CellTag = CellCreator.CellTag(ui.root, json, 0, 0, 0, 0, 0)
        cellTag.minHeight = 12
        root.tag = cellTag
        return ui.root
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
        try {
            val ui: ContentsScrollTagBinding = ContentsScrollTagBinding.bind(view)
            val title: String = json.optString("title1")
            ui.title1.text = title
            // Without a selectedYN key the colours are left untouched, so a reused view keeps
            // whatever style it last had.
            if (!json.has("selectedYN")) {
                return
            }

            // 선택된 태그 표시
            val selected: Boolean = json.optString("selectedYN").equals("Y", ignoreCase = true)
            try {
                if (selected) {
                    ui.title1.setTextColor(Color.parseColor("#ffffff"))
                    ui.title1.setBackgroundColor(Color.parseColor("#43beff"))
                } else {
                    ui.title1.setTextColor(Color.parseColor("#999999"))
                    ui.title1.setBackgroundResource(DrawableIds.bg_stroke_0c000000)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsScrollTag", e)
            }
        } catch (e: Exception) {
            AppLog.logException("CellPuiContentsScrollTag", e)
        }
    }
}
