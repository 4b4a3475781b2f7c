/*
 * Builds a horizontally scrolling row of cards from JSON. Each card shows a title pair, two
 * side-by-side items and their keyword tags. createListCell only inflates the empty container.
 * updateListCell must then be called on that view to set margins, a horizontal layout manager and
 * a PairAdapter over the "list" array. The adapter binds each card and sends an impression log for
 * the card, with child logs for its items and keywords. Clicks on the title, an item or a tag
 * record a click log and then open the element's "linkUrl1" through HbComponentManager.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ChannelBoxItemBinding
import com.renvadex.databinding.ScrollChannelBoxBinding
import com.renvadex.databinding.TagItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.TagViewGroup
import org.json.JSONArray
import org.json.JSONObject

abstract class PairListCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?
        ): View {
            // The data and cellClickListener arguments are not read here, and the view is inflated
            // without a parent, so its layout params come from whoever attaches it.
            return ScrollChannelBoxBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, rowIndex: Int) {
            // Any failure, such as a view that does not match ScrollChannelBoxBinding, is only
            // logged and can leave the view partly bound.
            try {
                val binding = ScrollChannelBoxBinding.bind(view)

                PuiUtil.bindLayoutMargins(context, view, data)
                // A new layout manager is set on every update, replacing the old one when a
                // recycled view is bound again.
                binding.itemContainer.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val items = data.optJSONArray("list")
                // When "list" is missing or is not an array, the adapter becomes null and the row
                // shows no cards.
                binding.itemContainer.adapter = items?.let { PairAdapter(it) }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        class PairAdapter(
            private val items: JSONArray
        ) : RecyclerView.Adapter<PairAdapter.PairViewHolder>() {

            inner class PairViewHolder(
                val binding: ChannelBoxItemBinding
            ) : RecyclerView.ViewHolder(binding.root)

            /**
             * This counts every element of the array, including ones that are not objects. Those
             * throw in onBindViewHolder and are only logged.
             */
            override fun getItemCount() = items.length()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                    = PairViewHolder(ChannelBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: PairViewHolder, position: Int) {
                try {
                    // getJSONObject throws when the element is not an object, so the catch below
                    // skips the whole bind and a recycled holder keeps its old content.
                    val json = items.getJSONObject(position)
                    holder.binding.title.text = json.optString("title1")
                    holder.binding.subTitle.text = json.optString("title2")
                    holder.binding.topLayout.setOnClickListener { onTitleClick(json, it) }
                    // Index 0 fills the left slot and index 1 the right. With a one-element array,
                    // the call for index 1 throws, so the right slot and impression tracking are
                    // skipped for that card.
                    bindItem(holder.binding.leftLayout, json.optJSONArray("items")?.getJSONObject(0))
                    bindItem(holder.binding.rightLayout, json.optJSONArray("items")?.getJSONObject(1))
                    trackImpressions(json, holder.itemView, position)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }

            /**
             * A null item leaves the slot untouched, so a recycled view keeps the previous card's
             * image and text.
             */
            fun bindItem(holder: TagItemBinding, item: JSONObject?) {
                if (item != null) {
                    holder.img.setImageUrl(item.optString("imageUrl1"))
                    holder.description.text = item.optString("title1")
                    holder.root.setOnClickListener { onImageClick(item, it) }
                    // Only the exact string "Y" shows the running icon and passes
                    // "movieRunningTime" to PuiUtil.setTimer. Any other value hides both views.
                    if (TextUtils.equals(item.optString("movieYn"), "Y")) {
                        holder.movieRunningIcon.visibility = View.VISIBLE
                        PuiUtil.setTimer(holder.movieRunningTime, item.optInt("movieRunningTime"))
                    } else {
                        holder.movieRunningIcon.visibility = View.GONE
                        holder.movieRunningTime.visibility = View.GONE
                    }
                    bindKeywords(holder.tags, item.optJSONArray("keywordItems"))
                }
            }

            fun bindKeywords(tagViewGroup: TagViewGroup, keywords: JSONArray?) {
                // Clearing first keeps tags from an earlier bind of a recycled view from piling
                // up.
                tagViewGroup.removeAllViews()
                if (keywords != null && keywords.length() > 0) {
                    for (i in 0 until keywords.length()) {
                        val item = keywords.getJSONObject(i)
                        tagViewGroup.addClickableTag(item.optString("title1"), onClickListener = { onLinkClick(item, it) })
                    }
                }
            }

            // Collects impression logs of the items and their keywords, then attaches them to the row log
            fun trackImpressions(json: JSONObject, view: View, globalIndex: Int) {
                val childLogList = mutableListOf<TrackingData>()
                val items = json.optJSONArray("items")
                items?.run {
                    for (i in 0 until length()) {
                        val item = optJSONObject(i)
                        item?.let {
                            // Row position and sort order are both 1-based. For the card at
                            // position 2, its item 0 gets row 3 and sort order 1.
                            childLogList.add(TrackingData.factory.create(it, it.optJSONObject("logData")).setRowPosition(globalIndex + 1).setSortOrder(i + 1).build())
                            val keywordItems = item.optJSONArray("keywordItems")
                            keywordItems?.run {
                                for (k in 0 until length()) {
                                    val keyword = optJSONObject(k)
                                    keyword?.let {
                                        // Keyword logs take their parent item's sort order i + 1,
                                        // not their own index k, so every keyword of the left item
                                        // shares order 1.
                                        childLogList.add(TrackingData.factory.create(it, it.optJSONObject("logData")).setRowPosition(globalIndex + 1).setSortOrder(i + 1).build())
                                    }
                                }
                            }
                        }
                    }
                }
                // The card log is still sent when "items" is absent, with an empty child list.
                TrackingData.factory.create(json, json.optJSONObject("logData")).setRowPosition(globalIndex + 1).setChildren(childLogList).trackImpression()
            }

            private fun onImageClick(json: JSONObject, view: View) {
                try {
                    // Tracking runs before navigation, so an exception while tracking skips
                    // opening the link and is only logged.
                    ClickTracker.trackClick(view, TrackingLog(json))
                    HbComponentManager.getInstance().openUrl(json.optString("linkUrl1"))
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }

            private fun onTitleClick(json: JSONObject, view: View) {
                try {
                    ClickTracker.trackClick(view, TrackingLog(json))
                    HbComponentManager.getInstance().openUrl(json.optString("linkUrl1"))
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }

            private fun onLinkClick(json: JSONObject, view: View) {
                try {
                    ClickTracker.trackClick(view, TrackingLog(json))
                    // Tag clicks read the same "linkUrl1" key but go through openAppLink instead
                    // of openUrl.
                    HbComponentManager.getInstance().openAppLink(json.optString("linkUrl1"))
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
        }
    }
}
