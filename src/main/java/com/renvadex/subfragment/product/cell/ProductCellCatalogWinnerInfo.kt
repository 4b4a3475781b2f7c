/*
 * Renders a catalog winner row in two steps. Creation inflates the layout and installs one click
 * handler. Each bind writes the texts and price from cellData, stores that JSON in the root's tag
 * and sends an impression. The click handler reads the JSON back from the tag, so the tag set
 * during binding is what carries the link to the click.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellConfig
import com.renvadex.databinding.CatalogWinnerInfoBinding
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setClickListener
import org.json.JSONObject
import skt.tmall.mobile.manager.AppManager

abstract class ProductCellCatalogWinnerInfo{
    companion object{
        @JvmStatic
        @JvmOverloads
        fun createListCell(
            context: Context,
            data: JSONObject,
            cellData: Any,
            cellClickListener: CellConfig.CellClickListener
        ): View {
            val binding = CatalogWinnerInfoBinding.inflate(LayoutInflater.from(context))
            // Until bindListCell has stored a JSONObject in the tag, a click does nothing.
            binding.root.setClickListener{ view ->
                val data = view.tag as? JSONObject?
                data?.let{
                    Tracker.trackView(view, TrackerEvent(data))
                    AppManager.getInstance().openLinkUrl(data.optString("linkUrl"))
                }
            }
            return binding.root
        }
        @JvmStatic
        @JvmOverloads
        fun bindListCell(
            context: Context,
            data: JSONObject,
            cellData: Any,
            convertView: View,
            position: Int,
            cellClickListener: CellConfig.CellClickListener
        ) {

            val binding = CatalogWinnerInfoBinding.bind(convertView)
            (cellData as? JSONObject?)?.let {
                binding.root.tag = it
                binding.title.text = it.optString("text")
                binding.subText.text = it.optString("subText")
                binding.price.text = CellConfig.formatPrice(it.optString("finalDscPrc"))
                // With no unitTxt key the prefix falls back to 원; for example, optPrcText 1,000
                // gives 원1,000.
                binding.optionPrice.text = it.optString("unitTxt", "원") + it.optString("optPrcText")

                // An impression is sent on every bind, including re-binds of the same row.
                ProductActionHelper.ProductCellUtils.sendCellImpression(
                    binding.root.context,
                    it
                )
            }
        }

    }
}
