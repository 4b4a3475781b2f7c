/*
 * Supplies a placeholder cell that only inflates the loading layout. bind does nothing, so the
 * view looks the same whatever data or section index it is given.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.LoadingCellBinding
import org.json.JSONObject

abstract class BlankCell {
    companion object {
        @JvmStatic
        fun create(context: Context, item: JSONObject, data: Any, listener: CellCreator.CellClickListener): View {
            val binding = LoadingCellBinding.inflate(LayoutInflater.from(context))

            return binding.root
        }

        @JvmStatic
        fun bind(context: Context, item: JSONObject, data: Any, view: View, sectionIndex: Int, listener: CellCreator.CellClickListener) {
        }
    }
}
