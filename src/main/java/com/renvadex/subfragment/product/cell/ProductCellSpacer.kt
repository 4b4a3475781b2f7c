/*
 * Makes a blank full-width view whose height in pixels comes from params; any params that is not
 * an Int gives a height of 0.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.renvadex.cell.CellCreator
import com.renvadex.subfragment.product.ProductAdapter
import org.json.JSONObject

abstract class ProductCellSpacer {

  companion object {
    @JvmStatic
    fun createView(context: Context, json: JSONObject, params: Any, listener: CellCreator.CellClickListener, adapter: ProductAdapter): View {
      return View(context).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          (params as? Int) ?: 0
        )
      }
    }

    /**
     * There is nothing to bind here: the height is fixed at creation, and a recycled spacer keeps
     * it.
     */
    @JvmStatic
    fun bindView(context: Context, json: JSONObject, params: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
    }
  }
}
