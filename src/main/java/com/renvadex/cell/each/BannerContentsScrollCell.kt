/*
 * Builds a list cell that shows a horizontally scrolling row of banner images taken from the cell
 * data's "items" array. createListCell only inflates the row layout, and updateListCell later
 * binds a recycled view to new data by setting a fresh BannerAdapter and scrolling back to the
 * start. Each banner view holder sends one impression log per item object and opens the item's
 * "linkUrl" when tapped, after sending a click log.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerScrollItemBinding
import com.renvadex.databinding.CellPuiBannerContentsScrollNarrowBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class BannerContentsScrollCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            // The layout is inflated without a parent, and the data and click listener are not
            // used here; all content is set in updateListCell.
            val binding = CellPuiBannerContentsScrollNarrowBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // Margins are applied before binding so that a recycled view picks up this cell's
                // spacing.
                PuiUtil.bindLayoutMargins(context, view, data)
                val binding = CellPuiBannerContentsScrollNarrowBinding.bind(view)

                val items = data.optJSONArray("items")
                // With no "items" array, the previous adapter stays in place and the old banners
                // remain visible.
                if (items != null) {
                    binding.itemContainer.adapter = BannerAdapter(items)
                }
                // Resets the horizontal scroll so a reused view does not keep the offset from the
                // data it showed before.
                binding.itemContainer.scrollToPosition(0)
            } catch (e: Exception) {
                AppLog.logException("CellPuiBannerContentsScrollNarrow", e)
            }
        }

        class BannerAdapter(val items: JSONArray) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
                val binding = BannerScrollItemBinding.inflate(LayoutInflater.from(parent.context));
                return BannerViewHolder(binding)
            }

            override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
                // Entries that are not JSON objects are skipped without binding.
                holder.bind(items.optJSONObject(position) ?: return)
            }

            override fun getItemCount(): Int {
                return items.length()
            }

            class BannerViewHolder(val binding: BannerScrollItemBinding) : RecyclerView.ViewHolder(binding.root) {
                fun bind(item: JSONObject) {
                    try {
                        // The "SEND_IMPRESSION" flag is written into the item object itself, so
                        // rebinding the same object while it scrolls in and out of view logs the
                        // impression only once.
                        if ("Y" != item.optString("SEND_IMPRESSION")) {
                            Log20Tracker.trackCellSimple(TrackingLog(item, true))
                            item.put("SEND_IMPRESSION", "Y")
                        }

                        binding.glideImageView.run {
                            setImageUrl(item.optString("imageUrl"))
                            setTransformation(CenterCrop())
                            setRadius(Mobile11stApplication.dp8)
                            setOnClickListener { onCardClick(this@BannerViewHolder, item, it) }
                        }
                    } catch (e: Exception) {
                        AppLog.logException("CellPuiBannerContentsScrollNarrow", e)
                    }
                }

                companion object {
                    @JvmStatic
                    fun onCardClick(holder: BannerViewHolder, item: JSONObject, view: View) {
                        // The click is logged before the link is opened, with the holder's root
                        // view as the click source.
                        ClickTracker.sendClick(holder.binding.root, TrackingLog(item))
                        HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
                    }
                }
            }
        }
    }
}
