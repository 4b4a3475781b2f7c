/*
 * Builds and binds a money-back cell with a title, an optional list of text rows and an optional
 * view-more link. createView tags the root with a CellTag and wires the view-more click through
 * MoneyBackHelper once. bindView then fills the views from data, showing or hiding each part, and
 * logs an impression. Any exception while binding, including data that is not a JSONObject, is
 * logged and stops the rest of the bind.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.PcellMoneybackBinding
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.util.MoneyBackHelper
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import org.json.JSONObject

abstract class ProductCellMoneyBack {

  companion object {
    @JvmStatic
    fun createView(context: Context, json: JSONObject, groupData: Any, cellClickListener: CellCreator.CellClickListener): View {
      return PcellMoneybackBinding.inflate(LayoutInflater.from(context)).apply {
        root.tag = CellCreator.CellTag(root, groupData as JSONObject, 0, 0, 0, 0, 0)

        MoneyBackHelper.bindMoneyBackClick(viewMoreText)
      }.root
    }

    @JvmStatic
    fun bindView(context: Context, json: JSONObject, data: Any?, view: View, position: Int, cellClickListener: CellCreator.CellClickListener?) {
      try {
        val binding = PcellMoneybackBinding.bind(view)

        // Null data returns before any view changes, so the cell keeps its previous content and
        // logs no impression.
        if (data == null) return

        data as JSONObject

        // The view-more text shows only when linkUrl is non-empty, and only then does its tag get
        // the data; when hidden, it keeps the tag from an earlier bind.
        data.optString("linkUrl").also {
          with(binding.viewMoreText) {
            if (it.isNotEmpty()) {
              tag = data
              visibility = View.VISIBLE
            } else {
              visibility = View.GONE
            }
          }
        }

        with(binding.titleText) {
          text = data.optString("title")
        }

        data.optJSONArray("textArray").also {
          if (it == null) {
            binding.textArea.visibility = View.GONE
          } else {
            it.length().also { length ->
              if (length > 0) {
                with(binding.textArea) {
                  visibility = View.VISIBLE
                  // Old rows are cleared first so a rebound view does not add new rows after the
                  // old ones; two entries give exactly two child views.
                  removeAllViews()
                  (0 until it.length()).forEach { index ->
                    addView(MoneyBackHelper.createMoneyBackText(context, it.optJSONObject(index)))
                  }
                }
              } else {
                binding.textArea.visibility = View.GONE
              }
            }
          }
        }

        ImpressionLogger.logImpression(context, data, TrackingLog("impression.atf.moneyback_more", Log20BodyField.SEND_IMPRESSION, "Y"))
      } catch (e: Exception) {
        Logger.logException("ProductCellMoneyBack", e)
      }
    }
  }

}
