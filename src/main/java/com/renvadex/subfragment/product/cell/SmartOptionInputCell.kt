/*
 * Builds and binds a product cell whose layout contains a put view. Inflation tags the view with a
 * CellTag that holds the cell definition and sends the put view's clicks to ClickTracker. Binding
 * only records the adapter position on that tag, so createView must run before bindView for any
 * view.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.tracker.ClickTracker
import org.json.JSONObject

abstract class SmartOptionInputCell {

    /** inflate/bind の本体を持つ static object。 */
    companion object SmartOptionInputBinder {

        @JvmStatic
        fun createView(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View = inflateCell(context, cellDf, data, listener)

        @JvmStatic
        fun bindView(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            cellView: View,
            position: Int,
            listener: CellCreator.CellClickListener
        ) = bindCell(context, cellDf, data, cellView, position, listener)

        fun inflateCell(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            listener: CellCreator.CellClickListener
        ): View {
            val cellView = LayoutInflater.from(context)
                .inflate(LayoutIds.pcell_cell_snapshot_smart_option_input, null)

            // Unlike the best-pick cell, the tag here holds cellDf rather than the bound data.
            cellView.tag = CellCreator.CellTag(
                cellView, cellDf, 0, 0, 0, 0, 0
            )

            // The click only sends a view click log and takes no other action.
            cellView.findViewById<View>(ViewIds.put).setOnClickListener { view ->
                ClickTracker.sendViewClickLog(view)
            }

            return cellView
        }

        fun bindCell(
            context: Context,
            cellDf: JSONObject,
            data: Any,
            cellView: View,
            cellXL: Int,
            listener: CellCreator.CellClickListener
        ) {
            // The view must come from inflateCell, or this cast throws.
            val ct = cellView.tag as CellCreator.CellTag
            ct.position = cellXL
        }
    }
}
