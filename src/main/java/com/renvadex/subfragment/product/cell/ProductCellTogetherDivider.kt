/*
 * Inflates the together divider layout without binding any data; json and params are never read.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import org.json.JSONObject

abstract class ProductCellTogetherDivider {

  companion object {
    @JvmStatic
    fun createView(context: Context, json: JSONObject, params: Any, listener: CellCreator.CellClickListener): View {
      return LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_view_together_divider, null)
    }

    /**
     * Left empty because the divider has no content that depends on data.
     */
    @JvmStatic
    fun bindView(context: Context, json: JSONObject, params: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
    }

  }

}
