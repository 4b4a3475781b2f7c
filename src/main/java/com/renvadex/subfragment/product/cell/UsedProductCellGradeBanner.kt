/*
 * Builds and binds the used product grade banner cell. bindView hides the cell when cellData is
 * not a JSONObject; otherwise bindData shows it, fills in the grade and description and stores the
 * JSON in the banner's tag. When the banner is clicked, the listener set in createListCell reads
 * that tag and opens its help link in the in-app popup browser.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorRes
import com.renvadex.cell.CellConfig
import com.renvadex.databinding.CellUsedProductGradeBannerBinding
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.optColor
import com.renvadex.util.setOnSingleClickListener
import skt.tmall.mobile.manager.AppManager
import java.net.URLEncoder
import org.json.JSONObject

abstract class UsedProductCellGradeBanner {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellData: Any, cellClickListener: CellConfig.CellClickListener): View {
            val binding = CellUsedProductGradeBannerBinding.inflate(LayoutInflater.from(context))

            binding.usedProductBannerLayout.setOnSingleClickListener {
                // The click log is sent before the tag is checked, so it is sent even when nothing
                // opens.
                Tracker.sendClickLog(it, TrackerEvent("click.atf.refurbish", 64, "Y"))

                // The tag is read when the click happens, so the click uses the JSON from the last
                // bind of this recycled view; a missing tag opens nothing.
                val callData = it.tag as? JSONObject
                callData?.let {
                    val cell = callData as? JSONObject

                    // Opens the help link in the in-app popup browser
                    val bridgeJson = "{\"url\":\"${cell?.optString("helpLinkUrl")}\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}"
                    // URL encoding turns the quotes, braces and the embedded link into escapes, so
                    // the whole bridge JSON travels as one segment of the app URL.
                    val scheme = URLEncoder.encode(bridgeJson, "utf-8")
                    AppManager.getInstance().openUrl("app://popupBrowser/open/$scheme")
                }
            }
            return binding.root
        }

        @JvmStatic
        fun bindView(context: Context, data: JSONObject, cellData: Any, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener) {
            val binding = CellUsedProductGradeBannerBinding.bind(convertView)

            val cell = cellData as? JSONObject
            if (cell != null) {
                bindData(binding, cell)
            } else {
                // The root stays in the layout but is hidden, which is why bindData sets it back
                // to VISIBLE.
                binding.usedProductRootLayout.visibility = View.GONE
            }
        }

        private fun bindData(binding: CellUsedProductGradeBannerBinding, data: JSONObject) {
            binding.usedProductRootLayout.visibility = View.VISIBLE
            // The click listener set in createListCell reads this tag.
            binding.usedProductBannerLayout.tag = data

            binding.gradeTextView.let {
                it.text = data.optString("grade")
                // The grade color is read from the "color" key, and the resource color is passed
                // as the default.
                it.setTextColor(data.optColor("color", ContextCompat.getColor(binding.root.context, ColorRes.used_product_grade_color)))
            }
            binding.descriptionTextView.text = data.optString("description")

            // An impression is logged each time the cell is bound with data.
            ProductActionHelper.sendImpressionLog(binding.root.context, data, TrackerEvent("impression.atf.refurbish", 64, "Y"))
        }
    }
}
