/*
 * Shows a titled grid of link tiles from a JSON object. createListCell only inflates the layout;
 * updateListCell runs on every bind, sets impression tracking and the title, then builds a
 * two-column grid with dividers over the "items" array. GatewayItemAdapter binds each item's image
 * and title and tags the view with the item JSON. On click it sends click tracking before opening
 * the item's linkUrl. Failures while binding or clicking are logged under one tag instead of
 * thrown.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNUSED_PARAMETER")
abstract class SearchTabGatewayCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_search_tab_gateway, null, false)
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            cellView: View,
            cellId: Int
        ) {
            try {
                // Impression tracking is set for the whole cell here, while each tile gets its own
                // tracking in the adapter.
                TrackingData.factory.fromJson(json, json.optJSONObject("logData")).setImpression(true).bindTo(cellView)

                val titleText = cellView.findViewById<TextView>(ViewIds.titleText)
                if (titleText != null) {
                    val title = json.optString("title")
                    // A blank title hides both the title and the divider under it; setting the
                    // title's text is left to bindHighlightTitle.
                    if (title.isNotBlank()) {
                        CellBinder.helpers.bindHighlightTitle(titleText, json)
                        titleText.visibility = View.VISIBLE
                        cellView.findViewById<View>(ViewIds.divider)?.visibility = View.VISIBLE
                    } else {
                        titleText.visibility = View.GONE
                        cellView.findViewById<View>(ViewIds.divider)?.visibility = View.GONE
                    }
                }

                // Without an "items" array the grid setup is skipped, after the title has already
                // been bound.
                val items = json.optJSONArray("items") ?: return
                val recyclerView = cellView.findViewById<RecyclerView>(ViewIds.item_container)
                val verticalDivider = DividerItemDecoration(Intro.instance, DividerItemDecoration.VERTICAL)
                val horizontalDivider = DividerItemDecoration(Intro.instance, DividerItemDecoration.HORIZONTAL)
                val divider = ResourcesCompat.getDrawable(context.resources, DrawableIds.recyclerview_divider_eeeeee, null)
                // The non-null assertion throws if the drawable can't be loaded; the catch below
                // logs it and the grid is left unset.
                verticalDivider.setDrawable(divider!!)
                horizontalDivider.setDrawable(divider)
                // The view may be rebound, so old decorations are removed first; otherwise each
                // bind would add another pair of dividers.
                while (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                recyclerView.addItemDecoration(verticalDivider)
                recyclerView.addItemDecoration(horizontalDivider)
                // A new layout manager and adapter are set on each bind, so the grid always shows
                // this JSON's items.
                recyclerView.layoutManager = GridLayoutManager(context, 2)
                recyclerView.adapter = GatewayItemAdapter(items)
            } catch (e: Exception) {
                AppLog.logException("CellSearchTabGateway", e)
            }
        }
    }

    class GatewayItemAdapter(private val items: JSONArray) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private fun bindItem(holder: GatewayViewHolder, position: Int) {
            try {
                val item = items.optJSONObject(position)
                if (item != null) {
                    // Tracking positions are 1-based: the first tile, at adapter position 0, is
                    // tracked as 1.
                    TrackingData.factory.fromJson(item, item.optJSONObject("logData")).setPosition(position + 1).bindTo(holder.itemView)
                    val imageUrl = item.optString("imageUrl")
                    holder.image.setImageUrl(imageUrl)
                    holder.title.text = item.optString("title")
                    // The item JSON is kept on the view so that the shared click handler can find
                    // its link.
                    holder.itemView.tag = item
                    holder.itemView.setOnClickListener { onItemClick(it) }
                }
            } catch (e: Exception) {
                AppLog.logException("CellSearchTabGateway", e)
            }
        }

        /**
         * A tag that is not a JSONObject throws on the cast, and the click is then only logged.
         * Tracking is sent before the link opens.
         */
        private fun onItemClick(view: View) {
            try {
                val item = view.tag as JSONObject
                ClickTracker.sendClick(view)
                HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logException("CellSearchTabGateway", e)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return GatewayViewHolder(inflater.inflate(LayoutIds.cell_search_tab_gateway_item, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as GatewayViewHolder, position)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        /**
         * Looks up the image and title once per holder, so each bind only sets their content.
         */
        private inner class GatewayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: GlideImageView = itemView.findViewById(ViewIds.image)
            val title: TextView = itemView.findViewById(ViewIds.title)
        }
    }
}
