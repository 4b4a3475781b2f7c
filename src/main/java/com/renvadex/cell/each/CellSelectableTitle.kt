/*
 * Shows a rounded, selectable title button whose label comes from "title1" and whose selected
 * state follows "selectedYN". createListCell stores a CellCreator.CellTag with a minHeight of 16,
 * and updateListCell sets the text and state without catching exceptions.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RoundBtnScrollBinding
import org.json.JSONObject

abstract class CellSelectableTitle {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = RoundBtnScrollBinding.inflate(LayoutInflater.from(context))
            val cellTag = CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0)
            cellTag.sectionName = "#fafafa"
            cellTag.minHeight = 16

            binding.root.tag = cellTag
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            val binding = RoundBtnScrollBinding.bind(view)

            binding.prdNm.text = data.optString("title1")

            (data.optString("selectedYN") == "Y").let {
                binding.itemLayout.isSelected = it
                binding.prdNm.isSelected = it
            }
        }
    }
}
