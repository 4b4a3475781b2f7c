/*
 * A RecyclerView holder fills a product card from item JSON: size, texts, discount, price, rating,
 * delivery badge, a cart or like control and a deal flag. It then schedules an impression log for
 * the next pre-draw. Tapping the card reads the JSON back from the tag, logs the click with a
 * 1-based position and opens a link. The constructor's product JSON is used only for cart clicks
 * and is separate from each item's JSON. Exceptions are logged, which can leave a card partly
 * bound.
 */
package com.renvadex.subfragment.product.util

import android.text.TextUtils
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductAdItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductDealFlagView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.toggleVisibilityWithCallback
import org.json.JSONObject

class ProductPagerViewHolder(val binding: ProductAdItemBinding, val cellHeight: Int?, val product: JSONObject?, val showShootingBadge: Boolean) : RecyclerView.ViewHolder(binding.root) {
    fun bind(json: JSONObject, position: Int) {
        try {
            // cellHeight is in dp and is converted to pixels. When it is null, the layout keeps
            // its own height.
            if (cellHeight != null) {
                val dp = PuiUtil.dpToPx(cellHeight)
                val lp = binding.cardLayout.layoutParams
                lp.height = dp
                binding.cardLayout.layoutParams = lp
            }
            binding.setProductJson(json)
            binding.wishFrame.visibility = View.VISIBLE
            // prdNm is used only when "title" is missing or null.
            val desc = json.optString("title", json.optString("prdNm"))
            binding.descriptionText.text = desc
            DisplayUtil.wrapTextLines(binding.descriptionText, PuiUtil.dpToPx(118))

            val discountRate = json.optString("discountRate")
            // An empty or "0" rate hides the label. A digits-only rate gets a percent sign, so
            // "15" becomes "15%", while "1.5" or text is shown as-is.
            if (discountRate.isNotEmpty() && "0" != discountRate) {
                binding.titleText.text = if (TextUtils.isDigitsOnly(discountRate)) "$discountRate%" else discountRate
                binding.titleText.visibility = View.VISIBLE
            } else {
                binding.titleText.visibility = View.GONE
            }

            binding.reviewText.text = json.optString("unitTxt", "원") + json.optString("optPrcText")
            // Visibility depends on the length of the finalDscPrc string: "1,234,000" (9 chars)
            // shows the text, and any value of 10 or more chars hides it.
            binding.reviewText.visibility = if (json.optString("finalDscPrc").length < 10) View.VISIBLE else View.GONE

            val pricePerUnit = json.optString("pricePerUnit")
            binding.discountText.toggleVisibilityWithCallback(pricePerUnit.isNotEmpty()) {
                binding.discountText.text = pricePerUnit
            }
            val reviewCount = json.optString("reviewCount")
            val satisfyRank = json.optDouble("satisfyRank", 0.0)
            val star = ReviewStar(satisfyRank, reviewCount)
            // Only an exact "0" hides the stars, so an empty review count still shows them.
            binding.starView.toggleVisibilityWithCallback(star.reviewCount != "0") {
                binding.starView.bindReviewStar(star)
            }
            binding.wishFrame.setOnClickListener {
                onProductClick(position, it)
            }
            // onProductClick reads the item JSON from this tag.
            binding.wishFrame.tag = json

            val shootingDlvBadge = json.optJSONObject("delivery")?.optJSONObject("shootingDlvBadge")
            val iconUrl = shootingDlvBadge?.optString("iconUrl")
            // When showShootingBadge is true, the delivery view is hidden. If iconUrl is also
            // empty, neither the badge nor the delivery view is shown.
            binding.logoImage.toggleVisibilityWithCallback(showShootingBadge && !iconUrl.isNullOrEmpty()) {
                binding.logoImage.setImageUrl(iconUrl)
            }
            binding.deliveryView.toggleVisibilityWithCallback(!showShootingBadge) {
                binding.deliveryView.setup(json.optJSONObject("delivery"))
            }

            val addCartEnabled = json.optBoolean("addCartEnabled")
            // addCartEnabled chooses between the cart thumbnail and the like view. Cart taps do
            // nothing when the holder's product is null.
            binding.thumbnail.toggleVisibilityWithCallback(addCartEnabled) {
                binding.thumbnail.setOnClickWithDebounce { view ->
                    if (product != null) {
                        ProductUtils.onCartClick(view.context, view, product, json, position)
                    }
                }
            }
            binding.likeView.toggleVisibilityWithCallback(!addCartEnabled) {
                json.optJSONObject("like")?.let { binding.likeView.setUp(it) }
            }

            binding.dealFlagView.setVisibleIfNotEmpty(json.optJSONObject("dealFlag")) { view, dealFlag ->
                view.setDealType(ProductDealFlagView.DealStyle.fromJson(dealFlag))
            }

            // The listener removes itself after the first pre-draw, but each bind adds a new one,
            // so every rebind logs again.
            OneShotPreDrawListener.add(binding.root, PreDrawLogTask(binding.root, this, json, position))
        } catch (e: Exception) {
            AppLog.logException("ProductPagerViewHolder", e)
        }
    }

    private fun onProductClick(position: Int, view: View) {
        try {
            // A missing tag ends the click without logging. A tag that is not JSON throws and is
            // logged by the catch.
            val tag = view.tag ?: return
            val product = tag as JSONObject
            val trackingLog = TrackingLog(product)
            trackingLog.putIntField(Log20BodyField.POSITION_L2, position + 1)
            ClickTracker.sendClickLog(view, trackingLog)
            AccessLogger().trackAdClicks(binding.root.context, product)

            val linkUrl = product.optString("linkUrl")
            val prdNo = product.optString("prdNo")
            // linkUrl takes precedence. Otherwise a detail URL is built from prdNo, so "123" gives
            // ".../products/123/detail?". If both are empty, only the logs are sent.
            if (linkUrl.length > 0) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } else if (prdNo.length > 0) {
                HbComponentManager.getInstance().openAppLink("http://${UrlRouter.getHost2()}/products/v1/app/products/$prdNo/detail?")
            }
        } catch (e: Exception) {
            AppLog.logException("ProductPagerViewHolder", e)
        }
    }
}
