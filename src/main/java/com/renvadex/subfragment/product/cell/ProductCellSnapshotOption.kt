/*
 * Inflates a snapshot option row and keeps a CellCreator.CellTag on its root to hold the row's
 * group data and position. createView stores the tag once, and bindView reuses it, replacing its
 * position and data with the current values.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import org.json.JSONObject

abstract class ProductCellSnapshotOption {

    companion object {
        @JvmStatic
        fun createView(context: Context, json: JSONObject, groupData: Any, listener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context)
                .inflate(LayoutIds.pcell_cell_snapshot_smart_option_row, null).apply {
                    // groupData must be a JSONObject here and in bindView, or the cast throws.
                    tag = CellCreator.CellTag(this, groupData as JSONObject, 0, 0, 0, 0, 0)
                }
        }

        @JvmStatic
        fun bindView(context: Context, json: JSONObject, groupData: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
            (view.tag as CellCreator.CellTag).apply {
                this.position = position
                data = groupData as JSONObject
            }
        }
    }
}
