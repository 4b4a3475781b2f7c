/*
 * Builds the money-back cell from the "moneyBack" JSON object. The data is handed to the binding,
 * a link row appears only when "linkUrl" is non-empty, and each element of "textArray" becomes its
 * own TextView in a container. createCell attaches the click listener to the link row once;
 * updateCell stores the JSON in that row's tag, which the listener reads to open the URL.
 * Exceptions in binding or clicking are caught and logged, and a failed bind hides the whole cell.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.databinding.MoneyBackBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject

class MoneyBack {

    companion object {
        private const val TAG = "MoneyBack"

        private fun handleMoneyBackClick(view: View) {
            try {
                // Tracking runs first, so the click is recorded even when the tag is null and no
                // URL opens.
                Tracker.track(view, TrackingEvent("click.atf.moneyback_more", 64, "Y"))
                view.tag?.let {
                    // A tag that is not a JSONObject throws ClassCastException here, which the
                    // catch below logs.
                    HbComponentManager.getInstance().openUrl((it as JSONObject).optString("linkUrl"))
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        @JvmStatic
        fun clickEvent(v: View) {
            try {
                v.setOnClickListener {
                    handleMoneyBackClick(it)
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            (holder.binding as MoneyBackBinding).linkView.run {
                clickEvent(this)
            }
        }

        @JvmStatic
        fun createText(context: Context, textItem: JSONObject): TextView {
            return TextView(context).apply {
                // Each text line is styled by HtmlTextUtils at a size of 14 in dip units;
                // setMargins below takes pixels, giving a 4-pixel top gap.
                text = HtmlTextUtils.buildStyledText(textItem, "#666666")
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 4, 0, 0)
                }
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            try {
                val moneyBack = cellData.optJSONObject("moneyBack")
                val binding = holder.binding

                if (moneyBack != null && binding is MoneyBackBinding) {
                    binding.setData(moneyBack)
                    binding.root.visibility = View.VISIBLE

                    binding.linkView.run {
                        // optString returns "" for a missing key, so a missing or empty linkUrl
                        // hides the row without touching the tag left from an earlier bind.
                        if (moneyBack.optString("linkUrl").isNotEmpty()) {
                            tag = moneyBack
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }

                    var textArray: JSONArray? = moneyBack.optJSONArray("textArray")
                    if (textArray != null) {
                        if (textArray.length() > 0) {
                            binding.textContainer.visibility = View.VISIBLE

                            // The container is cleared first because holders are reused; without
                            // this, each rebind would add another set of lines.
                            binding.textContainer.removeAllViews()
                            for (i in 0 until textArray.length()) {
                                // The container's children follow the array: an array of three
                                // objects yields three TextViews, each styled separately.
                                binding.textContainer.addView(createText(holder.parent.context, textArray.optJSONObject(i)))
                            }
                        } else {
                            binding.textContainer.visibility = View.GONE
                        }
                    } else {
                        binding.textContainer.visibility = View.GONE
                    }

                    // The impression is logged on each successful bind, after all the views are
                    // set.
                    ProductDetailHelper.logImpression(holder.parent.context, moneyBack, TrackingEvent("impression.atf.moneyback_more", 64, "Y"))
                } else {
                    // The cell is hidden when the object is missing or the binding is of another
                    // type.
                    holder.binding.root.visibility = View.GONE
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
                // Any exception during binding hides the cell rather than leaving partial content
                // on screen.
                holder.binding.root.visibility = View.GONE
            }
        }
    }
}
