/*
 * Builds a corner cell with a gradient background, a main image and a horizontal list of small
 * linked items, all taken from one JSON object. createListCell inflates the binding and wires the
 * image click, and updateListCell attaches tracking data, applies margins, the background and the
 * image, and installs a fresh Corner11dayAdapter over "items". Each adapter row shows two
 * consecutive items. Both the image and the row items keep their JSON in the view tag, and the
 * click handlers read that tag to log the click and open a link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsCornerItemBinding
import com.renvadex.databinding.ElevenDayCornerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

abstract class Corner11dayCell {
    companion object Corner11dayFactory {
        // 11day_corner
        @JvmStatic
        fun createListCell(_context: Context, jData: JSONObject, l: CellCreator.CellClickListener): View {
            val binding = ElevenDayCornerBinding.inflate(LayoutInflater.from(_context))
            binding.run {
                // The tag this handler reads is set later, at the end of updateListCell.
                image.setOnClickListener(::onMoreClick)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, jData: JSONObject, view: View, position: Int) {
            var binding : ElevenDayCornerBinding

            try{
                // Attaches tracking data built from jData and its "logData" object to the root
                // view, marked as shown.
                TrackingData.create(jData, jData.optJSONObject("logData")).setShown(true).attachTo(view)
                PuiUtil.bindLayoutMargins(context, view, jData)

                // data binding
                binding = ElevenDayCornerBinding.bind(view)
            } catch (e: Exception) {
                // Returning here matters because the later steps all need the binding, which is
                // not assigned on failure.
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
                return
            }

            try {
                // layout
                binding.layout.run {
                    try {
                        // A "bgColors" array with exactly three strings becomes a top-left to
                        // bottom-right gradient, for example ["#ffffff","#cccccc","#000000"]. Any
                        // other length, or a missing array, uses the fixed three-colour red
                        // fallback. A value that is not a string, or a colour Color.parseColor
                        // rejects, throws here and is caught below, so the existing background is
                        // kept.
                        val background = jData.optJSONArray("bgColors")?.run {
                            if (length() == 3) {
                                GradientDrawable(
                                    GradientDrawable.Orientation.TL_BR,
                                    intArrayOf(
                                        Color.parseColor(get(0) as String),
                                        Color.parseColor(get(1) as String),
                                        Color.parseColor(get(2) as String)
                                    )
                                )
                            } else {
                                GradientDrawable(
                                    GradientDrawable.Orientation.TL_BR,
                                    intArrayOf(
                                        Color.parseColor("#ed0400"),
                                        Color.parseColor("#bb0000"),
                                        Color.parseColor("#9b0000")
                                    )
                                )
                            }
                        }
                            ?: GradientDrawable(
                                GradientDrawable.Orientation.TL_BR,
                                intArrayOf(
                                    Color.parseColor("#ed0400"),
                                    Color.parseColor("#bb0000"),
                                    Color.parseColor("#9b0000")
                                )
                            )
                        setBackground(background)
                    } catch (e: Exception) {
                        AppLog.logger.logException("CellPuiContents_11day_Corner", e)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
                return
            }

            try {
                // image
                val imageView = binding.image.apply {
                    setDefaultImageResId(-1)
                    setNoneDefaultImage(true)
                }
                val imgStr = jData.optString("imageUrl1")
                // An empty or missing "imageUrl1" falls back to the bundled back_11day drawable.
                if(imgStr.isNotEmpty()) {
                    imageView.setImageUrl(imgStr)
                } else {
                    imageView.setImageResource(R.drawable.back_11day)
                }
                // The whole cell JSON is stored so that onMoreClick can read "linkUrl" from it.
                imageView.tag = jData

                // recycler view items
                binding.iconContainer.run {
                    val items = jData.optJSONArray("items")
                    // A new adapter is created on every update. Without an "items" array the list
                    // is hidden rather than left showing old rows.
                    if (items != null) {
                        visibility = View.VISIBLE
                        adapter = Corner11dayAdapter(items)
                    } else {
                        visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
            }

        }

        private fun onMoreClick(view: View) {
            try {
                // A null tag, meaning updateListCell has not run yet, ends the click quietly. A
                // tag of any other type fails the cast below and is only logged.
                val data = view.tag ?: return
                data as JSONObject
                // The click is logged under a fixed event name rather than the cell's own log
                // data.
                ClickTracker.sendClickLog(view, TrackingLog("click.11day_display.more"))
                val link = data.optString("linkUrl")
                if (link.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(link)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
            }
        }
    }
    /**
     * Packs the JSON items two per row, placing item 2n on the left and item 2n+1 on the right of
     * row n.
     */
    class Corner11dayAdapter(val items: JSONArray): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class ItemViewHolder(val binding: CellPuiContentsCornerItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            /**
             * This gives the number of rows, rounding half up: 5 items give round(2.5) = 3 rows, 4
             * items give 2, and 0 items give 0.
             */
            return Math.round(items.length() / 2.0).toInt()
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = group.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = CellPuiContentsCornerItemBinding.inflate(inflater, group, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as ItemViewHolder, position)
        }

        fun bindItem(holder: ItemViewHolder, position: Int) {
            try {
                val subItems = ArrayList<TrackingData>()
                // For row 2 this takes index 4 for the left slot and index 5 for the right slot.
                items.optJSONObject(position * 2)?.let { item ->
                    val clickView = holder.binding.click0
                    val imageView = holder.binding.image0
                    val textView = holder.binding.text0
                    bindItemView(item, clickView, imageView, textView)

                    val logData = item.optJSONObject("logData")
                    // subItems is handed over while it is still empty; the right item's snapshot
                    // is added to this same list further down. If attachTo returns null, the left
                    // slot is hidden.
                    if (TrackingData.create(item, logData).setSubItems(subItems).attachTo(holder.itemView) == null) {
                        holder.binding.click0.visibility = View.INVISIBLE
                    }
                } ?: let {
                    // A missing or non-object left entry hides the left slot.
                    holder.binding.click0.visibility = View.INVISIBLE
                }
                items.optJSONObject(position * 2 + 1)?.let { item ->
                    val clickView = holder.binding.click1
                    val imageView = holder.binding.image1
                    val textView = holder.binding.text1
                    bindItemView(item, clickView, imageView, textView)

                    val logData = item.optJSONObject("logData")
                    // The right item gets no tracking attached of its own; its snapshot travels in
                    // the left item's sub-item list instead.
                    subItems.add(TrackingData.create(item, logData).snapshot())
                } ?: let {
                    // With an odd item count, the last row's right slot is missing and is hidden
                    // here.
                    holder.binding.click1.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
            }
        }

        fun bindItemView(item: JSONObject, clickView: View, imageView: GlideImageView, textView: TextView) {
            try {
                // Visibility is reset to visible because an earlier bind may have hidden this
                // slot.
                clickView.visibility = View.VISIBLE
                clickView.tag = item
                // The item JSON set in the tag just above is what onItemClick reads.
                clickView.setOnClickListener(::onItemClick)
                imageView.setImageUrl(item.optString("imageUrl1"))
                textView.text = item.optString("title1")
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
            }
        }

        /**
         * Logs the click using the item's "logData" and opens "linkUrl1" only when it is
         * non-empty. A tag that is not a JSONObject fails the cast and is only logged.
         */
        private fun onItemClick(view: View) {
            try {
                view.tag?.let { item ->
                    item as JSONObject
                    ClickTracker.sendClickLog(view, TrackingLog(item, "logData"))
                    val link = item.optString("linkUrl1")
                    if (link.isNotEmpty()) {
                        HbComponentManager.getInstance().openAppLink(link)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContents_11day_Corner", e)
            }
        }
    }
}
