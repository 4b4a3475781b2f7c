/*
 * Supplies a list cell that takes up no visible space but still records an impression each time it
 * is bound.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import org.json.JSONObject

abstract class EmptySpaceCell {
    companion object EmptySpaceFactory {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return LinearLayout(context).apply {
                // Width -1 (MATCH_PARENT) and height 0 keep the row collapsed while it stays in
                // the list.
                layoutParams = ViewGroup.LayoutParams(-1, 0)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            AccessLogger.getInstance().trackImpression(context, data);
        }
    }

}
