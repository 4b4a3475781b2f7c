/*
 * Binds the seller store row from the "seller" JSON: logo, store link and an optional banner. The
 * store-row impression goes to ImpressionLogger, and also to the host fragment's Braze collector
 * when the view sits in a ProductDetailFragment. The banner is inflated fresh on every bind into
 * linearLayout and carries its own impression. Both click handlers log a click and then open an
 * app link.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.findFragment
import com.renvadex.LayoutIds
import com.renvadex.databinding.JsonItemBinding
import com.renvadex.databinding.ProductImageItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

class Seller {
    companion object {
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject?, position: Int, onCellClickListener: ItemActionListener) {
            val seller = cellData?.optJSONObject("seller") ?: return
            val cell = holder.binding as JsonItemBinding
            cell.setData(seller)
            var fragment: ProductDetailFragment? = null
            try {
                // findFragment throws when no fragment hosts the view; the catch leaves fragment
                // null, so only the Braze impression is skipped.
                fragment = holder.parent.findFragment()
            } catch (anyException: Throwable) {
                // the view is not hosted by a ProductDetailFragment
            }
            var impressionTrackingLog = TrackingLog("impression.store.store_go", Log20BodyField.SEND_IMPRESSION, "Y")
            impressionTrackingLog.putStringField(Log20BodyField.BTN_NAME, seller.optString("text"))
            val productJson: JSONObject? = holder.delegate.detailJson
            // The source id is null when detailJson or appDetail is missing.
            val sourceId = productJson?.optJSONObject("appDetail")?.let { appDetail ->
                getPageIdFromLogData(appDetail)
            }
            impressionTrackingLog.sourceId = sourceId
            fragment?.analyticsDataCollector?.trackBrazeImpression(impressionTrackingLog)
            ImpressionLogger.logImpressionSafely(
                context = holder.parent.context,
                sectionData = seller,
                log = impressionTrackingLog
            )
            cell.thumbnail.noneDefaultImage = true
            cell.thumbnail.setImageUrl(seller.optString("logo"))
            cell.imageView.visibility = View.GONE
            // Clears the banner added by a previous bind of this recycled holder, so banners never
            // stack.
            cell.linearLayout.removeAllViews()
            cell.container.setOnClickListener{ view ->
                onStoreGoClick(seller, view)
            }

            val banner: JSONObject? = seller.optJSONObject("banner")
            if (banner != null) {
                cell.linearLayout.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(holder.parent.context)
                // Inflated with no parent and added to linearLayout by hand further down.
                val view: ProductImageItemBinding = DataBindingUtil.inflate<ProductImageItemBinding>(inflater, LayoutIds.pd_seller_benner_item, null, false)

                view.imageView.noneDefaultImage = true
                view.imageView.setImageUrl(banner.optString("img"))
                view.root.setOnClickListener{ view ->
                    onBannerClick(view)
                }
                //set round corner
                view.imageView.setClipToOutline(true)
                //set background
                val bgColor = banner.optString("bgColor")
                var drawable: GradientDrawable = view.containerLayout.background as GradientDrawable
                // Only values starting with "#" are parsed, e.g. "#F5F5F5"; an empty or other
                // value falls back to white.
                if (bgColor.isNotEmpty() && bgColor.startsWith("#")) {
                    drawable.setColor(Color.parseColor(bgColor))
                } else {
                    drawable.setColor(Color.WHITE)
                }

                // onBannerClick reads the banner JSON back from this tag.
                view.root.tag = banner
                cell.linearLayout.addView(view.root)

                ImpressionLogger.logImpression(
                    context = holder.parent.context,
                    cell = banner,
                    jsonKey = "logData",
                    rootView = view.root,
                    bodyFields = mapOf(
                        Log20BodyField.LINK_URL to banner.optString("link")
                    ),
                )
            } else {
                cell.linearLayout.visibility = View.GONE
            }
        }

        private fun onBannerClick(view: View) {
            val banner = view.tag as JSONObject? ?: return
            // The click log is built from the banner JSON itself, then given the link URL.
            val clickTrackingLog = TrackingLog(banner)
            clickTrackingLog.putStringField(Log20BodyField.LINK_URL, banner.optString("link"))
            ClickTracker.trackClick(view, clickTrackingLog)
            HbComponentManager.getInstance().openAppLink(banner.optString("link"))
        }

        private fun onStoreGoClick(seller: JSONObject, view: View) {
            val clickTrackingLog = TrackingLog("click.store.store_go", Log20BodyField.SEND_IMPRESSION, "Y")
            ClickTracker.trackClick(view, clickTrackingLog)
            HbComponentManager.getInstance().openAppLink(seller.optString("link"))
        }
    }
}
