/*
 * Supplies a plain small divider cell: createView inflates the divider layout and ignores the JSON
 * and shared data, and bindView has nothing to fill, so one view can be reused at any position
 * unchanged. The companion methods forward to one shared EmptyCellHelper.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellDividerSmallBinding
import org.json.JSONObject

abstract class EmptyCell2 {
    companion object {
        val helper: EmptyCellHelper = EmptyCellHelper()

        @JvmStatic
        fun createView(
            context: Context,
            myJO: JSONObject,
            sharedData: Any,
            listener: CellCreator.CellClickListener
        ): View {
            return helper.createView(context, myJO, sharedData, listener)
        }

        @JvmStatic
        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, view: View, position: Int, onCellClickListener: CellCreator.CellClickListener) {
            helper.bindView(context, cellJson, sharedData, view, position, onCellClickListener)
        }
    }

    class EmptyCellHelper {
        fun createView(
            context: Context,
            myJO: JSONObject,
            sharedData: Any,
            listener: CellCreator.CellClickListener,
        ): View {
            return CellDividerSmallBinding.inflate(LayoutInflater.from(context)).root
        }
        /**
         * Left empty because the divider shows nothing that depends on the cell data.
         */
        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, view: View, position: Int, onCellClickListener: CellCreator.CellClickListener) {

        }
    }
}
