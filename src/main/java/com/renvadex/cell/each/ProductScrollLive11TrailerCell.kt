/*
 * Renders a horizontally scrolling row of product cards under a header. createListCell only
 * inflates the container. updateListCell reads the first entry of the "list" array to fill the
 * header texts, their colours and two optional images, then gives that entry's "items" array to a
 * new TrailerAdapter on the RecyclerView. The adapter binds one card per array element (image,
 * title, price block, rating, shortcut text and tracking data) and opens the element's linkUrl on
 * tap. Binding errors are caught and logged under CELL_NAME instead of being thrown, so a
 * malformed entry leaves its card only partly bound.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.view.GlideImageView
import com.renvadex.view.standard.PriceView
import com.renvadex.view.standard.RatingView
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

internal abstract class ProductScrollLive11TrailerCell {
    /**
     * The item count follows items.length(), and each position is looked up in items at bind time,
     * so cards reflect the array as it is when they are bound.
     */
    class TrailerAdapter(private val items: JSONArray) : RecyclerView.Adapter<TrailerAdapter.TrailerItemViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TrailerItemViewHolder {
            // The inflater is passed the parent so the item's layout params are resolved, but
            // attachToRoot is false because RecyclerView attaches the view itself.
            val inflater = parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return TrailerItemViewHolder(
                Objects.requireNonNull(
                    inflater.inflate(
                        LayoutIds.cell_pui_product_scroll_live11_trailer_item,
                        parent,
                        false
                    )
                )
            )
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(
            holder: TrailerItemViewHolder,
            position: Int
        ) {
            bindItem(holder, position)
        }

        /**
         * A non-object element gives null here, so the first access on obj below throws and is
         * logged, and the holder keeps whatever the previous bind left in it.
         */
        private fun bindItem(holder: TrailerItemViewHolder, position: Int) {
            try {
                val obj = items.optJSONObject(position)
                // The listener is set on every bind so that it captures this position's object and
                // index rather than those of an earlier item that used the recycled holder.
                holder.layout.setOnClickListener { v ->
                    handleItemClick(
                        obj,
                        position,
                        v
                    )
                }
                holder.prdImage.defaultImageResId = DrawableIds.thum_default
                holder.prdImage.setImageUrl(obj.optString("imageUrl"))
                holder.title.text = obj.optString("prdNm")
                DisplayUtil.fitTextToWidth(
                    holder.title.context,
                    holder.title,
                    PuiUtil.dpToPx(12),
                    PuiUtil.dpToPx(12)
                )
                PuiUtil.bindPrice(holder.layout, obj)
                // The "원" fallback is used only when the unitText key is absent.
                holder.priceWon.text = obj.optString("unitText", "원")

                val hasPriceInfo = obj.has("priceInfo")
                val finalDscPrice = obj.optString("finalDscPrice")
                val discountRate = obj.optString("discountRate")
                var hasPriceData = false

                // Plain price fields are only shown when no priceInfo block is present
                if (!hasPriceInfo) {
                    // For example, finalDscPrice "12900" shows the container, while "" or "0"
                    // hides it, and it is always hidden when priceInfo exists.
                    hasPriceData = finalDscPrice.isNotBlank() && finalDscPrice != "0"
                }
                holder.priceContainer.visibility =
                    if (hasPriceData) View.VISIBLE else View.GONE

                hasPriceData = false
                if (!hasPriceInfo) {
                    // The discount layout follows the same rule using discountRate, so "0" or a
                    // blank rate hides it.
                    hasPriceData = discountRate.isNotBlank() && discountRate != "0"
                }
                holder.discountTextLayout.visibility =
                    if (hasPriceData) View.VISIBLE else View.GONE

                val priceInfo = obj.optJSONObject("priceInfo")
                if (priceInfo != null) {
                    // An "estimate" type is drawn by the PriceView itself; any other type is drawn
                    // as two styled lines with fallback colours and sizes of 13f and 10f.
                    if ("estimate" == priceInfo.optString("type")) {
                        holder.priceView.showEstimate(priceInfo)
                    } else {
                        holder.priceView.showPriceGuideHidingBlank(
                            TextStyler.formatText(
                                priceInfo.optString("text1"),
                                priceInfo.optString("color1", "#0b83e6")
                            ),
                            TextStyler.formatText(
                                priceInfo.optString("text2"),
                                priceInfo.optString("color2", "#666666")
                            ),
                            13f,
                            10f
                        )
                    }
                }
                // Visibility depends on the priceInfo key, the same test that hides the plain
                // price fields, so the two price presentations are never visible together.
                holder.priceView.visibility = if (hasPriceInfo) View.VISIBLE else View.GONE

                val review = obj.optJSONObject("review")
                if (review != null) {
                    // The no-argument updateReview is used only when review is missing or both
                    // point and count are blank; for example, point "" with count "12" still takes
                    // the three-argument call.
                    val s = review.optString("point")
                    val count = review.optString("count")
                    if (s.isBlank()) {
                        if (count.isBlank()) {
                            holder.ratingView.updateReview()
                        } else {
                            holder.ratingView.updateReview(s, count, false)
                        }
                    } else {
                        holder.ratingView.updateReview(s, count, false)
                    }
                } else {
                    holder.ratingView.updateReview()
                }

                // Without a shortcut object the text is cleared.
                val shortcut = obj.optJSONObject("shortcut")
                if (shortcut != null) {
                    // The second segment is prefixed with a space so that the two coloured parts
                    // do not run together.
                    holder.shortcutView.text = TextStyler.concatTexts(
                        shortcut.optString("text1"),
                        shortcut.optString("color1"),
                        " " + shortcut.optString("text2"),
                        shortcut.optString("color2")
                    )
                } else {
                    holder.shortcutView.text = ""
                }

                // The sort order is 1-based (position 0 becomes 1) and is attached again on every
                // bind, so a recycled view carries the current item's data.
                TrackingData.from(obj, obj.optJSONObject("logData"))
                    .setSortOrder(position + 1)
                    .attachTo(holder.itemView)
            } catch (e: Exception) {
                AppLog.logException(CELL_NAME, e)
            }
        }

        /**
         * All children are looked up once, when the holder is created; the properties are
         * non-null, so a missing id throws in onCreateViewHolder, which is outside any try.
         */
        internal class TrailerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout : View = itemView.findViewById(ViewIds.layout)
            val prdImage : GlideImageView = itemView.findViewById(ViewIds.prdImg)
            val title : TextView = itemView.findViewById(ViewIds.title)
            val priceContainer : View = itemView.findViewById(ViewIds.priceContainer)
            val priceView : PriceView = itemView.findViewById(ViewIds.priceView)
            val priceWon : TextView = itemView.findViewById(ViewIds.priceWon)
            val discountTextLayout : View = itemView.findViewById(ViewIds.discount_text_layout)
            val ratingView : RatingView = itemView.findViewById(ViewIds.view_rating)
            val shortcutView : TextView = itemView.findViewById(ViewIds.shortcut)
        }

        companion object {
            /**
             * A blank linkUrl makes the tap do nothing; otherwise tracking data is attached to the
             * tapped view first, then the click is reported on that view and the link is opened.
             */
            private fun handleItemClick(obj: JSONObject, position: Int, view: View) {
                val url = obj.optString("linkUrl")
                if (url.isNotBlank()) {
                    TrackingData
                        .from(obj, obj.optJSONObject("logData"))
                        .setSortOrder(position + 1)
                        .attachTo(view)
                    ClickTracker.trackClick(view)
                    HbComponentManager.getInstance().openAppLink(url)
                }
            }
        }
    }

    companion object {
        /**
         * Used as the log tag by both the adapter and the companion methods.
         */
        private const val CELL_NAME = "CellProductScrollLive11Trailer"

        /**
         * obj and cellClickListener are not used; inflating with a null root means layout_
         * attributes on the XML root are not applied here, which the lint suppression
         * acknowledges.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            obj: JSONObject,
            cellClickListener: CellCreator.CellClickListener?
        ): View {
            return LayoutInflater.from(context)
                .inflate(LayoutIds.cell_pui_product_scroll_live11_trailer, null, false)
        }

        /**
         * Only element 0 of "list" is used; a missing or empty list leaves everything except the
         * margins untouched.
         */
        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, obj)
                val list = obj.optJSONArray("list")
                if (list != null && list.length() >= 1) {
                    val listObj = list.optJSONObject(0)
                    if (listObj != null) {
                        val title1 = view.findViewById<TextView>(ViewIds.title1)
                        title1.text = listObj.optString("title1")
                        // A colour that is blank or lacks a leading "#" leaves the TextView's
                        // current colour, which on a reused view is the previous cell's.
                        applyHexTextColor(title1, listObj.optString("title1Color"))

                        val title2 = view.findViewById<TextView>(ViewIds.title2)
                        title2.text = listObj.optString("title2")
                        applyHexTextColor(title2, listObj.optString("title2Color"))

                        val subtitle1 = view.findViewById<TextView>(ViewIds.subtitle1)
                        subtitle1.text = listObj.optString("subtitle1")
                        applyHexTextColor(subtitle1, listObj.optString("subtitle1Color"))


                        val image1 = view.findViewById<GlideImageView>(ViewIds.image1)
                        val image1Url = listObj.optString("image1")
                        // The image is hidden for a blank URL, and a load is started only when a
                        // URL exists.
                        image1.visibility =
                            if (image1Url.isNotBlank()) View.VISIBLE else View.GONE
                        if (image1Url.isNotBlank()) {
                            image1.setImageUrl(image1Url)
                        }

                        val image2 = view.findViewById<GlideImageView>(ViewIds.image2)
                        val image2Url = listObj.optString("image2")
                        image2.visibility =
                            if (image2Url.isNotBlank()) View.VISIBLE else View.GONE
                        if (image2Url.isNotBlank()) {
                            image2.setImageUrl(image2Url)
                        }

                        // A new adapter is created on each update; when "items" is missing, the
                        // previous adapter stays attached. setHasFixedSize tells RecyclerView that
                        // adapter changes do not alter its own size.
                        val itemContainer = view.findViewById<RecyclerView>(ViewIds.itemContainer)
                        val items = listObj.optJSONArray("items")
                        if (items != null) {
                            itemContainer.setHasFixedSize(true)
                            itemContainer.adapter =
                                TrailerAdapter(items)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(CELL_NAME, e)
            }
        }

        /**
         * Color.parseColor throws on malformed input such as "#12", and the exception is caught by
         * updateListCell's try, so the remaining header fields are skipped.
         */
        private fun applyHexTextColor(view: TextView, hexColor: String) {
            if (hexColor.isNotBlank() && hexColor.startsWith("#")) {
                view.setTextColor(Color.parseColor(hexColor))
            }
        }
    }
}
