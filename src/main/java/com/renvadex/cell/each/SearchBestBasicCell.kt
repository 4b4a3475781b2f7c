/*
 * Builds and binds a search result cell that shows a vertical list of product rows, each built
 * from one entry of the "items" array. createListCell only inflates the container and tags it with
 * a CellTag holding the JSON. updateListCell later clears the container and adds one freshly
 * inflated row per item. Each row shows an image, a colored recommendation label, a title, and
 * either a price block or a counsel title. Each row carries its own tracking data and opens its
 * linkUrl when tapped.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SearchBestBasicListItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.LikeManager

import java.util.Objects

import org.json.JSONObject

/**
 * Static entry points callable from Java; both delegate to one shared helper instance, so the cell
 * keeps no per-view state outside the views themselves.
 */
object SearchBestBasicCell {
    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(
        context: Context,
        json: JSONObject,
        listener: CellCreator.CellClickListener
    ): View {
        return helper.createListCell(context, json, listener)
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        position: Int
    ) {
        helper.updateListCell(context, json, view, position)
    }

    private val helper = SearchBestBasicHelper()

    private class SearchBestBasicHelper {
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            val cellView = LayoutInflater.from(context).inflate(
                LayoutIds.cell_search_best_basic_list, null, false
            )

            try {
                // The CellTag keeps the view and its JSON together on the view's tag; a failure
                // here is logged and the untagged view is still returned.
                cellView.tag = CellCreator.CellTag(
                    Objects.requireNonNull<View>(cellView),
                    json,
                    0, 0, 0, 0, 0
                )
            } catch (e: Exception) {
                AppLog.logException("CellSearchBestBasicList", e)
            }

            return cellView
        }

        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int
        ) {
            try {
                // Block-level tracking is attached before the items check, so a block without
                // "items" is still tracked.
                TrackingData.create(json, json.optJSONObject("logData")).setBlockLevel(true).attachTo(view)

                // With no "items" array the method returns before removeAllViews, so rows from an
                // earlier bind stay visible.
                val jsonArray = json.optJSONArray("items") ?: return
                val layout = view.findViewById<ViewGroup>(ViewIds.listLayout)
                // A recycled view is rebound by clearing and rebuilding every row; without this,
                // rows would pile up on each bind.
                layout.removeAllViews()

                val itemSize = jsonArray.length()
                // Rows are added in array order; if one row throws, the rows already added stay
                // and the rest are skipped by the catch below.
                for (i in 0 until itemSize) {
                    val tempView = createItemView(
                        context,
                        jsonArray.optJSONObject(i),
                        i
                    )
                    layout.addView(tempView)
                }
            } catch (e: Exception) {
                AppLog.logException("CellSearchBestBasicList", e)
            }
        }

        private fun createItemView(
            context: Context,
            json: JSONObject,
            position: Int
        ): View {
            val binding = SearchBestBasicListItemBinding.inflate(
                LayoutInflater.from(context)
            )

            binding.img.bindData(json.optString("imageUrl"), json)

            binding.recommText.text = json.optString("recommText")

            // Only a value starting with "#" is kept: "#00AA00" is used as is, while "FF0038" or a
            // blank value both fall back to "#FF0038".
            var recommColor = json.optString("recommTextColor")

            if (recommColor.isNotBlank()) {
                if (!recommColor.startsWith("#")) {
                    recommColor = "#FF0038"
                }
            } else {
                recommColor = "#FF0038"
            }

            binding.recommText.setTextColor(Color.parseColor(recommColor))

            // The label hides when its text is blank, even though its color is still set above.
            binding.recommText.visibility =
                if (json.optString("recommText").isBlank()) View.GONE else View.VISIBLE

            binding.title.text = json.optString("title")

            // Hidden by default, so the prefix shows only when the JSON supplies non-blank text.
            binding.pricePrefix.visibility = View.GONE

            if (!json.optString("pricePrefix").isBlank()) {
                binding.pricePrefix.text = json.optString("pricePrefix")
                binding.pricePrefix.visibility = View.VISIBLE
            }

            binding.price.text =
                CellCreator.addThousandsSeparators(json.optString("finalPrc"))

            // The default unit text is used only when "unitTxt" is missing from the item.
            binding.unitText.text = json.optString("unitTxt", "원")
            binding.optPrcText.text = json.optString("optPrcText")

            // The price block is made visible here first, so the counsel branch below is the only
            // thing that hides it.
            binding.price.visibility = View.VISIBLE
            binding.unitText.visibility = View.VISIBLE
            binding.optPrcText.visibility = View.VISIBLE
            binding.counselTitle.visibility = View.GONE

            val counselInfo = json.optJSONObject("counselInfo")

            // A counsel title replaces the price block
            if (counselInfo != null && counselInfo.optString("title").isNotBlank()) {
                binding.pricePrefix.visibility = View.GONE
                binding.price.visibility = View.GONE
                binding.unitText.visibility = View.GONE
                binding.optPrcText.visibility = View.GONE

                binding.counselTitle.text = counselInfo.optString("title")

                // Same rule as the recommendation color, with "#111111" as the fallback.
                var counselColor = counselInfo.optString("titleColor")

                if (counselColor.isNotBlank()) {
                    if (!counselColor.startsWith('#')) {
                        counselColor = "#111111"
                    }
                } else {
                    counselColor = "#111111"
                }

                binding.counselTitle.setTextColor(Color.parseColor(counselColor))
                binding.counselTitle.visibility = View.VISIBLE
            }

            LikeManager.bindLike(binding.root, json)
            // The row's JSON is stored on its root view, replacing nothing else since the view is
            // freshly inflated.
            binding.root.tag = json

            TrackingData
                .create(json, json.optJSONObject("logData"))
                .setPosition(position + 1)
                .attachTo(binding.root)

            binding.root.setOnClickListener { listener ->
                openLink(json, listener)
            }

            return binding.root
        }

        companion object {
            /**
             * The click log is sent for the tapped view before the app link from "linkUrl" is
             * opened.
             */
            private fun openLink(json: JSONObject, listener: View) {
                ClickTracker.sendViewClickLog(listener)
                HbComponentManager.getInstance()
                    .openAppLink(json.optString("linkUrl"))
            }
        }
    }
}
