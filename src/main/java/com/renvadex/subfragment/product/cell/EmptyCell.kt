/*
 * Supplies a plain divider cell: create inflates the divider layout with no parent and returns its
 * root, and bind leaves the view as it is, so every divider looks the same whatever json or items
 * are passed.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.PcellCellDividerBinding
import org.json.JSONObject

abstract class EmptyCell {
    companion object Factory {
        @JvmStatic
        fun create(context: Context, json: JSONObject, items: Any, listener: CellCreator.CellClickListener): View {
            val binding = PcellCellDividerBinding.inflate(LayoutInflater.from(context));
            return binding.root;
        }

        @JvmStatic
        fun bind(context: Context, json: JSONObject, items: Any, view: View, i: Int, listener: CellCreator.CellClickListener) {

        }
    }
}
