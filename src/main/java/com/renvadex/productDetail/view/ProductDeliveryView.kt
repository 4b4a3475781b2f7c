/*
 * Shows a product's delivery block from a JSON object: a badge image and a line of highlighted
 * text. setup hides the whole view when the object is null. Otherwise it passes the
 * "shootingDlvBadge" and "deliveryText" sub-objects to helpers, and each helper hides its own
 * child when that sub-object is missing or its string is empty. A load listener can later change
 * the badge's visibility.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.view.GlideImageView
import com.renvadex.databinding.ProductDeliveryItemBinding
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONObject
import com.renvadex.subfragment.product.HighlightTextFormatter

/**
 * 배송 정보 영역
 */
class ProductItemDeliveryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflating with attachToRoot true adds the layout as a child of this LinearLayout, so every
     * view in the binding lives inside it.
     */
    private val binding = ProductDeliveryItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(delivery: JSONObject?) {
        delivery?.let {
            visibility = View.VISIBLE
            with(binding) {
                setupShootingDlvBadge(image, it.optJSONObject("shootingDlvBadge"))
                setupDeliveryText(title, it.optJSONObject("deliveryText"))
            }
        } ?: run {
            visibility = View.GONE
        }
    }

    /**
     * 슈팅배송 배지 이미지
     */
    private fun setupShootingDlvBadge(image: GlideImageView, shootingDlvBadge: JSONObject?) {
        if (shootingDlvBadge != null) {
            val url = shootingDlvBadge.optString("iconUrl")
            image.visibility = if (url.isNotEmpty()) View.VISIBLE else View.GONE
            // The listener is registered before setFlexibleWidthView, so a reported completion or
            // failure overrides the visibility chosen from the URL.
            image.setOnCompleteListener(ShootingBadgeListener(image))
            image.setFlexibleWidthView(url)
        } else {
            image.visibility = View.GONE
        }
    }

    /**
     * 슈팅배송 배지 이미지 로드 콜백
     */
    class ShootingBadgeListener(private val target: GlideImageView) : GlideImageView.OnLoadListener {
        override fun onComplete(gimage: GlideImageView, w: Int, h: Int) {
            target.visibility = View.VISIBLE
        }

        override fun onFail(e: Exception?) {
            target.visibility = View.GONE
        }
    }

    /**
     * 배송 정보 텍스트
     */
    private fun setupDeliveryText(text: TextView, deliveryText: JSONObject?) {
        if (deliveryText != null) {
            text.visibility = if (deliveryText.optString("text").isNotEmpty()) View.VISIBLE else View.GONE
            text.setTextColor(deliveryText.getColorOrParsedDefault("color", "#0B83E6"))
            // The color and the spannable are applied even when "text" is empty and the view is
            // hidden.
            text.text = HighlightTextFormatter.buildSpannable(deliveryText, "#0B83E6")
        } else {
            text.visibility = View.GONE
        }
    }
}
