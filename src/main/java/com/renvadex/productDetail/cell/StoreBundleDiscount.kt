/*
 * Fills a store bundle-discount block from a JSON cell's storeBundleDiscountInfo, adding one
 * inflated row for each object in its itemArray. updateCell sets the info object on the
 * StoreBundleDiscountBinding, clears the item container and calls createItemView for every row.
 * Each row gets its spacing, a rich title with an optional chevron link and an optional extra
 * action button. Title and action clicks send tracking events and open links through
 * HbComponentManager, and each extra action logs an impression when its row is built.
 */
package com.renvadex.productDetail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.manager.HbComponentManager
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.ViewIds
import com.renvadex.databinding.StoreBundleDiscountBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.toucheffect.TouchEffectLinearLayout
import com.renvadex.tracker.TrackingEvent
import com.renvadex.tracker.ClickTracker
import com.renvadex.view.TextViewWithImages
import org.json.JSONObject
import java.net.URLEncoder

class StoreBundleDiscount {
    companion object {
        val TAG: String = StoreBundleDiscount::class.java.simpleName

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val info = cellData.optJSONObject("storeBundleDiscountInfo")

            info?.let {
                // The container is emptied before rows are added because a recycled holder would
                // otherwise keep the rows from its previous binding.
                run {
                    (holder.binding as StoreBundleDiscountBinding).info = it
                    (holder.binding as StoreBundleDiscountBinding).itemList.removeAllViews()

                    val items = it.optJSONArray("itemArray")

                    items?.let {
                        // Null entries are skipped but still use up an index, so if the first
                        // entry is null, the first visible row keeps its top margin.
                        for (index in 0 until it.length()) {
                            val item = it.optJSONObject(index)
                            item?.let {
                                (holder.binding as StoreBundleDiscountBinding).itemList.addView(createItemView(
                                        (holder.binding as StoreBundleDiscountBinding).itemList,
                                        item,
                                        index
                                ))
                            }
                        }
                    }
                }
            }
        }

        fun createItemView(parent: ViewGroup, item: JSONObject, position: Int): View {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.pcell_cell_store_bundle_discount_item, parent, false)

            // Only index 0 hides the top spacer, so rows are separated by margin without a leading
            // gap above the first.
            itemView.findViewById<View>(ViewIds.margin_top).visibility = if (position == 0) View.GONE else View.VISIBLE

            val titleView = itemView.findViewById<TextViewWithImages>(ViewIds.item_title)
            titleView.clearImages()

            // A non-empty linkUrl adds a chevron image and makes the title open that URL in a
            // popup browser with a visible title; otherwise the title gets no click listener.
            if (item.optString("linkUrl").isNotEmpty()) {
                val drawable = titleView.context.resources.getDrawable(R.drawable.chevron_right_g)
                // The drawable needs explicit bounds before it can be drawn, and here it is sized
                // as an iconSize square.
                drawable.setBounds(0, 0, Mobile11stApplication.iconSize, Mobile11stApplication.iconSize)
                titleView.addImage(drawable)
                titleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        ClickTracker.track(view, TrackingEvent(
                                item,
                                "logData"
                        ))

                        // linkUrl and linkText are inserted into the JSON as they are, and the
                        // whole string is then URL-encoded into one path segment.
                        val url = "{\"url\":\"" + item.optString(
                                "linkUrl"
                        ) + "\",\"title\":\"" + item.optString(
                                "linkText"
                        ) + "\",\"showTitle\":true,\"controls\":\"\"}"
                        HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/" + URLEncoder.encode(url, "utf-8"))
                    }
                })
            } else {
                titleView.setOnClickListener(null)
            }

            titleView.text = HtmlTextUtils.getStyledText(item, "#333333")

            // With an extraItem, the action button is shown, labeled from moreText and linked to
            // moreUrl, which goes straight to openAppLink without the popup wrapper used for
            // titles.
            item.optJSONObject("extraItem")?.let {
                val actionTextView = itemView.findViewById<TextView>(ViewIds.extra_action_text)
                // The label view is looked up with a null check, while the action button below is
                // used without one.
                if (actionTextView != null) {
                    actionTextView.text = it.optString("moreText")
                }

                val actionLayout = itemView.findViewById<TouchEffectLinearLayout>(ViewIds.btn_extra_action)
                actionLayout.visibility = View.VISIBLE
                actionLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        ClickTracker.track(view, TrackingEvent(
                                "click.atf.store_discount",
                                it
                        ))
                        HbComponentManager.getInstance().openAppLink(it.optString("moreUrl"))
                    }
                })

                // The impression is logged when the row is built, so every rebinding of the cell
                // logs it again.
                ImpressionLogger.logImpression(
                        actionLayout.context,
                        it,
                        TrackingEvent("impression.atf.store_discount")
                )
                // the layout is the block's result, so the branch below only runs without an extra item
                actionLayout
            } ?: run {
                // The button is hidden explicitly rather than left at its layout default.
                val actionLayout = itemView.findViewById<TouchEffectLinearLayout>(ViewIds.btn_extra_action)
                actionLayout.visibility = View.GONE
            }


            return itemView
        }
    }
}
