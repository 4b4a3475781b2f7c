/*
 * Renders the money-back info block from the JSON held by MoneyBackUiState. It shows a title, one
 * styled line per entry of textArray, and an optional link that opens through AppManager.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.databinding.ProductMoneyBackBinding
import com.renvadex.manager.AppManager
import com.renvadex.productDetail.feature.group.detail.main.uistate.MoneyBackUiState
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.util.setOnSingleClickListener
import com.renvadex.util.setVisibleIf

class ProductMoneyBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<MoneyBackUiState>(context, attrs) {

    private val binding = ProductMoneyBackBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBindUiState(uiState: MoneyBackUiState) {
        val jsonObject = uiState.info
        binding.titleText.text = jsonObject.optString("title")
        // A missing or non-array textArray leaves nodes null, and in that case the text container
        // is left exactly as it was.
        val nodes = jsonObject.optJSONArray("textArray")?.toJsonObjectList()
        if (nodes != null) {
            // The lambda clears the container first, so each bind replaces the earlier lines
            // instead of adding to them.
            binding.textContainer.setVisibleIf(nodes.isNotEmpty()) { layout ->
                layout.removeAllViews()
                nodes.forEach {
                    val tv = TextView(context).also {  tv ->
                        tv.text = HtmlTextUtils.toStyledText(it , "#666666")
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // LayoutParams margins are in pixels, so this is a 4 px top gap, while
                            // the text size set above is in dp.
                            setMargins(0, 4, 0, 0)
                        }

                        tv.layoutParams = params
                    }
                    layout.addView(tv)
                }
            }
        }

        // optString returns an empty string when linkUrl is absent, and an empty link makes the
        // condition passed to setVisibleIf false.
        val link = jsonObject.optString("linkUrl")
        binding.linkText.setVisibleIf(link.isNotEmpty()) {
            it.setOnSingleClickListener {
                AppManager.getInstance().openLink(link)
            }
        }
    }
}
