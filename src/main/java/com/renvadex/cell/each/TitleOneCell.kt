/*
 * Binds a section-title row for grid lists: createListCell only inflates the layout, and
 * updateListCell applies margins and sets the "title1" text when present. Unlike the other cells,
 * binding has no try/catch, so exceptions reach the caller.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapTodayCenterBinding
import com.renvadex.util.AccessibilityUtil
import org.json.JSONObject

/**
 * 그리드리스트 섹션구분 타이틀 셀
 *
 */
abstract class TitleOneCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = CapTodayCenterBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, convertView: View, cellPosition: Int) {
            val binding = CapTodayCenterBinding.bind(convertView)
            PuiUtil.bindLayoutMargins(context, binding.root, cellData)
            val titleText = cellData.optString("title1")
            // An empty title leaves the text view untouched, so a recycled view keeps its previous
            // text. The appended description is the Korean word for "heading".
            if (titleText.isNotEmpty()) {
                binding.titleText.text = titleText
                AccessibilityUtil.appendDescription( binding.titleText, "머리말")
            }
        }
    }
}
