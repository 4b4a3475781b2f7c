/*
 * Renders a thin divider whose left and right padding come from the cell data.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updatePadding
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.DividerThinBinding
import org.json.JSONObject

//region paddingCell
abstract class PaddingCell {

    companion object PaddingCellHelper {

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            val binding = DividerThinBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            val binding = DividerThinBinding.bind(cellView)
            // Only an Int data value is used as the padding, in pixels as updatePadding takes
            // them, so data 16 pads 16 px on each side; any other value gives 0. Top and bottom
            // padding stay unchanged.
            val margin = if (data is Int) data else 0

            // data로 전달된 값을 좌우 padding으로 설정
            binding.root.updatePadding(left = margin, right = margin)
        }

    }
}
