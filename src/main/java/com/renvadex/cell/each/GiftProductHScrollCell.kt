/*
 * Builds and refreshes a list cell that shows a highlighted title, an optional link icon and a
 * horizontally scrolling row of product cards, all read from one JSON object. createListCell
 * inflates the layout once, wires the link-icon click and a horizontal layout manager, and stores
 * a CellTag on the root. updateListCell must come after it, because it casts view.tag to that
 * CellTag and rewrites the tag's data and position on every bind. Each bind also swaps in a new
 * card adapter over the "items" array. The static companion entry points forward to one shared
 * helper instance.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GiftProductHscrollBinding
import com.renvadex.databinding.GiftProductHscrollItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import org.json.JSONArray
import org.json.JSONObject

/**
 * Gift product cell: title, link icon and a horizontal scroll of product cards.
 */
abstract class GiftProductHScrollCell {
    class GiftProductHScrollHelper {
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jData: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val vb = GiftProductHscrollBinding.inflate(LayoutInflater.from(context))
            try {
                // The listener is attached once, but the icon's tag stays null until
                // updateListCell sees a non-blank linkUrl, so onItemClick ignores any click made
                // before that.
                vb.linkIcon.setOnClickListener { v -> onItemClick(v) }

                // The layout manager is built with Intro.instance as its context, not with the
                // context passed in.
                val lm = LinearLayoutManager(Intro.instance, LinearLayoutManager.HORIZONTAL, false)
                vb.prodContainer.layoutManager = lm

                // The numeric CellTag fields start at zero; updateListCell later overwrites the
                // view, data and position.
                vb.root.tag = CellCreator.CellTag(vb.root, jData, 0, 0, 0, 0, 0)
            } catch (e: Exception) {
                AppLog.logger.error("CellSearchGiftProductHScroll", e)
            }
            return vb.root
        }

        fun updateListCell(context: Context, jData: JSONObject, view: View, position: Int) {
            try {
                val vb = GiftProductHscrollBinding.bind(view)

                // If the view was not made by createListCell, this cast throws, and the catch
                // below logs it and skips the rest of the bind.
                val cellTag = view.tag as CellCreator.CellTag
                cellTag.view = view
                cellTag.data = jData
                cellTag.position = position

                val jTracking = jData.optJSONObject("logData")
                // The tracking data is marked as shown and attached to the cell root on each bind.
                TrackingData.factory.create(jData, jTracking).setShown(true).attachTo(view)

                vb.title.text = TextStyler.applyHighlights(
                    jData.optString("title"),
                    jData.optString("titleColor", "#111111"),
                    "",
                    jData.optString("titleText"),
                    jData.optString("titleTextColor", "#0b83e6")
                )

                val linkUrl = jData.optString("linkUrl")
                // When linkUrl is blank the icon is hidden, and any tag left from an earlier bind
                // stays on it.
                if (linkUrl.isNotBlank()) {
                    vb.linkIcon.tag = jData
                    vb.linkIcon.visibility = View.VISIBLE
                } else {
                    vb.linkIcon.visibility = View.GONE
                }

                val jItems = jData.optJSONArray("items")
                // When "items" is missing, the adapter from an earlier bind of this recycled view
                // is cleared.
                if (jItems != null) {
                    // A fresh adapter is built on every bind, with the "PL1" value passed as
                    // plNumber (0 when the key is absent).
                    vb.prodContainer.adapter = GiftProductAdapter(jItems, jData.optInt("PL1"))
                    CellBinder.helpers.bindScrollLogging(view, vb.prodContainer, jData, jItems)
                } else {
                    vb.prodContainer.adapter = null
                }
            } catch (e: Exception) {
                AppLog.logger.error("CellSearchGiftProductHScroll", e)
            }
        }

        /**
         * The adapter maps list positions one-to-one onto indices of the JSON array, so
         * getItemCount is the array length.
         */
        private class GiftProductAdapter(var mItems: JSONArray, val plNumber: Int) : RecyclerView.Adapter<GiftProductAdapter.GiftProductViewHolder>() {
            class GiftProductViewHolder(val binding: GiftProductHscrollItemBinding) : RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftProductViewHolder {
                return GiftProductViewHolder(GiftProductHscrollItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            override fun onBindViewHolder(holder: GiftProductViewHolder, position: Int) {
                bindItem(holder, position)
            }

            override fun getItemCount(): Int {
                return mItems.length()
            }

            fun bindItem(holder: GiftProductViewHolder, position: Int) {
                try {
                    // optJSONObject gives null for a missing or non-object entry, and that card is
                    // hidden instead of filled in.
                    val jItem = mItems.optJSONObject(position)
                    if (jItem != null) {
                        holder.binding.image.bindData(jItem.optString("imageUrl"), jItem)
                        holder.binding.title1.text = jItem.optString("title")
                        // The title is fitted to a 118 dp width after its text is set.
                        DisplayUtil.fitText(holder.binding.title1, PuiUtil.dpToPx(118))
                        holder.binding.price.text = CellCreator.addThousandsSeparators(jItem.optString("finalPrc"))
                        // When "unitTxt" is absent, the unit label falls back to the default
                        // string given here.
                        holder.binding.unitText.text = jItem.optString("unitTxt", "원")
                        holder.binding.optPrcText.text = jItem.optString("optPrcText")

                        // The item JSON is kept on the card root, and the click position is
                        // 1-based, so the card at index 0 reports position 1.
                        holder.binding.root.tag = jItem
                        CellBinder.helpers.bindPositionClick(holder.binding.root, plNumber, position + 1)
                    } else {
                        holder.binding.root.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logger.error("CellSearchGiftProductHScroll", e)
                }
            }
        }

        companion object {
            /**
             * Reads the JSON stored on the link icon's tag, sends a click log built from its
             * "logData" key and opens its "linkUrl"; any failure is logged and swallowed.
             */
            private fun onItemClick(v: View) {
                try {
                    val jData = v.tag
                    if (jData != null) {
                        val jData1 = jData as JSONObject
                        ClickTracker.sendClickLog(v, TrackingLog(jData1, "logData"))
                        HbComponentManager.instance.openAppLink(jData1.optString("linkUrl"))
                    }
                } catch (e: Exception) {
                    AppLog.logger.error("CellSearchGiftProductHScroll", e)
                }
            }
        }
    }

    companion object {
        /**
         * One helper instance serves every call made through the static entry points.
         */
        private val helper = GiftProductHScrollHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jData: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, jData, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jData: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, jData, view, position)
        }
    }
}
