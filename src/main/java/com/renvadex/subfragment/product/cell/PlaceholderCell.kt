/*
 * Supplies a padding cell that only inflates a fixed binding; no data is read, and bindView leaves
 * the view unchanged.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.PcellPaddingBinding
import org.json.JSONObject

internal abstract class PlaceholderCell {
    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            json: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View {
            val binding = PcellPaddingBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun bindView(
            context: Context,
            json: JSONObject,
            data: Any,
            view: View,
            pos: Int,
            listener: CellCreator.CellClickListener
        ) {
        }
    }
}
