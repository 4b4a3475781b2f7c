/*
 * Provides an empty placeholder cell: createListCell inflates the no-data layout without attaching
 * it to a parent, and updateListCell does nothing. The view therefore keeps its inflated layout
 * whatever data it is bound to later.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.TourNoDataBinding
import org.json.JSONObject

internal abstract class SpacerCell2 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject,
                           clickListener: CellCreator.CellClickListener): View {
            val binding = TourNoDataBinding.inflate(LayoutInflater.from(context), null as ViewGroup?, false)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        }
    }
}
